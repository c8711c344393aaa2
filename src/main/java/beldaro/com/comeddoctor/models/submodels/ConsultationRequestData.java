/*
 * A Gson-mapped model of one consultation request that pairs patient details with the requesting
 * and responding doctor and branch, the request text, a status and dates. Each field's
 * @SerializedName gives the capitalized JSON key it reads and writes, so the Java names can differ
 * freely from the wire names. Every field carries @Expose, which only matters if the Gson instance
 * is built to exclude fields without it. Gson or the setters fill the values and the getters
 * return them unchanged; nothing is computed or checked.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsultationRequestData {

    /**
     * Numeric ids use boxed Integer, so a missing or null JSON key leaves the field null; unboxing
     * such a value into an int throws NullPointerException.
     */
    @SerializedName("PatientId")
    @Expose
    private Integer patientId;
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * Age and Birthdate are kept as the JSON strings; nothing here parses them or checks that they
     * agree.
     */
    @SerializedName("Age")
    @Expose
    private String age;
    @SerializedName("Birthdate")
    @Expose
    private String birthdate;
    @SerializedName("PatientName")
    @Expose
    private String patientName;
    /**
     * The request-side and response-side groups use parallel field sets, and each key is mapped on
     * its own, so the response fields stay null whenever the JSON omits them.
     */
    @SerializedName("RequestDoctorId")
    @Expose
    private Integer requestDoctorId;
    @SerializedName("RequestBranchId")
    @Expose
    private Integer requestBranchId;
    @SerializedName("RequestDoctor")
    @Expose
    private String requestDoctor;
    /**
     * Image values are held as opaque strings; this class does not load, decode or check them.
     */
    @SerializedName("RequestDoctorImage")
    @Expose
    private String requestDoctorImage;
    @SerializedName("ResponseDoctorId")
    @Expose
    private Integer responseDoctorId;
    @SerializedName("ResponseBranchId")
    @Expose
    private Integer responseBranchId;
    @SerializedName("ResponseDoctor")
    @Expose
    private String responseDoctor;
    @SerializedName("ResponseDoctorImage")
    @Expose
    private String responseDoctorImage;
    /**
     * Dates are text in whatever format the JSON carries, so ordering or comparing them needs
     * parsing first.
     */
    @SerializedName("RequestDate")
    @Expose
    private String requestDate;
    @SerializedName("Request")
    @Expose
    private String request;
    /**
     * Status is free text; no set of allowed values is enforced here.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("ResponseDate")
    @Expose
    private String responseDate;
    /**
     * Gson matches by key name, so declaration order does not affect mapping, and Id and
     * ProtocolId placed after the other fields behave the same as the rest.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("ProtocolId")
    @Expose
    private Integer protocolId;

    /**
     * A boxed Boolean: when the key is absent from the JSON it is null, and an if on
     * getCanBeDeleteDemand() then throws NullPointerException while unboxing.
     */
    @SerializedName("CanBeDeleteDemand")
    @Expose
    private Boolean canBeDeleteDemand;

    public Boolean getCanBeDeleteDemand() {
        return canBeDeleteDemand;
    }

    public void setCanBeDeleteDemand(Boolean canBeDeleteDemand) {
        this.canBeDeleteDemand = canBeDeleteDemand;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public Integer getRequestDoctorId() {
        return requestDoctorId;
    }

    public void setRequestDoctorId(Integer requestDoctorId) {
        this.requestDoctorId = requestDoctorId;
    }

    public Integer getRequestBranchId() {
        return requestBranchId;
    }

    public void setRequestBranchId(Integer requestBranchId) {
        this.requestBranchId = requestBranchId;
    }

    public String getRequestDoctor() {
        return requestDoctor;
    }

    public void setRequestDoctor(String requestDoctor) {
        this.requestDoctor = requestDoctor;
    }

    public String getRequestDoctorImage() {
        return requestDoctorImage;
    }

    public void setRequestDoctorImage(String requestDoctorImage) {
        this.requestDoctorImage = requestDoctorImage;
    }

    public Integer getResponseDoctorId() {
        return responseDoctorId;
    }

    public void setResponseDoctorId(Integer responseDoctorId) {
        this.responseDoctorId = responseDoctorId;
    }

    public Integer getResponseBranchId() {
        return responseBranchId;
    }

    public void setResponseBranchId(Integer responseBranchId) {
        this.responseBranchId = responseBranchId;
    }

    public String getResponseDoctor() {
        return responseDoctor;
    }

    public void setResponseDoctor(String responseDoctor) {
        this.responseDoctor = responseDoctor;
    }

    public String getResponseDoctorImage() {
        return responseDoctorImage;
    }

    public void setResponseDoctorImage(String responseDoctorImage) {
        this.responseDoctorImage = responseDoctorImage;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(String responseDate) {
        this.responseDate = responseDate;
    }

}
