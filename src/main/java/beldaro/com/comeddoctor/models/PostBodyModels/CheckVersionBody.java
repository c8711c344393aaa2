/*
 * Pairs an app key with a Headers object whose device type is always "1" and whose pushId stays
 * null.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class CheckVersionBody {
    String AppKey;
    private Headers Headers;

    public CheckVersionBody(String  appkey) {
        AppKey = appkey;
        this.Headers = new Headers("1");
    }
}
