/*
 * Holds protocol, patient and previous-operations values plus a list of OperationReportDetailModel
 * entries, all filled by Gson from JSON and exposed through plain getters and setters.
 */
package beldaro.com.comeddoctor.models.submodels.operationNotes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OperationNotesData {

    /**
     * The three Integer wrappers are each null when their key is absent, so unboxing any of them
     * to int needs a null check.
     */
    @SerializedName("ProtocolId")
    @Expose
    private Integer protocolId;
    @SerializedName("PatientId")
    @Expose
    private Integer patientId;
    @SerializedName("PreviousOperations")
    @Expose
    private Integer previousOperations;
    /**
     * Starts as an empty list, so an absent key gives an empty list rather than null. An explicit
     * JSON null still replaces it with null, because Gson assigns null to reference fields.
     */
    @SerializedName("OperationReportDetailModels")
    @Expose
    private ArrayList<OperationReportDetailModel> operationReportDetailModels = new ArrayList<>();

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

    public Integer getPreviousOperations() {
        return previousOperations;
    }

    public void setPreviousOperations(Integer previousOperations) {
        this.previousOperations = previousOperations;
    }

    public ArrayList<OperationReportDetailModel> getOperationReportDetailModels() {
        return operationReportDetailModels;
    }

    public void setOperationReportDetailModels(ArrayList<OperationReportDetailModel> operationReportDetailModels) {
        this.operationReportDetailModels = operationReportDetailModels;
    }
}
