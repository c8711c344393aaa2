/*
 * Holds one group test id; the parameter has the same name as the field, hence the explicit this.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class LaboratoryGroupTestBody {

    private int GroupTestId;

    public LaboratoryGroupTestBody(int GroupTestId){

        this.GroupTestId=GroupTestId;
    }

}
