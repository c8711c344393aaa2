/*
 * Carries one server reply for laboratory test processes: an incident id, a list of MessagesData,
 * a list of LaboratoryTestProcessData rows under the Data key, and a success flag. Gson matches
 * fields by the @SerializedName keys, so field order and Java names do not affect decoding.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.LaboratoryTestProcessData;

public class LaboratoryTestProcess {

    @SerializedName("IncidentId")
    @Expose
    private String incidentId;
    @SerializedName("Messages")
    @Expose
    private ArrayList<MessagesData> messagesDataArrayList = new ArrayList<>();
    @SerializedName("Data")
    @Expose
    private ArrayList<LaboratoryTestProcessData> data = new ArrayList<>();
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

    public ArrayList<LaboratoryTestProcessData> getData() {
        // Returns the list held by this object itself, so changes made by the caller are seen by
        // every other holder of this reply.
        return data;
    }

    public void setData(ArrayList<LaboratoryTestProcessData> data) {
        this.data = data;
    }

    public Boolean getIsSuccessfull() {
        return isSuccessfull;
    }

    public void setIsSuccessfull(Boolean isSuccessfull) {
        this.isSuccessfull = isSuccessfull;
    }
}
