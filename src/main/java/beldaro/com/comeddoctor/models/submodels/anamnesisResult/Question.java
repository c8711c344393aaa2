/*
 * Holds one question entry that Gson fills from JSON, with its choice entries nested as a list of
 * Selection objects. The string fields start as empty strings, so a key missing from the JSON
 * yields "" instead of null.
 */
package beldaro.com.comeddoctor.models.submodels.anamnesisResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Question {

    @SerializedName("QuestionGroupId")
    @Expose
    private String questionGroupId = "";
    @SerializedName("Name")
    @Expose
    private String name = "";
    @SerializedName("TextArea")
    @Expose
    private String textArea = "";
    /**
     * Kept as text; no numeric parsing happens here.
     */
    @SerializedName("CalculatedScore")
    @Expose
    private String calculatedScore = "";
    /**
     * Unlike the string fields, this list starts null, so an entry without a Selections key leaves
     * it null. The getter hands back the stored list itself, so adding to it changes this
     * Question.
     */
    @SerializedName("Selections")
    @Expose
    private ArrayList<Selection> selections = null;
    @SerializedName("Id")
    @Expose
    private String id= "";

    public String getQuestionGroupId() {
        return questionGroupId;
    }

    public void setQuestionGroupId(String questionGroupId) {
        this.questionGroupId = questionGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTextArea() {
        return textArea;
    }

    public void setTextArea(String textArea) {
        this.textArea = textArea;
    }

    public String getCalculatedScore() {
        return calculatedScore;
    }

    public void setCalculatedScore(String calculatedScore) {
        this.calculatedScore = calculatedScore;
    }

    public ArrayList<Selection> getSelections() {
        return selections;
    }

    public void setSelections(ArrayList<Selection> selections) {
        this.selections = selections;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
