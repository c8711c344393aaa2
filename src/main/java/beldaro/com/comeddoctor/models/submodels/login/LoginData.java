/*
 * Gson model holding the Token string from a JSON response; it is null when the key is absent.
 */
package beldaro.com.comeddoctor.models.submodels.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginData {

    @SerializedName("Token")
    @Expose
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
