/*
 * A Gson-mapped model of one history entry: protocol, doctor and branch, date, arrival type and an
 * epicrisis in two forms. @SerializedName ties each field to its capitalized JSON key, and the
 * getters and setters pass values through unchanged.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryDetailData {

    @SerializedName("ProtocolId")
    @Expose
    private Integer protocolId;
    @SerializedName("Doctor")
    @Expose
    private String doctor;
    /**
     * Boxed Integer ids stay null when the JSON lacks them, and unboxing one to int then throws
     * NullPointerException.
     */
    @SerializedName("PersonnelId")
    @Expose
    private Integer personnelId;
    /**
     * DoctorImage is an opaque string; nothing here decodes or fetches it.
     */
    @SerializedName("DoctorImage")
    @Expose
    private String doctorImage;
    @SerializedName("Branch")
    @Expose
    private String branch;
    /**
     * Date and ArrivalType are plain strings, with no parsing or allowed-value check.
     */
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("ArrivalType")
    @Expose
    private String arrivalType;
    /**
     * The RTF and plain-text epicrisis are separate fields; setting one does not update the other,
     * so both must be filled if both are read.
     */
    @SerializedName("EpicrisisRtf")
    @Expose
    private String epicrisisRtf;
    @SerializedName("EpicrisisText")
    @Expose
    private String epicrisisText;

    public Integer getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(Integer protocolId) {
        this.protocolId = protocolId;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public Integer getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(Integer personnelId) {
        this.personnelId = personnelId;
    }

    public String getDoctorImage() {
        return doctorImage;
    }

    public void setDoctorImage(String doctorImage) {
        this.doctorImage = doctorImage;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getArrivalType() {
        return arrivalType;
    }

    public void setArrivalType(String arrivalType) {
        this.arrivalType = arrivalType;
    }

    public String getEpicrisisRtf() {
        return epicrisisRtf;
    }

    public void setEpicrisisRtf(String epicrisisRtf) {
        this.epicrisisRtf = epicrisisRtf;
    }

    public String getEpicrisisText() {
        return epicrisisText;
    }

    public void setEpicrisisText(String epicrisisText) {
        this.epicrisisText = epicrisisText;
    }

}
