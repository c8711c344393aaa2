/*
 * Gson model for one prescription-style entry whose PrescriptionMedicineModels list holds more
 * instances of this same class, so one response can form a tree. A parent and its children share
 * every field, and children simply leave unused keys null. A local isExpanded flag sits alongside
 * the server data.
 */
package beldaro.com.comeddoctor.models.submodels.prescription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PrescriptionData {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Dose1 is a boxed Integer but Dose2 is a boxed Float, so a fractional value under Dose2 is
     * kept while the same value under Dose1 fails to parse as an integer; either is null when
     * absent.
     */
    @SerializedName("Dose1")
    @Expose
    private Integer dose1;
    @SerializedName("Dose2")
    @Expose
    private Float dose2;
    /**
     * These are plain strings, not the Id/Name option types, so only the text the server sends is
     * kept.
     */
    @SerializedName("PreprandialPostprandialStatus")
    @Expose
    private String preprandialPostprandialStatus;
    @SerializedName("Route")
    @Expose
    private String route;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("Doctor")
    @Expose
    private String doctor;
    @SerializedName("DoctorImage")
    @Expose
    private String doctorImage;
    /**
     * Each nested item gets its own empty list at construction, so nesting goes only as deep as
     * the JSON does; a missing key leaves an empty list, an explicit null leaves null.
     */
    @SerializedName("PrescriptionMedicineModels")
    @Expose
    private ArrayList<PrescriptionData> prescriptionMedicineModels = new ArrayList<>();
    private Boolean isExpanded = false;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getDose1() {
        return dose1;
    }

    public void setDose1(Integer dose1) {
        this.dose1 = dose1;
    }

    public Float getDose2() {
        return dose2;
    }

    public void setDose2(Float dose2) {
        this.dose2 = dose2;
    }

    public String getPreprandialPostprandialStatus() {
        return preprandialPostprandialStatus;
    }

    public void setPreprandialPostprandialStatus(String preprandialPostprandialStatus) {
        this.preprandialPostprandialStatus = preprandialPostprandialStatus;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getDoctorImage() {
        return doctorImage;
    }

    public void setDoctorImage(String doctorImage) {
        this.doctorImage = doctorImage;
    }

    public ArrayList<PrescriptionData> getPrescriptionMedicineModels() {
        return prescriptionMedicineModels;
    }

    public void setPrescriptionMedicineModels(ArrayList<PrescriptionData> prescriptionMedicineModels) {
        this.prescriptionMedicineModels = prescriptionMedicineModels;
    }

    public Boolean getExpanded() {
        return isExpanded;
    }

    public void setExpanded(Boolean expanded) {
        isExpanded = expanded;
    }
}
