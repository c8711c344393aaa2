/*
 * Maps a JSON reply envelope through Gson: the keys IncidentId, Messages, Data and IsSuccessfull
 * bind to these fields through @SerializedName, and here Data is a single boolean. The accessors
 * read and replace fields with no checks.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CheckVersion {

    @Expose
    @SerializedName("IncidentId")
    private String IncidentId;

    @Expose
    @SerializedName("Messages")
    private ArrayList<MessagesData> messagesDataArrayList = new ArrayList<>();

    @Expose
    @SerializedName("Data")
    private Boolean data;

    @Expose
    @SerializedName("IsSuccessfull")
    private Boolean IsSuccessfull;

    public String getIncidentId() {
        return IncidentId;
    }

    public void setIncidentId(String incidentId) {
        IncidentId = incidentId;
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

    public void setData(Boolean data) {
        this.data = data;
    }

    public Boolean getIsSuccessfull() {
        return IsSuccessfull;
    }

    public void setIsSuccessfull(Boolean isSuccessfull) {
        IsSuccessfull = isSuccessfull;
    }
}
