/*
 * Holds a patient id and an offset, both private ints with no accessors.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class PrescriptionBody {

    private int patientId;
    private int offset;

    public PrescriptionBody(int patientId, int offset) {
        this.patientId = patientId;
        this.offset = offset;
    }
}
