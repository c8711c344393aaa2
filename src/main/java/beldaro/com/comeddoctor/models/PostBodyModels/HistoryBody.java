/*
 * Holds a patient id and an offset as public mutable ints that callers may read or change
 * directly.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class HistoryBody {

    public int PatientId;

    public int Offset;

    public HistoryBody(int patientId, int offset) {
        PatientId = patientId;
        Offset = offset;
    }
}
