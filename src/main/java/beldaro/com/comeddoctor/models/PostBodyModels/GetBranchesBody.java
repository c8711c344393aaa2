/*
 * Takes no inputs; its only field, Headers, is always the empty string.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class GetBranchesBody {
    private String Headers;
    public GetBranchesBody() {
        this.Headers = "";
    }
}
