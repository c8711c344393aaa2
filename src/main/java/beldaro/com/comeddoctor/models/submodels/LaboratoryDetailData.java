/*
 * A Gson-mapped model of one laboratory test result: test id and name, group test process id, the
 * result with its reference and critical values, unit, value type, image and date. Each
 * @SerializedName binds a field to its capitalized JSON key, and the getters and setters pass
 * values through unchanged.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LaboratoryDetailData {

    /**
     * Ids are boxed Integers that are null when the JSON omits them, so unboxing needs a null
     * check first.
     */
    @SerializedName("TestId")
    @Expose
    private Integer testId;
    @SerializedName("TestName")
    @Expose
    private String testName;
    @SerializedName("GroupTestProcessId")
    @Expose
    private Integer groupTestProcessId;
    /**
     * Result, ReferenceValue and CriticalValue are all text; judging a result against the ranges
     * means parsing them first, and nothing here does that.
     */
    @SerializedName("Result")
    @Expose
    private String result;
    @SerializedName("ReferenceValue")
    @Expose
    private String referenceValue;
    @SerializedName("CriticalValue")
    @Expose
    private String criticalValue;
    /**
     * The value type and unit are plain strings with no allowed-value check and are stored as
     * received.
     */
    @SerializedName("TestResultValueType")
    @Expose
    private String testResultValueType;
    @SerializedName("TestResultUnit")
    @Expose
    private String testResultUnit;
    /**
     * TestImage is an opaque string that this class neither decodes nor validates.
     */
    @SerializedName("TestImage")
    @Expose
    private String testImage;
    /**
     * Date stays text in the format the JSON carries.
     */
    @SerializedName("Date")
    @Expose
    private String date;

    public Integer getTestId() {
        return testId;
    }

    public void setTestId(Integer testId) {
        this.testId = testId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public Integer getGroupTestProcessId() {
        return groupTestProcessId;
    }

    public void setGroupTestProcessId(Integer groupTestProcessId) {
        this.groupTestProcessId = groupTestProcessId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getReferenceValue() {
        return referenceValue;
    }

    public void setReferenceValue(String referenceValue) {
        this.referenceValue = referenceValue;
    }

    public String getCriticalValue() {
        return criticalValue;
    }

    public void setCriticalValue(String criticalValue) {
        this.criticalValue = criticalValue;
    }

    public String getTestResultValueType() {
        return testResultValueType;
    }

    public void setTestResultValueType(String testResultValueType) {
        this.testResultValueType = testResultValueType;
    }

    public String getTestResultUnit() {
        return testResultUnit;
    }

    public void setTestResultUnit(String testResultUnit) {
        this.testResultUnit = testResultUnit;
    }

    public String getTestImage() {
        return testImage;
    }

    public void setTestImage(String testImage) {
        this.testImage = testImage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
