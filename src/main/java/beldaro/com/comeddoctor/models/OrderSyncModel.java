/*
 * Describes one order as plain properties (protocol, sequence, material and ingredient ids, text
 * fields for dates and doses, route and speed settings, a condition flag and its text) plus a list
 * of OrderImplementationTimesData entries. The class has no Gson annotations, so any reflective
 * serializer that uses field names emits keys spelled exactly as these capitalised fields, for
 * example ProtocolId, and renaming a field changes that key. Every field starts null, and each
 * accessor reads or replaces one field without checking it.
 */
package beldaro.com.comeddoctor.models;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.OrderImplementationTimesData;

public class OrderSyncModel {

    private Integer ProtocolId;

    private Integer SequenceNumber;

    private Integer MedicalMaterialId;

    private Integer ActivePharmaceuticalIngredientId;

    /**
     * Kept as text, like the date, dose and speed fields below; this class does no parsing, so
     * their format is whatever the caller stores.
     */
    private String  Description;

    /**
     * A String, not a date type, so nothing here checks that it holds a valid date.
     */
    private String  PlannedStartDate;

    private String  Dose;

    private String  Perday;

    private String  DoseAmountOfContent;

    private Integer UnitOfMeasurementDoseId;

    private Integer RouteId;

    private Integer SpeedTypeId;

    private String  Speed;

    private Integer PreprandialPostprandialStatusId;

    /**
     * Boxed, so it is null unless set; unboxing it directly throws NullPointerException.
     */
    private Boolean IsNecessaryCondition;

    private String  NecessaryConditionDescription;

    /**
     * The only lower-camel-case field, so a name-based serializer emits orderImplementationTimes,
     * unlike the capitalised keys of the other fields. It has no initializer, so it stays null
     * until setOrderImplementationTimes is called.
     */
    private ArrayList<OrderImplementationTimesData> orderImplementationTimes;

    public Integer getProtocolId() {
        return ProtocolId;
    }

    public void setProtocolId(Integer protocolId) {
        ProtocolId = protocolId;
    }

    public Integer getSequenceNumber() {
        return SequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        SequenceNumber = sequenceNumber;
    }

    public Integer getMedicalMaterialId() {
        return MedicalMaterialId;
    }

    public void setMedicalMaterialId(Integer medicalMaterialId) {
        MedicalMaterialId = medicalMaterialId;
    }

    public Integer getActivePharmaceuticalIngredientId() {
        return ActivePharmaceuticalIngredientId;
    }

    public void setActivePharmaceuticalIngredientId(Integer activePharmaceuticalIngredientId) {
        ActivePharmaceuticalIngredientId = activePharmaceuticalIngredientId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPlannedStartDate() {
        return PlannedStartDate;
    }

    public void setPlannedStartDate(String plannedStartDate) {
        PlannedStartDate = plannedStartDate;
    }

    public String getDose() {
        return Dose;
    }

    public void setDose(String dose) {
        Dose = dose;
    }

    public String getPerday() {
        return Perday;
    }

    public void setPerday(String perday) {
        Perday = perday;
    }

    public String getDoseAmountOfContent() {
        return DoseAmountOfContent;
    }

    public void setDoseAmountOfContent(String doseAmountOfContent) {
        DoseAmountOfContent = doseAmountOfContent;
    }

    public Integer getUnitOfMeasurementDoseId() {
        return UnitOfMeasurementDoseId;
    }

    public void setUnitOfMeasurementDoseId(Integer unitOfMeasurementDoseId) {
        UnitOfMeasurementDoseId = unitOfMeasurementDoseId;
    }

    public Integer getRouteId() {
        return RouteId;
    }

    public void setRouteId(Integer routeId) {
        RouteId = routeId;
    }

    public Integer getSpeedTypeId() {
        return SpeedTypeId;
    }

    public void setSpeedTypeId(Integer speedTypeId) {
        SpeedTypeId = speedTypeId;
    }

    public String getSpeed() {
        return Speed;
    }

    public void setSpeed(String speed) {
        Speed = speed;
    }

    public Integer getPreprandialPostprandialStatusId() {
        return PreprandialPostprandialStatusId;
    }

    public void setPreprandialPostprandialStatusId(Integer preprandialPostprandialStatusId) {
        PreprandialPostprandialStatusId = preprandialPostprandialStatusId;
    }

    /**
     * Reads IsNecessaryCondition, although the getter name drops the Is prefix.
     */
    public Boolean getNecessaryCondition() {
        return IsNecessaryCondition;
    }

    public void setNecessaryCondition(Boolean necessaryCondition) {
        IsNecessaryCondition = necessaryCondition;
    }

    public String getNecessaryConditionDescription() {
        return NecessaryConditionDescription;
    }

    public void setNecessaryConditionDescription(String necessaryConditionDescription) {
        NecessaryConditionDescription = necessaryConditionDescription;
    }

    public ArrayList<OrderImplementationTimesData> getOrderImplementationTimes() {
        // Returns the stored list itself, so adding entries through it changes this order.
        return orderImplementationTimes;
    }

    public void setOrderImplementationTimes(ArrayList<OrderImplementationTimesData> orderImplementationTimes) {
        this.orderImplementationTimes = orderImplementationTimes;
    }
}
