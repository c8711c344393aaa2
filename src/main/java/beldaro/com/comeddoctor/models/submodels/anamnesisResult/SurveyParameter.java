/*
 * Gson model for one Key/Value pair of strings; both fields are null when the JSON omits them.
 */
package beldaro.com.comeddoctor.models.submodels.anamnesisResult;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyParameter {

    @SerializedName("Key")
    @Expose
    private String key;
    @SerializedName("Value")
    @Expose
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
