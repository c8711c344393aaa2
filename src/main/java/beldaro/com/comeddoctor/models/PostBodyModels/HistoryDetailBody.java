/*
 * Stores the constructor's id argument in the ProtocolId field and does nothing else.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class HistoryDetailBody {

    private int ProtocolId;

    public HistoryDetailBody(int id) {
        this.ProtocolId=id;
    }
}
