/*
 * Maps a response whose Data is a single Boolean, alongside the success flag, incident id and
 * messages list that the other envelope classes share.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SaveLaboratoryTestProcess {
    @Expose
    @SerializedName("IsSuccessfull")
    private Boolean isSuccessfull;
    /**
     * Data and IsSuccessfull are both wrappers, so either may be null; comparing with
     * Boolean.TRUE.equals avoids an unboxing error.
     */
    @Expose
    @SerializedName("Data")
    private Boolean data;
    @Expose
    @SerializedName("IncidentId")
    private String incidentId;
    /**
     * Starts empty; setMessagesDataArrayList stores the given reference rather than copying it.
     */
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

    public Boolean getIsSuccessfull() {
        return isSuccessfull;
    }

    public void setIsSuccessfull(Boolean isSuccessfull) {
        this.isSuccessfull = isSuccessfull;
    }

    public Boolean getData() {
        return data;
    }

    public void setData(Boolean data) {
        this.data = data;
    }
}
