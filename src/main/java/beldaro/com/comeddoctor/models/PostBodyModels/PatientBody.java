/*
 * Holds patient list filters as nullable Integer and String fields; PersonnelId is stored only
 * when it is nonzero.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class PatientBody {

    private Integer patienttype;
    private Integer offset;
    private String searchKeyword;
    private Integer PersonnelId;

    public PatientBody(Integer patienttype, Integer offset, String searchKeyword,Integer PersonnelId) {
        this.patienttype = patienttype;
        this.offset = offset;
        this.searchKeyword = searchKeyword;
        // Unboxes PersonnelId for the comparison, so it must not be null; 0 leaves the field null,
        // while 12 stores 12.
        if(PersonnelId != 0)
            this.PersonnelId = PersonnelId;
    }
}
