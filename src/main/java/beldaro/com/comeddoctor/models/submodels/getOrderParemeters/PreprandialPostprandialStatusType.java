/*
 * Gson model for one Id/Name option read from JSON; the boxed Integer id is null if the key is
 * missing.
 */
package beldaro.com.comeddoctor.models.submodels.getOrderParemeters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreprandialPostprandialStatusType {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
