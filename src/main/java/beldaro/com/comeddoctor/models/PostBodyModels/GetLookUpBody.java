/*
 * Wraps one TypeBody reference, stored as given, so it may be null.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class GetLookUpBody {
    TypeBody type;

    public GetLookUpBody(TypeBody type) {
        this.type = type;
    }
}
