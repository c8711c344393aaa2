/*
 * Wraps the reply for order parameters, whose Data key decodes into a single OrderParametersData
 * object rather than a list. The incident id, the MessagesData list and the success flag share the
 * envelope layout used across these reply classes.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.getOrderParemeters.OrderParametersData;

public class OrderParameters {

    @SerializedName("IncidentId")
    @Expose
    private String incidentId;
    @SerializedName("Messages")
    @Expose
    private ArrayList<MessagesData> messagesDataArrayList = new ArrayList<>();
    @SerializedName("Data")
    @Expose
    private OrderParametersData data;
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

    public OrderParametersData getData() {
        return data;
    }

    public void setData(OrderParametersData data) {
        this.data = data;
    }

    public Boolean getIsSuccessfull() {
        return isSuccessfull;
    }

    public void setIsSuccessfull(Boolean isSuccessfull) {
        this.isSuccessfull = isSuccessfull;
    }
}
