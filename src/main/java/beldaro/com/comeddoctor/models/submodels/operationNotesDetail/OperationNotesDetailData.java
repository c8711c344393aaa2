/*
 * Holds the detail of one operation note as Gson maps it from JSON: protocol and personnel IDs,
 * branch, doctor, date, a ready flag and a list of Operations entries. Getters and setters pass
 * the values and the list reference through unchanged.
 */
package beldaro.com.comeddoctor.models.submodels.operationNotesDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OperationNotesDetailData {

    @SerializedName("ProtocolId")
    @Expose
    private Integer protocolId;
    @SerializedName("Branch")
    @Expose
    private String branch;
    @SerializedName("Doctor")
    @Expose
    private String doctor;
    @SerializedName("DoctorImage")
    @Expose
    private String doctorImage;
    @SerializedName("PersonnelId")
    @Expose
    private Integer personnelId;
    /**
     * Boolean wrapper that is null when "IsReady" is missing, so code branching on it must check
     * for null before unboxing.
     */
    @SerializedName("IsReady")
    @Expose
    private Boolean isReady;
    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * Initialized to an empty list, so a response without "Operations" still gives a list to
     * iterate. setOperations replaces the reference, and getOperations returns that same list, so
     * changes made through it reach this object.
     */
    @SerializedName("Operations")
    @Expose
    private ArrayList<Operations> operations = new ArrayList<>();

    public Integer getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(Integer protocolId) {
        this.protocolId = protocolId;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getDoctorImage() {
        return doctorImage;
    }

    public void setDoctorImage(String doctorImage) {
        this.doctorImage = doctorImage;
    }

    public Integer getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(Integer personnelId) {
        this.personnelId = personnelId;
    }

    public Boolean getIsReady() {
        return isReady;
    }

    public void setIsReady(Boolean isReady) {
        this.isReady = isReady;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<Operations> getOperations() {
        return operations;
    }

    public void setOperations(ArrayList<Operations> operations) {
        this.operations = operations;
    }
}
