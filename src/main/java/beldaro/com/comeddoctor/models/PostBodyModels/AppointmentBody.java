/*
 * Holds one date string set once by the constructor; nothing here checks its format.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class AppointmentBody {
    private String date;
    public AppointmentBody(String date){
        this.date=date;
    }
}
