/*
 * Holds anamnesis entries with a total survey score and an id as plain mutable properties, with no
 * serialization annotations.
 */
package beldaro.com.comeddoctor.models;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.AnamnesisCustomizedData;

public class AnamnesisCustomized {

  /**
   * Starts null; the setter stores the given list itself, not a copy.
   */
  private ArrayList<AnamnesisCustomizedData> anamnesisCustomizedData;

  /**
   * The score is kept as text; it and id start empty, not null.
   */
  private String totalSurveyScore = "";

  private String id = "";

    public ArrayList<AnamnesisCustomizedData> getAnamnesisCustomizedData() {
        return anamnesisCustomizedData;
    }

    public void setAnamnesisCustomizedData(ArrayList<AnamnesisCustomizedData> anamnesisCustomizedData) {
        this.anamnesisCustomizedData = anamnesisCustomizedData;
    }

    public String getTotalSurveyScore() {
        return totalSurveyScore;
    }

    public void setTotalSurveyScore(String totalSurveyScore) {
        this.totalSurveyScore = totalSurveyScore;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
