/*
 * Gson model for one entry of a list with an Id, a Doctor text, a DoctorImage text, a Date and an
 * ArrivalType, all taken as sent.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HistoryData {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Doctor")
    @Expose
    private String doctor;
    /**
     * A plain string; this class neither loads nor validates whatever it refers to.
     */
    @SerializedName("DoctorImage")
    @Expose
    private String doctorImage;
    /**
     * Kept as the raw string from the server; nothing here parses or checks its format, so any
     * sorting or display formatting happens elsewhere.
     */
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("ArrivalType")
    @Expose
    private String arrivalType;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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
}
