/*
 * Carries a Gson-mapped reply envelope whose Data is one GetAnamnesisResultData object, next to
 * IncidentId, the Messages list and the IsSuccessfull flag.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.anamnesisResult.GetAnamnesisResultData;

public class GetAnamnesisResult {

  @Expose
  @SerializedName("IncidentId")
  private String IncidentId;

  @Expose
  @SerializedName("Messages")
  private ArrayList<MessagesData> messagesDataArrayList = new ArrayList<>();

  @Expose
  @SerializedName("Data")
  private GetAnamnesisResultData data;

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

  public GetAnamnesisResultData getData() {
    return data;
  }

  public void setData(GetAnamnesisResultData data) {
    this.data = data;
  }

  public Boolean getIsSuccessfull() {
    return IsSuccessfull;
  }

  public void setIsSuccessfull(Boolean isSuccessfull) {
    IsSuccessfull = isSuccessfull;
  }
}
