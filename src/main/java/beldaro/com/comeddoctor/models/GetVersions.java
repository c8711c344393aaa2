/*
 * Carries a reduced Gson-mapped reply with only Data, a list of GetVersionsData, and
 * IsSuccessfull; it has no IncidentId or Messages fields.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.GetVersionsData;

public class GetVersions {

  @Expose
  @SerializedName("Data")
  private ArrayList<GetVersionsData> data = null;

  @Expose
  @SerializedName("IsSuccessfull")
  private Boolean IsSuccessfull;

  public ArrayList<GetVersionsData> getData() {
    return data;
  }

  public void setData(ArrayList<GetVersionsData> data) {
    this.data = data;
  }

  public Boolean getIsSuccessfull() {
    return IsSuccessfull;
  }

  public void setIsSuccessfull(Boolean isSuccessfull) {
    IsSuccessfull = isSuccessfull;
  }
}
