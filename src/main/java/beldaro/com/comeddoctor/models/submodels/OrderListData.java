/*
 * Maps one entry of an order list from JSON, combining medicine, dose, route, timing, state and
 * permission fields with a list of OrderDetailModel entries. Beside the annotated fields it
 * carries unannotated client-side state: selection, parent and expanded flags, a separate date
 * string, and a list of other OrderListData entries that lets one instance hold further entries
 * beneath it. Every method is a plain getter or setter with no checks or derived values.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import beldaro.com.comeddoctor.models.submodels.orderList.DataSourceType;
import beldaro.com.comeddoctor.models.submodels.orderList.OrderDetailModel;

/**
 * Patient Order data is coming from service, mapped into this object
 */

public class OrderListData {

    @Expose
    @SerializedName("Description")
    private String Description;

    /**
     * Declared as primitive int, so a missing key leaves 0 and an explicit JSON null is skipped by
     * Gson, which also leaves 0. A real id of 0 therefore cannot be told apart from an absent one,
     * and the same holds for the other int fields below.
     */
    @Expose
    @SerializedName("ActivePharmaceuticalIngredientId")
    private int ActivePharmaceuticalIngredientId;

    @Expose
    @SerializedName("PlannedStartDate")
    private String PlannedStartDate;

    @Expose
    @SerializedName("PreprandialPostprandialStatusId")
    private int PreprandialPostprandialStatusId;

    /**
     * A second status field under the differently spelled key PrepandialPostPandialStatusId. Gson
     * fills each of the two fields from its own key only, so a response carrying one spelling
     * leaves the other at 0.
     */
    @Expose
    @SerializedName("PrepandialPostPandialStatusId")
    private int PrepandialPostPandialStatusId;

    @Expose
    @SerializedName("OrderTemplateId")
    private int OrderTemplateId;

    /**
     * Text, as the service sends it (for example "500 mg"). NecessaryConditionDescription is text
     * as well.
     */
    @Expose
    @SerializedName("DoseAmountOfContent")
    private String DoseAmountOfContent;

    @Expose
    @SerializedName("UnitOfMeasurementDose")
    private String UnitOfMeasurementDose;

    @Expose
    @SerializedName("UnitOfMeasurementDoseId")
    private int UnitOfMeasurementDoseId;

    @Expose
    @SerializedName("IsNecessaryCondition")
    private Boolean IsNecessaryCondition;

    @Expose
    @SerializedName("NecessaryConditionDescription")
    private String NecessaryConditionDescription;

    @Expose
    @SerializedName("MedicineInfo")
    private String MedicineInfo;

    @Expose
    @SerializedName("RouteId")
    private int RouteId;

    @Expose
    @SerializedName("MedicalMaterialId")
    private int MedicalMaterialId;

    @Expose
    @SerializedName("SequenceNumber")
    private int SequenceNumber;

    @Expose
    @SerializedName("PrescriptionColor")
    private String PrescriptionColor;

    @Expose
    @SerializedName("ProtocolId")
    private Integer protocolId;

    @Expose
    @SerializedName("Id")
    private Integer id;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Perday")
    private Integer perday;

    /**
     * Primitive float, unlike the Float in NewOrderGeneralData, so getDose never returns null; a
     * missing Dose key yields 0.0.
     */
    @Expose
    @SerializedName("Dose")
    private float dose;

    @Expose
    @SerializedName("DoseUnit")
    private String doseUnit;

    @Expose
    @SerializedName("Route")
    private String route;

    @Expose
    @SerializedName("OrderImage")
    private String orderImage;

    @Expose
    @SerializedName("Date")
    private String date;

    /**
     * Has no annotation, so it is not filled from the service's Date key; it stays null until
     * setDateString is called.
     */
    private String dateString;

    @Expose
    @SerializedName("State")
    private Integer state;

    @Expose
    @SerializedName("DataSourceType")
    private DataSourceType dataSourceType;

    /**
     * The false default keeps getCanBeStop and getCanBeDelete non-null when their keys are absent.
     * An explicit JSON null still replaces the default with null.
     */
    @Expose
    @SerializedName("CanBeStop")
    private Boolean canBeStop = false;

    @Expose
    @SerializedName("CanBeDelete")
    private Boolean canBeDelete = false;

    /**
     * Starts as an empty list, so a response without OrderDetailModels still yields a usable list.
     * A JSON null, or a null passed to the setter, replaces it with null.
     */
    @Expose
    @SerializedName("OrderDetailModels")
    private ArrayList<OrderDetailModel> orderDetailModels = new ArrayList<OrderDetailModel>();

    @Expose
    @SerializedName("SpeedTypeId")
    private int SpeedTypeId;


    private Boolean isSelected = false;

    private Boolean isItParent = false;

    private Boolean isExpanded = false;

    /**
     * Holds other OrderListData entries under this one and has no JSON key annotation. It starts
     * empty, and getOrderListDataArrayList returns this same list, so adding to the result adds to
     * this object.
     */
    private ArrayList<OrderListData> orderListDataArrayList = new ArrayList<>();

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public Boolean getItParent() {
        return isItParent;
    }

    public void setItParent(Boolean itParent) {
        isItParent = itParent;
    }

    public Boolean getExpanded() {
        return isExpanded;
    }

    public void setExpanded(Boolean expanded) {
        isExpanded = expanded;
    }

    public ArrayList<OrderListData> getOrderListDataArrayList() {
        return orderListDataArrayList;
    }

    public void setOrderListDataArrayList(ArrayList<OrderListData> orderListDataArrayList) {
        this.orderListDataArrayList = orderListDataArrayList;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(Integer protocolId) {
        this.protocolId = protocolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPerday() {
        return perday;
    }

    public void setPerday(Integer perday) {
        this.perday = perday;
    }

    public float getDose() {
        return dose;
    }

    public void setDose(float dose) {
        this.dose = dose;
    }

    public String getDoseUnit() {
        return doseUnit;
    }

    public void setDoseUnit(String doseUnit) {
        this.doseUnit = doseUnit;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getOrderImage() {
        return orderImage;
    }

    public void setOrderImage(String orderImage) {
        this.orderImage = orderImage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public DataSourceType getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(DataSourceType dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public Boolean getCanBeStop() {
        return canBeStop;
    }

    public void setCanBeStop(Boolean canBeStop) {
        this.canBeStop = canBeStop;
    }

    public Boolean getCanBeDelete() {
        return canBeDelete;
    }

    public void setCanBeDelete(Boolean canBeDelete) {
        this.canBeDelete = canBeDelete;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller show up in this
     * object.
     */
    public ArrayList<OrderDetailModel> getOrderDetailModels() {
        return orderDetailModels;
    }

    public void setOrderDetailModels(ArrayList<OrderDetailModel> orderDetailModels) {
        this.orderDetailModels = orderDetailModels;
    }

}
