/*
 * Decodes a reply listing order implementation times into OrderImplementationTimesData entries,
 * beside the usual incident id, messages and success flag. OrderSyncModel reuses the same entry
 * type for its orderImplementationTimes field, so changing that type affects both the decoded
 * reply and the order model.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.OrderImplementationTimesData;

public class OrderImplementationTimes {

    @SerializedName("IsSuccessfull")
    @Expose
    private Boolean isSuccessfull;
    @SerializedName("IncidentId")
    @Expose
    private String incidentId;
    @SerializedName("Messages")
    @Expose
    private ArrayList<MessagesData> messagesDataArrayList = new ArrayList<>();
    @SerializedName("Data")
    @Expose
    private ArrayList<OrderImplementationTimesData> data = null;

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

    public ArrayList<OrderImplementationTimesData> getData() {
        return data;
    }

    public void setData(ArrayList<OrderImplementationTimesData> data) {
        this.data = data;
    }

    public Boolean getIsSuccessfull() {
        return isSuccessfull;
    }

    public void setIsSuccessfull(Boolean isSuccessfull) {
        this.isSuccessfull = isSuccessfull;
    }
}
