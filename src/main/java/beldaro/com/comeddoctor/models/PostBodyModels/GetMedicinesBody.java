/*
 * Holds an offset and a search keyword, both copied unchanged from the constructor arguments.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class GetMedicinesBody {
    private int offset;
    private String searchKeyword;

    public GetMedicinesBody(int offset,String searchKeyword) {
        this.offset = offset;
        this.searchKeyword = searchKeyword;
    }
}
