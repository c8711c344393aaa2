/*
 * Gson model for one detail row with RequestedMedicine, Nurse, Status, Date and StatusImage
 * values, all kept as strings exactly as the server sends them.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderListDetailData {

    @SerializedName("RequestedMedicine")
    @Expose
    private String requestedMedicine;
    @SerializedName("Nurse")
    @Expose
    private String nurse;
    /**
     * Status is free text here, not an enum, so any comparison against expected values must match
     * the server's spelling exactly.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * The date stays unparsed text; callers that need ordering or arithmetic must parse it
     * themselves.
     */
    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * Stored as a string only; this class does not resolve it into an image.
     */
    @SerializedName("StatusImage")
    @Expose
    private String statusImage;

    public String getRequestedMedicine() {
        return requestedMedicine;
    }

    public void setRequestedMedicine(String requestedMedicine) {
        this.requestedMedicine = requestedMedicine;
    }

    public String getNurse() {
        return nurse;
    }

    public void setNurse(String nurse) {
        this.nurse = nurse;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatusImage() {
        return statusImage;
    }

    public void setStatusImage(String statusImage) {
        this.statusImage = statusImage;
    }
}
