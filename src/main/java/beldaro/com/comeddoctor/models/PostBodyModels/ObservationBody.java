/*
 * Holds patient id, type and offset as public ints, open to change after construction.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class ObservationBody {
    public int PatientId;
    public int Type;
    public int Offset;

    public ObservationBody(int patientId,int type, int offset ) {
        PatientId = patientId;
        Type=type;
        Offset = offset;
    }
}
