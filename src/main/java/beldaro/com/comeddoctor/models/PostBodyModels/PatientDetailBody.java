/*
 * Holds one protocol id, set once through the constructor.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class PatientDetailBody {
    private int ProtocolId;

    public PatientDetailBody(int protocolId){
        ProtocolId = protocolId;
    }
}
