/*
 * Holds login credentials plus an AuthProvider that both constructors fix to "1"; only the
 * three-argument constructor attaches a Headers object.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class LoginBody {
    private String UserName;
    private String Password;

    private String AuthProvider;
    private Headers Headers;

    /**
     * Leaves Headers null; callers needing a push id or device type must use the other
     * constructor.
     */
    public LoginBody(String username,String password) {
        this.UserName = username;
        this.Password = password;
        this.AuthProvider = "1";
    }

    public LoginBody(String username, String password, Headers headers) {
        UserName = username;
        Password = password;
        this.AuthProvider = "1";
        Headers = headers;
    }
}
