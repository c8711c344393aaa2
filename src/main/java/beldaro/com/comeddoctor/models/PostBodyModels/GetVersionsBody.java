/*
 * Declares no fields at all, so every instance carries no data.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class GetVersionsBody {

    public GetVersionsBody() {
    }
}
