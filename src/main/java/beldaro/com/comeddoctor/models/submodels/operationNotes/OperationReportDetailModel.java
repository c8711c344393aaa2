/*
 * Holds one operation report entry that Gson fills from JSON: the personnel ID, date, branch,
 * doctor name and image value, and the report text. No field has an initializer, so each key
 * absent from the JSON leaves its field null.
 */
package beldaro.com.comeddoctor.models.submodels.operationNotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OperationReportDetailModel {

    @SerializedName("PersonnelId")
    @Expose
    private Integer personnelId;
    /**
     * The date arrives as a plain string and is never parsed here, so its format is whatever the
     * JSON sends.
     */
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("Branch")
    @Expose
    private String branch;
    @SerializedName("Doctor")
    @Expose
    private String doctor;
    /**
     * Stored as the raw JSON string; nothing here loads or decodes it.
     */
    @SerializedName("DoctorImage")
    @Expose
    private String doctorImage;
    @SerializedName("OperationReportText")
    @Expose
    private String operationReportText;

    public Integer getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(Integer personnelId) {
        this.personnelId = personnelId;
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

    public String getOperationReportText() {
        return operationReportText;
    }

    public void setOperationReportText(String operationReportText) {
        this.operationReportText = operationReportText;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
