/*
 * Gson model holding a single Value string from JSON; the field is null when the key is missing.
 */
package beldaro.com.comeddoctor.models.submodels.operationNotesDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Operations {

    @SerializedName("Value")
    @Expose
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
