/*
 * Gson-mapped wrapper for a single RequestDate string, held as received and used as the element
 * type of the list in NewOrderGeneralData.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderImplementationTimesData {

    @Expose
    @SerializedName("RequestDate")
    private String requestDate;

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

}
