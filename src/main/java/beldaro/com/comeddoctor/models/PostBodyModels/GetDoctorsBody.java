/*
 * Holds a branch id from the caller and a Headers field that is always empty.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class GetDoctorsBody {
    private int BranchId;
    private String Headers;
    public GetDoctorsBody(int branchId) {
        this.BranchId = branchId;
        this.Headers = "";
    }
}
