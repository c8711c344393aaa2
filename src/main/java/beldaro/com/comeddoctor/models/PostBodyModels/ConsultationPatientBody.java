/*
 * Holds a patient id and an offset, both primitive ints assigned once in the constructor.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class ConsultationPatientBody {
    private int patientId;
    private int offset;

    public ConsultationPatientBody(int patientId, int offset) {
        this.patientId = patientId;
        this.offset = offset;
    }
}
