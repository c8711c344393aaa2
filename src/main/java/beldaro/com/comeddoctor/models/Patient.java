/*
 * Holds a patient-list reply in which Gson decodes the Data array into PatientData entries,
 * alongside the incident id, the MessagesData list and the IsSuccessfull flag. The accessors are
 * declared in a mixed order, which has no effect because each one touches only its own field.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.patient.PatientData;

public class Patient {

    @SerializedName("IncidentId")
    @Expose
    private String incidentId;
    @SerializedName("Messages")
    @Expose
    private ArrayList<MessagesData> messagesDataArrayList = new ArrayList<>();
    @SerializedName("Data")
    @Expose
    private ArrayList<PatientData> data = new ArrayList<>();
    @SerializedName("IsSuccessfull")
    @Expose
    private Boolean isSuccessfull;

    public String getIncidentId() {
        return incidentId;
    }

    public void setIncidentId(String incidentId) {
        this.incidentId = incidentId;
    }

    public ArrayList<MessagesData> getMessagesDataArrayList() {
        return messagesDataArrayList;
    }

    public void setMessagesDataArrayList(ArrayList<MessagesData> messagesDataArrayList) {
        this.messagesDataArrayList = messagesDataArrayList;
    }

    public ArrayList<PatientData> getData() {
        // Returns the live list, so sorting or filtering it in place alters this reply for every
        // holder.
        return data;
    }

    public Boolean getIsSuccessfull() {
        return isSuccessfull;
    }

    public void setData(ArrayList<PatientData> data) {
        this.data = data;
    }

    public void setIsSuccessfull(Boolean isSuccessfull) {
        this.isSuccessfull = isSuccessfull;
    }
}
