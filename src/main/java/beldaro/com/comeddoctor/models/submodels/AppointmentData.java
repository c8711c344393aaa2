/*
 * Fields of one appointment row, filled by Gson through reflection; the class has getters only.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppointmentData {

    @Expose
    @SerializedName("PatientName")
    private String patientName;

    @Expose
    @SerializedName("PatientImage")
    private String patientImage;

    @Expose
    @SerializedName("Gender")
    private String gender;

    /**
     * Age is text rather than a number, so the adapter shows it as sent.
     */
    @Expose
    @SerializedName("Age")
    private String age;

    @Expose
    @SerializedName("BranchName")
    private String branchName;

    /**
     * Raw server string that AppointmentAdapter passes to setTime with the pattern
     * yyyy-MM-dd'T'HH:mm:ss.
     */
    @Expose
    @SerializedName("AppointmentDate")
    private String appointmentDate;

    /**
     * Kept as a String. AppointmentAdapter treats null as no anamnesis and passes any other value
     * to SurveyActivity as ANAMNESIS_PROCESS_ID.
     */
    @Expose
    @SerializedName("AnamnesisProcessId")
    private String anamnesisProcessId;

    public String getPatientName() {
        return patientName;
    }

    public String getPatientImage() {
        return patientImage;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public String getAnamnesisProcessId() {
        return anamnesisProcessId;
    }
}
