/*
 * Holds one patient id in a package-private field set at construction.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class OperationNotesDetailBody {

    int PatientId;

    public OperationNotesDetailBody(int patientId) {
        PatientId = patientId;
    }

}
