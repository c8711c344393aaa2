/*
 * Holds an id and a Description that is always an empty string, never null.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class DeleteRadiologyBody {
    int Id;
    String Description;

    public DeleteRadiologyBody(int id) {
        Id = id;
        this.Description="";
    }

}
