/*
 * Plain data holder for one order entry: a Gson-mapped set of medicine, dose, route, unit and
 * timing fields, plus a list of OrderImplementationTimesData entries. Gson reads and writes the
 * fields directly by reflection, so the JSON keys come from the field annotations and not from the
 * getter names. Every method is a getter or setter over one field, with no checks or derived
 * values. The only shared state is isHighRiskMedicine, which two accessor pairs read and write.
 * Fields without @Expose are skipped only when the Gson instance in use is built to require
 * @Expose; otherwise they travel under their own Java names.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewOrderGeneralData {

    @Expose
    @SerializedName("ActivePharmaceuticalIngredient")
    private String activePharmaceuticalIngredient;

    @Expose
    @SerializedName("ActivePharmaceuticalIngredientId")
    private Integer activePharmaceuticalIngredientId;

    private Integer preprandialPostprandialStatusId;

    @Expose
    @SerializedName("OrderTemplateId")
    private Integer orderTemplateId;

    @Expose
    @SerializedName("DoseAmountOfContent")
    private String doseAmountOfContent;

    @Expose
    @SerializedName("NecessaryConditionDescription")
    private String necessaryConditionDescription;

    @Expose
    @SerializedName("IsNecessaryCondition")
    private Boolean isNecessaryCondition;

    @Expose
    @SerializedName("PrescriptionType")
    private String prescriptionType;

    /**
     * Starts at 0 rather than null because Gson builds the object through the implicit no-argument
     * constructor, so the initializer runs and a response with no Perday key leaves 0. An explicit
     * JSON null still overwrites it with null.
     */
    @Expose
    @SerializedName("Perday")
    private Integer perday = 0;

    @Expose
    @SerializedName("IsHighRiskMedicine")
    private Boolean isHighRiskMedicine;

    @Expose
    @SerializedName("Route")
    private String route;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("MedicineInfo")
    private String medicineInfo;

    @Expose
    @SerializedName("RouteId")
    private Integer routeId;

    @Expose
    @SerializedName("MedicalMaterialId")
    private Integer medicalMaterialId;

    @Expose
    @SerializedName("UnitOfMeasurementDoseId")
    private Integer unitOfMeasurementDoseId;

    @Expose
    @SerializedName("UnitOfMeasurementDose")
    private String unitOfMeasurementDose;

    @Expose
    @SerializedName("PrescriptionColor")
    private String prescriptionColor;

    /**
     * Follows the same default rule as perday: 0f survives a missing Dose key, so getDose returns
     * 0.0 rather than null for an order read from JSON without a dose.
     */
    @Expose
    @SerializedName("Dose")
    private Float dose = 0f;

    private String description;

    private Integer protocolId;

    private String speed;

    private Integer speedTypeId;

    private Integer Id;

    private Integer PersonnelId;

    private String Date;

    /**
     * Gson maps this list by field name, so its JSON key would be orderImplementationTimes and not
     * the OrderImplementationTimesData spelling of its accessors. It stays null until set or
     * deserialized.
     */
    private ArrayList<OrderImplementationTimesData> orderImplementationTimes;

    private String plannedStartDate;

    private Integer sequenceNumber;

    /**
     * Starts false and has no JSON key annotation, so getIsSelected returns false for a fresh
     * object instead of null.
     */
    private Boolean isSelected = false;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlannedStartDate() {
        return plannedStartDate;
    }

    public void setPlannedStartDate(String plannedStartDate) {
        this.plannedStartDate = plannedStartDate;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public Integer getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(Integer protocolId) {
        this.protocolId = protocolId;
    }

    public Integer getSpeedTypeId() {
        return speedTypeId;
    }

    public void setSpeedTypeId(Integer speedTypeId) {
        this.speedTypeId = speedTypeId;
    }

    public Integer getPreprandialPostprandialStatusId() {
        return preprandialPostprandialStatusId;
    }

    public void setPreprandialPostprandialStatusId(Integer preprandialPostprandialStatusId) {
        this.preprandialPostprandialStatusId = preprandialPostprandialStatusId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this order. Returns null when nothing was set.
     */
    public ArrayList<OrderImplementationTimesData> getOrderImplementationTimesData() {
        return orderImplementationTimes;
    }

    public void setOrderImplementationTimesData(ArrayList<OrderImplementationTimesData> orderImplementationTimes) {
        this.orderImplementationTimes = orderImplementationTimes;
    }

    public Integer getId() {
        return Id;
    }

    /**
     * The field is the capitalized Id and the parameter is lowercase, so the plain assignment
     * reaches the field without a this prefix.
     */
    public void setId(Integer id) {
        Id = id;
    }

    public Integer getPersonnelId() {
        return PersonnelId;
    }

    public void setPersonnelId(Integer personnelId) {
        PersonnelId = personnelId;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Returns the wrapper Boolean, which is null when IsNecessaryCondition was absent; unboxing it
     * directly in an if test would then throw NullPointerException.
     */
    public Boolean getIsNecessaryCondition() {
        return isNecessaryCondition;
    }

    public void setIsNecessaryCondition(Boolean isNecessaryCondition) {
        this.isNecessaryCondition = isNecessaryCondition;
    }

    public Integer getPerday() {
        return perday;
    }

    public void setPerday(Integer perday) {
        this.perday = perday;
    }

    public Float getDose() {
        return dose;
    }

    public void setDose(Float dose) {
        this.dose = dose;
    }

    public Integer getOrderTemplateId() {
        return orderTemplateId;
    }

    public void setOrderTemplateId(Integer orderTemplateId) {
        this.orderTemplateId = orderTemplateId;
    }

    /**
     * Reads the same isHighRiskMedicine field as getIsHighRiskMedicine. The two accessor pairs are
     * interchangeable, and a value set through one is seen through the other.
     */
    public Boolean getHighRiskMedicine() {
        return isHighRiskMedicine;
    }

    public void setHighRiskMedicine(Boolean highRiskMedicine) {
        isHighRiskMedicine = highRiskMedicine;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getMedicineInfo() {
        return medicineInfo;
    }

    public void setMedicineInfo(String medicineInfo) {
        this.medicineInfo = medicineInfo;
    }

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public String getPrescriptionColor() {
        return prescriptionColor;
    }

    public void setPrescriptionColor(String prescriptionColor) {
        this.prescriptionColor = prescriptionColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getMedicalMaterialId() {
        return medicalMaterialId;
    }

    public void setMedicalMaterialId(Integer medicalMaterialId) {
        this.medicalMaterialId = medicalMaterialId;
    }

    public String getUnitOfMeasurementDose() {
        return unitOfMeasurementDose;
    }

    public void setUnitOfMeasurementDose(String unitOfMeasurementDose) {
        this.unitOfMeasurementDose = unitOfMeasurementDose;
    }

    public Integer getUnitOfMeasurementDoseId() {
        return unitOfMeasurementDoseId;
    }

    public void setUnitOfMeasurementDoseId(Integer unitOfMeasurementDoseId) {
        this.unitOfMeasurementDoseId = unitOfMeasurementDoseId;
    }

    /**
     * Kept as a String, unlike the numeric dose, so the text passes through as received with no
     * parsing or unit check.
     */
    public String getDoseAmountOfContent() {
        return doseAmountOfContent;
    }

    public void setDoseAmountOfContent(String doseAmountOfContent) {
        this.doseAmountOfContent = doseAmountOfContent;
    }

    public String getPrescriptionType() {
        return prescriptionType;
    }

    public void setPrescriptionType(String prescriptionType) {
        this.prescriptionType = prescriptionType;
    }

    /**
     * Second accessor over isHighRiskMedicine, spelled like the IsHighRiskMedicine JSON key.
     * Returns null when that key was absent.
     */
    public Boolean getIsHighRiskMedicine() {
        return isHighRiskMedicine;
    }

    public void setIsHighRiskMedicine(Boolean isHighRiskMedicine) {
        this.isHighRiskMedicine = isHighRiskMedicine;
    }

    public String getActivePharmaceuticalIngredient() {
        return activePharmaceuticalIngredient;
    }

    public void setActivePharmaceuticalIngredient(String activePharmaceuticalIngredient) {
        this.activePharmaceuticalIngredient = activePharmaceuticalIngredient;
    }

    public Integer getActivePharmaceuticalIngredientId() {
        return activePharmaceuticalIngredientId;
    }

    public void setActivePharmaceuticalIngredientId(Integer activePharmaceuticalIngredientId) {
        this.activePharmaceuticalIngredientId = activePharmaceuticalIngredientId;
    }

    public String getNecessaryConditionDescription() {
        return necessaryConditionDescription;
    }

    public void setNecessaryConditionDescription(String necessaryConditionDescription) {
        this.necessaryConditionDescription = necessaryConditionDescription;
    }
}
