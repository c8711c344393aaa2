/*
 * Carries a Gson-mapped reply envelope whose Data is a list of GetBranchesData, alongside
 * IncidentId, Messages and IsSuccessfull; the getters hand back the stored lists themselves.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.GetBranchesData;

public class GetBranches {

  @Expose
  @SerializedName("IncidentId")
  private String IncidentId;

  @Expose
  @SerializedName("Messages")
  private ArrayList<MessagesData> messagesDataArrayList = new ArrayList<>();

  @Expose
  @SerializedName("Data")
  private ArrayList<GetBranchesData> data = new ArrayList<>();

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

  public ArrayList<GetBranchesData> getData() {
    return data;
  }

  public void setData(ArrayList<GetBranchesData> data) {
    this.data = data;
  }

  public Boolean getIsSuccessfull() {
    return IsSuccessfull;
  }

  public void setIsSuccessfull(Boolean isSuccessfull) {
    IsSuccessfull = isSuccessfull;
  }
}
