/*
 * Carries a Gson-mapped reply envelope whose Data is a single GetUsersData object, with
 * IncidentId, Messages and IsSuccessfull; its accessors list Data first but behave like the other
 * envelopes' plain getters and setters.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.GetUsersData;

public class GetUsers {
    @Expose
    @SerializedName("IncidentId")
    private String IncidentId;

    @Expose
    @SerializedName("Messages")
    private ArrayList<MessagesData> messagesDataArrayList = new ArrayList<>();

    @Expose
    @SerializedName("Data")
    private GetUsersData data;

    @Expose
    @SerializedName("IsSuccessfull")
    private Boolean IsSuccessfull;

    public GetUsersData getData() {
        return data;
    }

    public void setData(GetUsersData data) {
        this.data = data;
    }

    public Boolean getIsSuccessfull() {
        return IsSuccessfull;
    }

    public void setIsSuccessfull(Boolean isSuccessfull) {
        IsSuccessfull = isSuccessfull;
    }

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
}
