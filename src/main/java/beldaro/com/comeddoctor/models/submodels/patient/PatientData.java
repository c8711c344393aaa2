/*
 * Holds one patient entry as Gson maps it from JSON. The entry covers identity and demographic
 * strings; protocol, branch, doctor and type values; six Boolean flags named CanBe…; and a state
 * colour string. Each field is bound to its JSON key by @SerializedName and read back through
 * plain getters and setters, with no checks or conversion. No field has an initializer, so any key
 * missing from the response leaves its field null.
 */
package beldaro.com.comeddoctor.models.submodels.patient;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatientData {

    /**
     * protocolId and patientId are Integer wrappers that are null when absent, so unboxing either
     * to int without a check throws NullPointerException.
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
     * Age is kept as a string, separate from birthdate; neither is computed from the other here.
     */
    @SerializedName("Age")
    @Expose
    private String age;
    /**
     * Birthdate and the later date field are raw strings from the JSON; no date parsing or format
     * rule is applied.
     */
    @SerializedName("Birthdate")
    @Expose
    private String birthdate;
    /**
     * Gender is a free string; no set of allowed values is enforced here.
     */
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("BranchName")
    @Expose
    private String branchName;
    @SerializedName("DoctorName")
    @Expose
    private String doctorName;
    /**
     * Stored as one summary string from the JSON; nothing here splits or validates it.
     */
    @SerializedName("IcdSummary")
    @Expose
    private String icdSummary;
    @SerializedName("ProtocolType")
    @Expose
    private String protocolType;
    /**
     * The image value is kept exactly as received; nothing here fetches or decodes it.
     */
    @SerializedName("PatientImage")
    @Expose
    private String patientImage;
    @SerializedName("Date")
    @Expose
    private String date;
    /**
     * The six CanBe flags are Boolean wrappers, so each can be true, false or null. For JSON with
     * "CanBeOrder": true and no "CanBeDischarge", getCanBeOrder() returns true and
     * getCanBeDischarge() returns null, and an if on the latter throws on unboxing.
     */
    @SerializedName("CanBeConsultation")
    @Expose
    private Boolean canBeConsultation;
    @SerializedName("CanBeObservationNote")
    @Expose
    private Boolean canBeObservationNote;
    @SerializedName("CanBeWorkup")
    @Expose
    private Boolean canBeWorkup;
    @SerializedName("CanBeLaboratoryTest")
    @Expose
    private Boolean canBeLaboratoryTest;
    @SerializedName("CanBeOrder")
    @Expose
    private Boolean canBeOrder;
    @SerializedName("CanBeDischarge")
    @Expose
    private Boolean canBeDischarge;

    /**
     * A plain string; nothing here checks that it holds a usable colour value before a caller
     * applies it.
     */
    @SerializedName("HospitalizationStateColor")
    @Expose
    private String hospitalizationStateColor;

    public String getHospitalizationStateColor() {
        return hospitalizationStateColor;
    }

    public void setHospitalizationStateColor(String hospitalizationStateColor) {
        this.hospitalizationStateColor = hospitalizationStateColor;
    }

    public Boolean getCanBeDischarge() {
        return canBeDischarge;
    }

    public void setCanBeDischarge(Boolean canBeDischarge) {
        this.canBeDischarge = canBeDischarge;
    }

    public Boolean getCanBeOrder() {
        return canBeOrder;
    }

    public void setCanBeOrder(Boolean canBeOrder) {
        this.canBeOrder = canBeOrder;
    }

    public Boolean getCanBeLaboratoryTest() {
        return canBeLaboratoryTest;
    }

    public void setCanBeLaboratoryTest(Boolean canBeLaboratoryTest) {
        this.canBeLaboratoryTest = canBeLaboratoryTest;
    }

    public Boolean getCanBeWorkup() {
        return canBeWorkup;
    }

    public void setCanBeWorkup(Boolean canBeWorkup) {
        this.canBeWorkup = canBeWorkup;
    }

    public Boolean getCanBeObservationNote() {
        return canBeObservationNote;
    }

    public void setCanBeObservationNote(Boolean canBeObservationNote) {
        this.canBeObservationNote = canBeObservationNote;
    }

    public Boolean getCanBeConsultation() {
        return canBeConsultation;
    }

    public void setCanBeConsultation(Boolean canBeConsultation) {
        this.canBeConsultation = canBeConsultation;
    }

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

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getIcdSummary() {
        return icdSummary;
    }

    public void setIcdSummary(String icdSummary) {
        this.icdSummary = icdSummary;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public String getPatientImage() {
        return patientImage;
    }

    public void setPatientImage(String patientImage) {
        this.patientImage = patientImage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
