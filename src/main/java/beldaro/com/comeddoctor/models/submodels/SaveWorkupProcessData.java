/*
 * Gson model for the result of a save call: a success flag and a SequenceNumber.
 */
package beldaro.com.comeddoctor.models.submodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveWorkupProcessData {

    /**
     * Boxed Boolean, null when the key is missing; unboxing it directly, as in an if test, would
     * then throw a NullPointerException.
     */
    @SerializedName("IsSuccess")
    @Expose
    private Boolean isSuccess;
    @SerializedName("SequenceNumber")
    @Expose
    private Integer sequenceNumber;

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
