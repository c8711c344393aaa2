/*
 * A flat, mutable holder for one row of anamnesis data, with plain getters and setters and no
 * serializer annotations. Its fields fall into groups by name prefix (survey parameter, question
 * group report, question, selections), plus four Boolean flags named after those groups. Every
 * String starts as an empty string and every Boolean as false, so a fresh instance returns null
 * from no getter until a setter is passed null. Nothing here ties a flag to its group, checks that
 * only one flag is set, or validates the fields that hold numbers as text.
 */
package beldaro.com.comeddoctor.models.submodels;

public class AnamnesisCustomizedData {


    /**
     * Each String field is set at declaration, so a new object returns non-null text from every
     * getter; only an explicit setter call with null can make one null.
     */
    private String quesGroupReportId="";
    private String surveyParameterKey="";
    private String surveyParameterValue="";
    private String quesGroupReportName="";
    /**
     * Scores are kept as text, so any arithmetic on them needs parsing by the caller, and any
     * string is accepted, including non-numeric text.
     */
    private String quesGroupReportCalculatedScore="";
    private String questionQuestionGroupId="";
    private String questionName="";
    private String questionTextArea="";
    private String questionCalculatedScore="";
    private String questionId="";
    /**
     * Kept apart from questionId; nothing here links a selection row to a question row, so any
     * matching of the two ids must compare them as strings.
     */
    private String selectionsQuestionId="";
    private String selectionsName="";
    private String selectionsScore="";
    /**
     * A boxed Boolean that defaults to false; after setSelectionsIsSelected(null) the getter
     * returns null, and unboxing that in a condition throws NullPointerException.
     */
    private Boolean selectionsIsSelected=false;
    /**
     * Count and percentage are also text, so a value such as "12.5" is stored exactly as given,
     * with no rounding or range check.
     */
    private String selectionsTotalCount="";
    private String selectionsPercentageOfDistribution="";
    private String selectionsId="";
    /**
     * Four independent flags; any combination, all true or all false included, can be stored,
     * since no setter clears the others.
     */
    private Boolean isSurveyParameters=false;
    private Boolean isQuestionGroupReports=false;
    private Boolean isQuestions=false;
    private Boolean isSelections=false;

    public String getQuesGroupReportId() {
        return quesGroupReportId;
    }

    public void setQuesGroupReportId(String quesGroupReportId) {
        this.quesGroupReportId = quesGroupReportId;
    }

    public String getSurveyParameterKey() {
        return surveyParameterKey;
    }

    public void setSurveyParameterKey(String surveyParameterKey) {
        this.surveyParameterKey = surveyParameterKey;
    }

    public String getSurveyParameterValue() {
        return surveyParameterValue;
    }

    public void setSurveyParameterValue(String surveyParameterValue) {
        this.surveyParameterValue = surveyParameterValue;
    }

    public String getQuesGroupReportName() {
        return quesGroupReportName;
    }

    public void setQuesGroupReportName(String quesGroupReportName) {
        this.quesGroupReportName = quesGroupReportName;
    }

    public String getQuesGroupReportCalculatedScore() {
        return quesGroupReportCalculatedScore;
    }

    public void setQuesGroupReportCalculatedScore(String quesGroupReportCalculatedScore) {
        this.quesGroupReportCalculatedScore = quesGroupReportCalculatedScore;
    }

    public String getQuestionQuestionGroupId() {
        return questionQuestionGroupId;
    }

    public void setQuestionQuestionGroupId(String questionQuestionGroupId) {
        this.questionQuestionGroupId = questionQuestionGroupId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getQuestionTextArea() {
        return questionTextArea;
    }

    public void setQuestionTextArea(String questionTextArea) {
        this.questionTextArea = questionTextArea;
    }

    public String getQuestionCalculatedScore() {
        return questionCalculatedScore;
    }

    public void setQuestionCalculatedScore(String questionCalculatedScore) {
        this.questionCalculatedScore = questionCalculatedScore;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getSelectionsQuestionId() {
        return selectionsQuestionId;
    }

    public void setSelectionsQuestionId(String selectionsQuestionId) {
        this.selectionsQuestionId = selectionsQuestionId;
    }

    public String getSelectionsName() {
        return selectionsName;
    }

    public void setSelectionsName(String selectionsName) {
        this.selectionsName = selectionsName;
    }

    public String getSelectionsScore() {
        return selectionsScore;
    }

    public void setSelectionsScore(String selectionsScore) {
        this.selectionsScore = selectionsScore;
    }

    public Boolean getSelectionsIsSelected() {
        return selectionsIsSelected;
    }

    public void setSelectionsIsSelected(Boolean selectionsIsSelected) {
        this.selectionsIsSelected = selectionsIsSelected;
    }

    public String getSelectionsTotalCount() {
        return selectionsTotalCount;
    }

    public void setSelectionsTotalCount(String selectionsTotalCount) {
        this.selectionsTotalCount = selectionsTotalCount;
    }

    public String getSelectionsPercentageOfDistribution() {
        return selectionsPercentageOfDistribution;
    }

    public void setSelectionsPercentageOfDistribution(String selectionsPercentageOfDistribution) {
        this.selectionsPercentageOfDistribution = selectionsPercentageOfDistribution;
    }

    public String getSelectionsId() {
        return selectionsId;
    }

    public void setSelectionsId(String selectionsId) {
        this.selectionsId = selectionsId;
    }

    /**
     * The getIs prefix makes JavaBeans introspection report the property as isSurveyParameters
     * rather than surveyParameters.
     */
    public Boolean getIsSurveyParameters() {
        return isSurveyParameters;
    }

    /**
     * The parameter drops the is prefix, so the assignment needs no this qualifier; the three flag
     * setters below follow the same pattern.
     */
    public void setIsSurveyParameters(Boolean surveyParameters) {
        isSurveyParameters = surveyParameters;
    }

    public Boolean getIsQuestionGroupReports() {
        return isQuestionGroupReports;
    }

    public void setIsQuestionGroupReports(Boolean questionGroupReports) {
        isQuestionGroupReports = questionGroupReports;
    }

    public Boolean getIsQuestions() {
        return isQuestions;
    }

    public void setIsQuestions(Boolean questions) {
        isQuestions = questions;
    }

    public Boolean getIsSelections() {
        return isSelections;
    }

    public void setIsSelections(Boolean selections) {
        isSelections = selections;
    }
}
