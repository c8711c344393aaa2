/*
 * Maps a four-key response envelope whose Data is a single Boolean. @SerializedName ties each
 * field to its capitalized JSON key, so a field can be renamed without changing the keys, but
 * editing an annotation string changes which key is read.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Sms {
    /**
     * Data and IsSuccessfull are both Boolean wrappers and are null when their keys are absent.
     */
    @Expose
    @SerializedName("Data")
    private Boolean data;
    @Expose
    @SerializedName("IsSuccessfull")
    private Boolean isSuccessfull;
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

    public Boolean getData() {
        return data;
    }

    public Boolean getIsSuccessfull() {
        return isSuccessfull;
    }

    public void setData(Boolean data) {
        this.data = data;
    }

    public void setIsSuccessfull(Boolean isSuccessfull) {
        this.isSuccessfull = isSuccessfull;
    }
}
