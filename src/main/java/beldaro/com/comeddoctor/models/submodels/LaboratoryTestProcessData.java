/*
 * A Gson-mapped lab test process row with the same result fields as a test detail, plus a process
 * id and a delete permission flag. It adds two unannotated fields, isExpanded and isSubResult, and
 * a list of child rows of the same type. The class has an implicit no-arg constructor, so Gson
 * runs the field initializers, and these extras start as false and an empty list when the JSON
 * lacks them. The rows form a tree: each row may hold children in data, and each child may hold
 * more.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LaboratoryTestProcessData {

    @SerializedName("TestId")
    @Expose
    private Integer testId;

    /**
     * TestProcessId is separate from TestId and GroupTestProcessId; the three are mapped
     * independently, and any of them may be null.
     */
    @SerializedName("TestProcessId")
    @Expose
    private Integer testProcessId;
    @SerializedName("TestName")
    @Expose
    private String testName;
    @SerializedName("GroupTestProcessId")
    @Expose
    private Integer groupTestProcessId;
    /**
     * Result is text, so a numeric comparison needs parsing first.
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
    @SerializedName("TestResultValueType")
    @Expose
    private String testResultValueType;
    @SerializedName("TestResultUnit")
    @Expose
    private String testResultUnit;
    @SerializedName("TestImage")
    @Expose
    private String testImage;
    @SerializedName("Date")
    @Expose
    private String date;


    /**
     * A boxed Boolean from the JSON that is null when absent; unboxing it in a condition then
     * throws NullPointerException.
     */
    @SerializedName("CanBeDelete")
    @Expose
    private Boolean canBeDelete;

    public Boolean getCanBeDelete() {
        return canBeDelete;
    }

    public void setCanBeDelete(Boolean canBeDelete) {
        this.canBeDelete = canBeDelete;
    }

    private Boolean isExpanded=false;
    private Boolean isSubResult=false;

    public Boolean getIsExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(Boolean expanded) {
        isExpanded = expanded;
    }

    public Boolean getIsSubResult() {
        return isSubResult;
    }

    public void setIsSubResult(Boolean subResult) {
        isSubResult = subResult;
    }

    public Integer getTestId() {
        return testId;
    }

    public void setTestId(Integer testId) {
        this.testId = testId;
    }

    public Integer getTestProcessId() {
        return testProcessId;
    }

    public void setTestProcessId(Integer testProcessId) {
        this.testProcessId = testProcessId;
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


    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    /**
     * The list starts empty, so getData() returns non-null unless setData(null) is called;
     * getData() returns this list itself, so adding to it changes this row's children.
     */
    private  ArrayList<LaboratoryTestProcessData> data=new ArrayList<>();

    public ArrayList<LaboratoryTestProcessData> getData() {
        return data;
    }

    public void setData(ArrayList<LaboratoryTestProcessData> data) {
        this.data = data;
    }
}
