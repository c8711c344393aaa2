/*
 * Holds a protocol id and a discharge type id; Headers is always set to an empty string, so it is
 * never null.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class DischargeBody {
    int ProtocolId;
    int PatientDischargeTypeId;
    String Headers;

    public DischargeBody(int protocolId, int patientDischargeTypeId) {
        ProtocolId = protocolId;
        PatientDischargeTypeId = patientDischargeTypeId;
        Headers = "";
    }

}
