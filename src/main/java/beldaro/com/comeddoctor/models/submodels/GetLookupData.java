/*
 * Gson model pairing an integer Key with a Name from JSON; a missing key leaves its field null,
 * and the setters replace values without any checks.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLookupData {

    @SerializedName("Key")
    @Expose
    private Integer key;
    @SerializedName("Name")
    @Expose
    private String name;

    public Integer getKey() {
        return key;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
