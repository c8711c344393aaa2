/*
 * Gson-mapped record of one observation note: its id, protocol, author personnel, text, date,
 * image reference and two permission flags. Each field is bound to a capitalized JSON key and
 * exposed through a plain getter and setter with no checks.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ObservationData {

    @Expose
    @SerializedName("Id")
    private Integer id;

    @Expose
    @SerializedName("ProtocolId")
    private Integer protocolId;

    /**
     * CanBeDelete and CanBeUpdate arrive as wrapper Booleans with no default, so both are null
     * when the response omits them. Callers testing them directly must handle that null before
     * unboxing.
     */
    @Expose
    @SerializedName("CanBeDelete")
    private Boolean canBeDelete;

    @Expose
    @SerializedName("CanBeUpdate")
    private Boolean canBeUpdate;

    @Expose
    @SerializedName("Personnel")
    private String personnel;

    @Expose
    @SerializedName("PersonnelId")
    private Integer personnelId;

    @Expose
    @SerializedName("Note")
    private String note;

    /**
     * Kept as the raw string the service sends; no parsing or format check happens here.
     */
    @Expose
    @SerializedName("Date")
    private String date;

    /**
     * Holds the DoctorImage value as text only; nothing here loads or decodes it.
     */
    @Expose
    @SerializedName("DoctorImage")
    private String doctorImage;

    public Boolean getCanBeDelete() {
        return canBeDelete;
    }

    public void setCanBeDelete(Boolean canBeDelete) {
        this.canBeDelete = canBeDelete;
    }

    public Boolean getCanBeUpdate() {
        return canBeUpdate;
    }

    public void setCanBeUpdate(Boolean canBeUpdate) {
        this.canBeUpdate = canBeUpdate;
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

    public String getPersonnel() {
        return personnel;
    }

    public void setPersonnel(String personnel) {
        this.personnel = personnel;
    }

    public Integer getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(Integer personnelId) {
        this.personnelId = personnelId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDoctorImage() {
        return doctorImage;
    }

    public void setDoctorImage(String doctorImage) {
        this.doctorImage = doctorImage;
    }
}
