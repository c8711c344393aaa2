/*
 * Gson model for a Date and a Color, both strings as sent; nothing here parses the date or
 * converts the color.
 */
package beldaro.com.comeddoctor.models.submodels.orderList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetailModel {

    @SerializedName("Date")
    @Expose
    private String date;
    @SerializedName("Color")
    @Expose
    private String color;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
