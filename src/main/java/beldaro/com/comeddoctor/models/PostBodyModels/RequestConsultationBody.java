/*
 * Holds an id, a protocol id, the response doctor and branch ids and a description, copied in that
 * order; all four ids are ints, so swapped arguments still compile.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class RequestConsultationBody {
    private int Id;
    private int ProtocolID;
    private int ResponseDoctorId;
    private int ResponseBranchId;
    private String RequestDescription;

    public RequestConsultationBody(int id, int protocolID, int responseDoctorId, int responseBranchId, String requestDescription) {
        Id = id;
        ProtocolID = protocolID;
        ResponseDoctorId = responseDoctorId;
        ResponseBranchId = responseBranchId;
        RequestDescription = requestDescription;
    }
}
