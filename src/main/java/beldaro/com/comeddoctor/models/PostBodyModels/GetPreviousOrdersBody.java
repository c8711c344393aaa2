/*
 * Holds a protocol id and a date string; the date's format is not checked here.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class  GetPreviousOrdersBody {
    int ProtocolId;
    String Date;


    public GetPreviousOrdersBody(int protocolId, String date) {
        ProtocolId = protocolId;
        Date = date;
    }
}
