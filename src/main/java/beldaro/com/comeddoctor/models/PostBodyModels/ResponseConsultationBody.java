/*
 * Holds an id and a response description, which only the constructor sets; no getters or setters
 * expose them.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class ResponseConsultationBody {
    private int Id;
    private String ResponseDescription;

    public ResponseConsultationBody(int id, String responseDescription) {
        Id = id;
        ResponseDescription = responseDescription;
    }
}
