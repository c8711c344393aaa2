/*
 * Holds a single int offset, assigned in the constructor and never changed.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class GetOrderTemplatesBody {

    private int offset;

    public GetOrderTemplatesBody(int offset) {
        this.offset = offset;
    }
}
