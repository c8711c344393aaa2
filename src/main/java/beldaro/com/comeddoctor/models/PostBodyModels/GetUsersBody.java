/*
 * Holds a personnel id kept as a String, not an int, exactly as passed.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class GetUsersBody {
    String PersonnelId;

    public GetUsersBody(String personnelId) {
        PersonnelId = personnelId;

    }

}
