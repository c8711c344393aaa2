/*
 * Holds a patient id, an offset and a search keyword; the keyword is stored as given, null
 * included.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class RadiologyBody {
    private int patientId;
    private int offset;
    private String searchKeyword;

    public RadiologyBody(int patientId, int offset, String searchKeyword) {
        this.patientId = patientId;
        this.offset = offset;
        this.searchKeyword = searchKeyword;
    }
}
