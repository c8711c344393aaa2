/*
 * Builds a body from a personnel id parsed from text and a key that stays null on resend; a
 * non-numeric id throws NumberFormatException.
 */
package beldaro.com.comeddoctor.models.PostBodyModels;

public class SmsBody {
    private int PersonnelId;
    private String Key;

    public SmsBody(String personelId,String key,Boolean isResend){
        PersonnelId=Integer.valueOf(personelId);
        if(!isResend) {
            Key = key;
        }
    }
}
