/*
 * Holds one selectable answer that Gson fills from JSON, carrying its name, score, selected flag
 * and distribution figures. No field has an initializer, so any key absent from the JSON leaves
 * that field null.
 */
package beldaro.com.comeddoctor.models.submodels.anamnesisResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Selection {

    @SerializedName("QuestionId")
    @Expose
    private String questionId;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Score")
    @Expose
    private String score;
    /**
     * Boolean wrapper that is null when "IsSelected" is absent, so unboxing it in a condition
     * throws NullPointerException unless it is checked first. Gson binds by field, so the
     * getIsSelected getter name plays no part in the mapping.
     */
    @SerializedName("IsSelected")
    @Expose
    private Boolean isSelected;
    /**
     * Count, percentage and score are all stored as the JSON strings. A caller doing arithmetic
     * must parse them and handle null or non-numeric text.
     */
    @SerializedName("TotalCount")
    @Expose
    private String totalCount;
    @SerializedName("PercentageOfDistribution")
    @Expose
    private String percentageOfDistribution;

    @SerializedName("Id")
    @Expose
    private String id;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getPercentageOfDistribution() {
        return percentageOfDistribution;
    }

    public void setPercentageOfDistribution(String percentageOfDistribution) {
        this.percentageOfDistribution = percentageOfDistribution;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
