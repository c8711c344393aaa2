/*
 * Gson model for one named entry that carries an ordered list of NewOrderGeneralData rows under
 * OrderTemplateDetailModels, alongside its Id and Name.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetOrderTemplatesData {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Starts as an empty list, so a response without this key still yields a list to iterate; an
     * explicit JSON null replaces it with null, as does passing null to the setter.
     */
    @SerializedName("OrderTemplateDetailModels")
    @Expose
    private ArrayList<NewOrderGeneralData> orderTemplateDetailModels = new ArrayList<>();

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

    public ArrayList<NewOrderGeneralData> getOrderTemplateDetailModels() {
        return orderTemplateDetailModels;
    }

    public void setOrderTemplateDetailModels(ArrayList<NewOrderGeneralData> orderTemplateDetailModels) {
        this.orderTemplateDetailModels = orderTemplateDetailModels;
    }
}
