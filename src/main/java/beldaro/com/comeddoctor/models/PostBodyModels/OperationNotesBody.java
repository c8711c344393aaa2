/*
 * Holds one private protocol id set by its only constructor.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class OperationNotesBody {
    private int ProtocolId;

    public OperationNotesBody(int protocolId) {
        ProtocolId = protocolId;
    }
}
