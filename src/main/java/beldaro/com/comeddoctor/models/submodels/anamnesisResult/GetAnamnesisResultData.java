/*
 * Holds one result record that Gson fills from JSON, each field bound to a capitalised key by
 * @SerializedName. The getters and setters pass values and list references through without copying
 * or checking them.
 */
package beldaro.com.comeddoctor.models.submodels.anamnesisResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAnamnesisResultData {

    @SerializedName("Id")
    @Expose
    private Integer id;

    /**
     * Both lists start null and stay null when their key is missing. For example, {"Id": 5} gives
     * id 5 and two null lists, so a caller iterating either list needs a null check first.
     */
    @SerializedName("SurveyParameters")
    @Expose
    private ArrayList<SurveyParameter> surveyParameters = null;
    @SerializedName("QuestionGroupReports")
    @Expose
    private ArrayList<QuestionGroupReport> questionGroupReports = null;
    /**
     * Kept as the raw string from the JSON; nothing here parses it as a number.
     */
    @SerializedName("TotalSurveyScore")
    @Expose
    private String totalSurveyScore;

    public String getTotalSurveyScore() {
        return totalSurveyScore;
    }

    public void setTotalSurveyScore(String totalSurveyScore) {
        this.totalSurveyScore = totalSurveyScore;
    }

    public ArrayList<SurveyParameter> getSurveyParameters() {
        return surveyParameters;
    }

    public void setSurveyParameters(ArrayList<SurveyParameter> surveyParameters) {
        this.surveyParameters = surveyParameters;
    }

    public ArrayList<QuestionGroupReport> getQuestionGroupReports() {
        return questionGroupReports;
    }

    public void setQuestionGroupReports(ArrayList<QuestionGroupReport> questionGroupReports) {
        this.questionGroupReports = questionGroupReports;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
