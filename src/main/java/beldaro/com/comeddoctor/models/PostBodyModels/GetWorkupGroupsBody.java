/*
 * Holds only the Headers string the caller passes, which may be null.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class GetWorkupGroupsBody {
    String Headers;
    public GetWorkupGroupsBody(String headers) {
        Headers = headers;
    }
}
