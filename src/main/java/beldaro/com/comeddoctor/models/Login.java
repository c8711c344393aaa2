/*
 * Wraps a login reply in the same IncidentId, Messages, Data and IsSuccessfull envelope as the
 * other replies, except that Data here is a single LoginData object rather than a list. getData
 * and setData read and write the loginData field, which Gson fills from the Data key.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.login.LoginData;

public class Login {

    @SerializedName("IncidentId")
    @Expose
    private String incidentId;
    @SerializedName("Messages")
    @Expose
    private ArrayList<MessagesData> messagesDataArrayList = new ArrayList<>();
    @SerializedName("Data")
    @Expose
    private LoginData loginData;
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

    public LoginData getData() {
        return loginData;
    }

    public void setData(LoginData loginData) {
        this.loginData = loginData;
    }

    public Boolean getIsSuccessfull() {
        return isSuccessfull;
    }

    public void setIsSuccessfull(Boolean isSuccessfull) {
        this.isSuccessfull = isSuccessfull;
    }
}
