/*
 * Holds an operation-notes detail reply, decoding the Data array into OperationNotesDetailData
 * entries next to the incident id, the MessagesData list and the IsSuccessfull flag. Unlike
 * OperationNotes, Data here is a list, so the two classes cannot share one decoding type.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.operationNotesDetail.OperationNotesDetailData;

public class OperationNotesDetail {

    @SerializedName("IncidentId")
    @Expose
    private String incidentId;
    @SerializedName("Messages")
    @Expose
    private ArrayList<MessagesData> messagesDataArrayList = new ArrayList<>();
    @SerializedName("Data")
    @Expose
    private ArrayList<OperationNotesDetailData> data = new ArrayList<>();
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

    public ArrayList<OperationNotesDetailData> getData() {
        // Hands back the stored list itself; clearing or adding through it changes this reply.
        return data;
    }

    public void setData(ArrayList<OperationNotesDetailData> data) {
        this.data = data;
    }

    public Boolean getIsSuccessfull() {
        return isSuccessfull;
    }

    public void setIsSuccessfull(Boolean isSuccessfull) {
        this.isSuccessfull = isSuccessfull;
    }
}
