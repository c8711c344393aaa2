/*
 * Gson-mapped record of one radiology entry: id, name, personnel id, date, image reference, workup
 * group and two flags. Each field is bound to a capitalized JSON key and reached through a plain
 * getter and setter.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RadiologyData {

    @Expose
    @SerializedName("Id")
    private Integer id;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("CanBeDelete")
    private Boolean canBeDelete;

    @Expose
    @SerializedName("PersonnelId")
    private Integer personnelId;

    /**
     * IsReady and CanBeDelete are wrapper Booleans with no default, so each is null when the
     * service omits its key; unbox them only after a null check.
     */
    @Expose
    @SerializedName("IsReady")
    private Boolean isReady;

    /**
     * Date, RadiologyImage and WorkupGroup are stored as the raw strings received, with no parsing
     * or validation here.
     */
    @Expose
    @SerializedName("Date")
    private String date;

    @Expose
    @SerializedName("RadiologyImage")
    private String radiologyImage;

    @Expose
    @SerializedName("WorkupGroup")
    private String workupGroup;

    public Boolean getCanBeDelete() {
        return canBeDelete;
    }

    public void setCanBeDelete(Boolean canBeDelete) {
        this.canBeDelete = canBeDelete;
    }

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

    public Integer getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(Integer personnelId) {
        this.personnelId = personnelId;
    }

    public Boolean getIsReady() {
        return isReady;
    }

    public void setIsReady(Boolean isReady) {
        this.isReady = isReady;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRadiologyImage() {
        return radiologyImage;
    }

    public void setRadiologyImage(String radiologyImage) {
        this.radiologyImage = radiologyImage;
    }

    public String getWorkupGroup() {
        return workupGroup;
    }

    public void setWorkupGroup(String workupGroup) {
        this.workupGroup = workupGroup;
    }
}
