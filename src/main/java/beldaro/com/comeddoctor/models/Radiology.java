/*
 * Maps a response envelope onto fields through Gson annotations: a success flag, a list of
 * RadiologyData items, an incident id and a list of MessagesData, each with a getter and setter.
 * Both lists start empty, so a fresh instance returns empty lists rather than null.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.RadiologyData;

public class Radiology {
    @Expose
    @SerializedName("IsSuccessfull")
    private Boolean isSuccessfull;
    /**
     * When the JSON has no Data key, Gson keeps this initializer's empty list, because the class
     * has a no-argument constructor.
     */
    @Expose
    @SerializedName("Data")
    private ArrayList<RadiologyData> data = new ArrayList<>();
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

    public ArrayList<RadiologyData> getData() {
        return data;
    }

    public void setData(ArrayList<RadiologyData> data) {
        // Replaces the list reference; passing null makes getData return null.
        this.data = data;
    }

    public Boolean getIsSuccessfull() {
        return isSuccessfull;
    }

    public void setIsSuccessfull(Boolean isSuccessfull) {
        this.isSuccessfull = isSuccessfull;
    }
}
