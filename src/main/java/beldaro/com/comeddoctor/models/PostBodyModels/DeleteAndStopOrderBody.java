/*
 * Carries an order id and a description, with Headers fixed to an empty string so it is never
 * null.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class DeleteAndStopOrderBody {
    int Id;
    String Description;
    String Headers;

    public DeleteAndStopOrderBody(int id, String description) {
        Id = id;
        Description = description;
        this.Headers = "";
    }

}
