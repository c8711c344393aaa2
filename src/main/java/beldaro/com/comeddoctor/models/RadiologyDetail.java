/*
 * Maps the same four-key envelope as Radiology, except that Data holds one RadiologyDetailData
 * object instead of a list. That object stays null when the key is absent.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.RadiologyDetailData;

public class RadiologyDetail {
    /**
     * A Boolean wrapper, so it is null when IsSuccessfull is missing from the JSON.
     */
    @Expose
    @SerializedName("IsSuccessfull")
    private Boolean isSuccessfull;
    @Expose
    @SerializedName("Data")
    private RadiologyDetailData data;
    @Expose
    @SerializedName("IncidentId")
    private String incidentId;
    /**
     * Starts as an empty list, so callers can iterate it without a null check unless a setter has
     * passed null.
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

    public RadiologyDetailData getData() {
        return data;
    }

    public void setData(RadiologyDetailData data) {
        this.data = data;
    }

    public Boolean getIsSuccessfull() {
        return isSuccessfull;
    }

    public void setIsSuccessfull(Boolean isSuccessfull) {
        this.isSuccessfull = isSuccessfull;
    }

}
