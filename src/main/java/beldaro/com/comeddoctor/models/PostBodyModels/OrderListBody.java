/*
 * Holds a protocol id, an offset and a search keyword, copied unchanged; the keyword is neither
 * trimmed nor checked for null.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class OrderListBody {

    private int protocolId;
    private int offset;
    private String searchKeyword;

    public OrderListBody(int protocolId, int offset, String searchKeyword) {
        this.protocolId = protocolId;
        this.offset = offset;
        this.searchKeyword = searchKeyword;
    }
}
