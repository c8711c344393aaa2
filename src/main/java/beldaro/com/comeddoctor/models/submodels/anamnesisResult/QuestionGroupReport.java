/*
 * Gson model for a group of Question items with an Id, a Name and a CalculatedScore.
 */
package beldaro.com.comeddoctor.models.submodels.anamnesisResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QuestionGroupReport {

    /**
     * Id and CalculatedScore are strings here, and every field defaults to "" or an empty list, so
     * a key missing from the JSON leaves text safe to display instead of null.
     */
    @SerializedName("Id")
    @Expose
    private String id = "";
    @SerializedName("Name")
    @Expose
    private String name = "";
    @SerializedName("CalculatedScore")
    @Expose
    private String calculatedScore = "";
    /**
     * Starts empty; an explicit JSON null or a null passed to setQuestions replaces the list with
     * null.
     */
    @SerializedName("Questions")
    @Expose
    private ArrayList<Question> questions = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCalculatedScore() {
        return calculatedScore;
    }

    public void setCalculatedScore(String calculatedScore) {
        this.calculatedScore = calculatedScore;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }
}
