/*
 * Groups personnel, hospital and app settings as strings in public fields with no accessors.
 */
package beldaro.com.comeddoctor.models;

public class JsonDataModel {

  public String ApiUrl = null;
  public String PersonnelId = null;
  public String PersonnelImage = null;
  public String Gsm = null;
  public String Name = null;
  public String UserName = null;
  public String Hospital = null;
  public String HospitalImage = null;
  public String AppColor = null;
  /**
   * Starts false, so an unfilled instance reads as unsuccessful.
   */
  public boolean IsSuccessfull = false;
}
