/*
 * Gson envelope for a history response: a success flag, a Data list of HistoryData entries and the
 * server's Messages list.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.HistoryData;

public class History {

    @Expose
    @SerializedName("IsSuccessfull")
    private Boolean isSuccessfull;
    @Expose
    @SerializedName("Data")
    private ArrayList<HistoryData> data = new ArrayList<>();
    @Expose
    @SerializedName("Messages")
    private ArrayList<MessagesData> messagesDataArrayList = new ArrayList<>();

    public Boolean getIsSuccessfull() {
        return isSuccessfull;
    }

    public void setIsSuccessfull(Boolean isSuccessfull) {
        this.isSuccessfull = isSuccessfull;
    }

    public ArrayList<HistoryData> getData() {
        return data;
    }

    public void setData(ArrayList<HistoryData> data) {
        this.data = data;
    }

    public ArrayList<MessagesData> getMessagesDataArrayList() {
        return messagesDataArrayList;
    }

    public void setMessagesDataArrayList(ArrayList<MessagesData> messagesDataArrayList) {
        this.messagesDataArrayList = messagesDataArrayList;
    }
}
