/*
 * Holds an id, a protocol id and a note string, each assigned once from the constructor.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class NewObservationBody {
    private int Id;
    private int ProtocolID;
    private String Note;


    public NewObservationBody(int id, int protocolID, String note) {
        Id = id;
        ProtocolID = protocolID;
        Note = note;
    }
}
