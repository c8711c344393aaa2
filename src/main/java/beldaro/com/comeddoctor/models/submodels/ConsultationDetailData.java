/*
 * Gson model of one consultation in detail: the patient, the requesting side, the responding side
 * and three permission flags sent by the server. Each field has a getter and a setter. Every
 * number and flag is a boxed type, so a missing key leaves null instead of 0 or false.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsultationDetailData {

    /**
     * Boxed Integer: assigning a null id to an int throws a NullPointerException.
     */
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("ProtocolId")
    @Expose
    private Integer protocolId;
    @SerializedName("PatientName")
    @Expose
    private String patientName;
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * Age arrives as text, as in the other patient models, so it is shown without conversion.
     */
    @SerializedName("Age")
    @Expose
    private String age;
    @SerializedName("PatientImage")
    @Expose
    private String patientImage;
    /**
     * Only the requesting side has a branch id; the responding side instead has a doctor id in
     * ResponseDoctorId.
     */
    @SerializedName("RequestBranchId")
    @Expose
    private Integer requestBranchId;
    @SerializedName("RequestDoctor")
    @Expose
    private String requestDoctor;
    @SerializedName("RequestDoctorImage")
    @Expose
    private String requestDoctorImage;
    /**
     * Kept as the raw server string; the screen that shows it must format it.
     */
    @SerializedName("RequestDate")
    @Expose
    private String requestDate;
    @SerializedName("Request")
    @Expose
    private String request;
    /**
     * Boxed like the other ids, so it is null when the key is missing, for example while no
     * responder has been set.
     */
    @SerializedName("ResponseDoctorId")
    @Expose
    private Integer responseDoctorId;
    @SerializedName("ResponseDoctor")
    @Expose
    private String responseDoctor;
    @SerializedName("ResponseDoctorImage")
    @Expose
    private String responseDoctorImage;
    /**
     * Raw server string like RequestDate; null when the key is missing.
     */
    @SerializedName("ResponseDate")
    @Expose
    private String responseDate;
    @SerializedName("Response")
    @Expose
    private String response;
    /**
     * Server-sent permission to delete the request. It is null when the key is absent, so
     * Boolean.TRUE.equals avoids the exception that unboxing would throw.
     */
    @SerializedName("CanBeDeleteDemand")
    @Expose
    private Boolean canBeDeleteDemand;
    /**
     * Permission to edit the request text, with the same null rule as the delete flag.
     */
    @SerializedName("CanBeUpdateDemand")
    @Expose
    private Boolean canBeUpdateDemand;
    /**
     * Permission to edit the response, separate from the request flags, so the two sides can be
     * allowed independently.
     */
    @SerializedName("CanBeUpdateResponse")
    @Expose
    private Boolean canBeUpdateResponse;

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

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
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

    public String getPatientImage() {
        return patientImage;
    }

    public void setPatientImage(String patientImage) {
        this.patientImage = patientImage;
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

    public Integer getResponseDoctorId() {
        return responseDoctorId;
    }

    public void setResponseDoctorId(Integer responseDoctorId) {
        this.responseDoctorId = responseDoctorId;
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

    public String getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(String responseDate) {
        this.responseDate = responseDate;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Boolean getCanBeDeleteDemand() {
        return canBeDeleteDemand;
    }

    public void setCanBeDeleteDemand(Boolean canBeDeleteDemand) {
        this.canBeDeleteDemand = canBeDeleteDemand;
    }

    public Boolean getCanBeUpdateDemand() {
        return canBeUpdateDemand;
    }

    public void setCanBeUpdateDemand(Boolean canBeUpdateDemand) {
        this.canBeUpdateDemand = canBeUpdateDemand;
    }

    public Boolean getCanBeUpdateResponse() {
        return canBeUpdateResponse;
    }

    public void setCanBeUpdateResponse(Boolean canBeUpdateResponse) {
        this.canBeUpdateResponse = canBeUpdateResponse;
    }
}
