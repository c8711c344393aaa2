/*
 * Gson model for one detail record: two integer ids, text fields for Name, Age, Birthdate, Gender,
 * Branch, DoctorName, ProtocolType and Date, and a list of ExaminationHistoryData key/value pairs.
 * Gson fills the fields from the matching JSON keys, and the accessors only store and return them.
 */
package beldaro.com.comeddoctor.models.submodels.patientDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PatientDetailData {

    /**
     * Both ids are boxed Integers, so a missing key gives null; unboxing into an int before
     * checking would throw a NullPointerException.
     */
    @SerializedName("ProtocolId")
    @Expose
    private Integer protocolId;
    @SerializedName("PatientId")
    @Expose
    private Integer patientId;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Age and Birthdate are both strings taken as sent, so Age is not computed from Birthdate here
     * and the two are not checked against each other.
     */
    @SerializedName("Age")
    @Expose
    private String age;
    @SerializedName("Birthdate")
    @Expose
    private String birthdate;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("Branch")
    @Expose
    private String branch;
    @SerializedName("DoctorName")
    @Expose
    private String doctorName;
    @SerializedName("ProtocolType")
    @Expose
    private String protocolType;
    /**
     * Unparsed date text, in whatever format the server uses.
     */
    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * Starts empty, so a response without this key still gives an empty list; an explicit JSON
     * null or a null passed to the setter replaces it with null. The list keeps the order of the
     * JSON array.
     */
    @SerializedName("ExaminationHistoryData")
    @Expose
    private ArrayList<ExaminationHistoryData> examinationHistoryData = new ArrayList<>();

    public Integer getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(Integer protocolId) {
        this.protocolId = protocolId;
    }

    public Integer getPatientId() {
        return patientId;
    }

    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<ExaminationHistoryData> getExaminationHistoryData() {
        return examinationHistoryData;
    }

    public void setExaminationHistoryData(ArrayList<ExaminationHistoryData> examinationHistoryData) {
        this.examinationHistoryData = examinationHistoryData;
    }
}
