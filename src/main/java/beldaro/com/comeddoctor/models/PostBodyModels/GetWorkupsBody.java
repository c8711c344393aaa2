/*
 * Copies a keyword, a headers string, a workup group id and an offset into package-private fields;
 * the two strings come first in the argument list, ahead of the two ints.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class GetWorkupsBody {
    String SearchKeyword;
    String Headers;
    int WorkupGroupId;
    int Offset;

    public GetWorkupsBody(String searchKeyword, String headers, int workupGroupId, int offset) {
        SearchKeyword = searchKeyword;
        Headers = headers;
        WorkupGroupId = workupGroupId;
        Offset = offset;
    }
}
