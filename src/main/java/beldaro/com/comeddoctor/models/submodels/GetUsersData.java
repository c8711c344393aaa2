/*
 * Gson wrapper around the AuthorizedUsers array; the list starts empty, so a response without the
 * key gives zero users rather than null.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetUsersData {

    @SerializedName("AuthorizedUsers")
    @Expose
    private ArrayList<AuthorizedUser> authorizedUsers = new ArrayList<>();

    public ArrayList<AuthorizedUser> getAuthorizedUsers() {
        return authorizedUsers;
    }

    public void setAuthorizedUsers(ArrayList<AuthorizedUser> authorizedUsers) {
        this.authorizedUsers = authorizedUsers;
    }
}
