/*
 * Gson model for one report entry: Name, ConfirmationDoctor, ReportText, Date and DoctorImage,
 * each a string left as sent.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RadiologyDetailData {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("ConfirmationDoctor")
    @Expose
    private String confirmationDoctor;
    /**
     * Holds the report body as one string with no length limit or formatting applied, so any line
     * breaks come straight from the JSON.
     */
    @SerializedName("ReportText")
    @Expose
    private String reportText;
    /**
     * Unparsed text; its format is whatever the server returns.
     */
    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * A string value only; nothing here fetches or decodes it.
     */
    @SerializedName("DoctorImage")
    @Expose
    private String doctorImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConfirmationDoctor() {
        return confirmationDoctor;
    }

    public void setConfirmationDoctor(String confirmationDoctor) {
        this.confirmationDoctor = confirmationDoctor;
    }

    public String getReportText() {
        return reportText;
    }

    public void setReportText(String reportText) {
        this.reportText = reportText;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDoctorImage() {
        return doctorImage;
    }

    public void setDoctorImage(String doctorImage) {
        this.doctorImage = doctorImage;
    }
}
