/*
 * String keys that the app stores and reads shared preference values under. Most entries are equal
 * to their own names; DEVICE_TYPE and APP_KEY are not. The history fragments use API_URL and
 * APP_COLOR from here.
 */
package beldaro.com.comeddoctor.constants;

/**
 * Constants which is used for sharedpreferences keys
 */
public class Constants {

    public static final String SMS_ACTIVATION_IS_DONE = "SMS_ACTIVATION_IS_DONE";
    public static final String WALKTHROUGH_IS_PASSED = "WALKTHROUGH_IS_PASSED";
    public static final String LOGIN_IS_SHOWN = "LOGIN_IS_SHOWN";
    public static final String USER_IS_LOGGED = "USER_IS_LOGGED";
    public static final String QR_SCANNED_IS_DONE = "QR_SCANNED_IS_DONE";

    /**
     * Unlike the entries around it, the value is not the constant's name, so this reads as a fixed
     * value rather than a preference key.
     */
    public static final String DEVICE_TYPE = "1";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    /**
     * Preference key for the server base address; image paths are joined to the stored value with
     * "/".
     */
    public static final String API_URL = "API_URL";
    public static final String GENDER = "GENDER";
    public static final String AGE = "AGE";
    /**
     * HistoryFragment puts "#" before the stored value before parsing it, so the value is kept
     * without the "#".
     */
    public static final String APP_COLOR = "APP_COLOR";
    public static final String GSM = "GSM";
    public static final String UPDATE_ID = "UPDATE_ID";
    public static final String HOSPITAL = "HOSPITAL";
    public static final String HOSPITAL_IMAGE = "HOSPITAL_IMAGE";
    public static final String UPDATE_TEXT = "UPDATE_TEXT";
    public static final String PERSONNEL_ID = "PERSONNEL_ID";
    public static final String PERSONNEL_IMAGE = "PERSONNEL_IMAGE";
    public static final String USER_NAME = "USER_NAME";
    public static final String NAME = "NAME";
    public static final String PATIENT_ID = "PATIENT_ID";
    public static final String PATIENT_NAME = "PATIENT_NAME";
    public static final String USER_COUNT = "USER_COUNT";
    public static final String ANAMNESIS_PROCESS_ID = "ANAMNESIS_PROCESS_ID";
    public static final String PERSONNEL_SELECTED_ID = "PERSONNEL_SELECTED_ID";
    public static final String STOP_ID = "STOP_ID";
    /**
     * This is not the "PROTOCOL_ID" bundle key that the history fragments pass between each other.
     */
    public static final String PROTOCOLID = "PROTOCOLID";

}
