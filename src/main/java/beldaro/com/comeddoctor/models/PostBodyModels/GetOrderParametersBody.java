/*
 * Holds one int id; the parameter has the same name as the field, hence the explicit this.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class GetOrderParametersBody {
    int MedicalMaterialId;
    public GetOrderParametersBody(int MedicalMaterialId){
        this.MedicalMaterialId = MedicalMaterialId;
    }
}
