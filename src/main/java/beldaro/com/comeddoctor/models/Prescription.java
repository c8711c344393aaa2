/*
 * Gson envelope for a prescription response: a success flag, a Data list of PrescriptionData
 * entries and the server's Messages list.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.prescription.PrescriptionData;

public class Prescription {

    @Expose
    @SerializedName("IsSuccessfull")
    private Boolean isSuccessfull;
    @Expose
    @SerializedName("Data")
    private ArrayList<PrescriptionData> data = new ArrayList<>();
    @Expose
    @SerializedName("Messages")
    private ArrayList<MessagesData> messagesDataArrayList = new ArrayList<>();

    public Boolean getIsSuccessfull() {
        return isSuccessfull;
    }

    public void setIsSuccessfull(Boolean isSuccessfull) {
        this.isSuccessfull = isSuccessfull;
    }

    public ArrayList<PrescriptionData> getData() {
        return data;
    }

    public void setData(ArrayList<PrescriptionData> data) {
        this.data = data;
    }

    public ArrayList<MessagesData> getMessagesDataArrayList() {
        return messagesDataArrayList;
    }

    public void setMessagesDataArrayList(ArrayList<MessagesData> messagesDataArrayList) {
        this.messagesDataArrayList = messagesDataArrayList;
    }
}
