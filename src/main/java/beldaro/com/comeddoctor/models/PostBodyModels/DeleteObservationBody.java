/*
 * Holds only the id passed to its constructor, in a private field without accessors.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class DeleteObservationBody {
    private int Id;
   public DeleteObservationBody(int id) {
        Id = id;
    }
}
