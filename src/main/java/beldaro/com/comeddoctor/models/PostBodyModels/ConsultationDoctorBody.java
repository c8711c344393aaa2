/*
 * Holds one int offset, set only by the constructor, with no accessors.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class ConsultationDoctorBody {
    private int offset;
    public ConsultationDoctorBody(int offset) {
        this.offset = offset;
    }
}
