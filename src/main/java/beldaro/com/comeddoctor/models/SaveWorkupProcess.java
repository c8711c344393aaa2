/*
 * Maps a response envelope whose Data is a list of SaveWorkupProcessData, alongside the success
 * flag, incident id and messages list, each with a getter and setter.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.SaveWorkupProcessData;

public class SaveWorkupProcess {
    /**
     * A Boolean wrapper that is null when the key is missing, so unboxing it directly can throw.
     */
    @Expose
    @SerializedName("IsSuccessfull")
    private Boolean isSuccessfull;
    /**
     * Starts empty, and getData returns this same list, so changes a caller makes to it show up in
     * the object.
     */
    @Expose
    @SerializedName("Data")
    private ArrayList<SaveWorkupProcessData> data = new ArrayList<>();
    @Expose
    @SerializedName("IncidentId")
    private String incidentId;
    @Expose
    @SerializedName("Messages")
    private ArrayList<MessagesData> messagesDataArrayList = new ArrayList<>();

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

    public ArrayList<SaveWorkupProcessData> getData() {
        return data;
    }

    public void setData(ArrayList<SaveWorkupProcessData> data) {
        this.data = data;
    }

    public Boolean getIsSuccessfull() {
        return isSuccessfull;
    }

    public void setIsSuccessfull(Boolean isSuccessfull) {
        this.isSuccessfull = isSuccessfull;
    }
}
