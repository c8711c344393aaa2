/*
 * Wraps one int consultation id, set by the only constructor and never changed afterwards.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class ConsultationDetailBody {

    private int consultationId;

    public ConsultationDetailBody(int consultationId){
        this.consultationId = consultationId;
    }
}
