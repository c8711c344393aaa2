/*
 * Holds patient id, type, offset and keyword; its argument order (patientId, type, offset,
 * keyword) differs from GetLaboratoryTestsBody's, so callers must match this one.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class LaboratoryTestBody {
    private int patientId;
    private int type;
    private int offset;
    private String searchKeyword;




    public LaboratoryTestBody(int patientId, int type, int offset, String searchKeyword) {
        this.patientId=patientId;
        this.type=type;
        this.offset=offset;
        this.searchKeyword=searchKeyword;
    }
}
