/*
 * One Key/Value text pair from a response's Messages list. PatientConsultationsFragment shows the
 * last pair's key and value in a snackbar.
 */
package beldaro.com.comeddoctor.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessagesData {

    @Expose
    @SerializedName("Key")
    private String key;
    @Expose
    @SerializedName("Value")
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
