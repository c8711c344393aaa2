/*
 * Copies five caller values into package-private fields with no checks, so Headers and
 * SearchKeyword are null whenever the caller passes null.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class GetLaboratoryTestsBody {
    String Headers;
    String SearchKeyword;
    int PatientId;
    int Offset;
    int Type;

    public GetLaboratoryTestsBody(String headers, String searchKeyword, int patientId, int offset, int type) {
        Headers = headers;
        SearchKeyword = searchKeyword;
        PatientId = patientId;
        Offset = offset;
        Type = type;
    }
}
