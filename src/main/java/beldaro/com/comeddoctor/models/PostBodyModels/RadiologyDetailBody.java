/*
 * Holds one workup process id, assigned by the only constructor.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class RadiologyDetailBody {

    private int workupProcessId;

    public RadiologyDetailBody(int workupProcessId){
        this.workupProcessId = workupProcessId;
    }
}
