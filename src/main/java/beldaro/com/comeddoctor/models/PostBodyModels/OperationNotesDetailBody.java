package beldaro.com.comeddoctor.models.PostBodyModels;

public class OperationNotesDetailBody {

    int PatientId;
    /**
     * The argument named ProtocolId is stored under PatientId.
     */
    public OperationNotesDetailBody(int ProtocolId) {
        PatientId = ProtocolId;
    }

}
