/*
 * Pairs a patient id with a test id, both ints fixed at construction.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class LaboratoryDetailBody {
    int PatientId;
    int TestId;
    public LaboratoryDetailBody(int patientId, int testId) {
        PatientId = patientId;
        TestId = testId;
    }
}
