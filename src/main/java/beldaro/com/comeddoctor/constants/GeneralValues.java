/*
 * Fixed values for the whole app: a path piece, an app key value, a log tag, timing values and
 * integer request codes.
 */
package beldaro.com.comeddoctor.constants;

/**
 * Values which is used for basic and esential parameters
 */
public class GeneralValues {

    /**
     * A path fragment, not Constants.API_URL, which is a preference key with the same name.
     */
    public static final String API_URL = "/api/json/";
    public static final String APP_KEY_VALUE = "YOUR_APP_KEY_VALUE";
    public static final String APP_TAG = "Comed Doctor";
    public static final int REQ_CODE_FOR_CONS_DETAIL = 141;
    public static final int TEXT_LISTENER_WAIT_DURATION = 800;
    public static final int SPLASH_TIME_OUT = 1000;
    /**
     * These codes run 10 to 17 with no repeats, so a result can be matched to its request.
     */
    public static final int NEW_ORDER_ACTIVITY_REQUEST_CODE = 10;
    public static final int NEW_LABORATORY_ACTIVITY_REQUEST_CODE = 11;
    public static final int NEW_RADIOLOGY_ACTIVITY_REQUEST_CODE = 12;
    public static final int NEW_OBSERVATION_ACTIVITY_REQUEST_CODE = 13;
    public static final int NEW_CONSULTATION_ACTIVITY_REQUEST_CODE = 14;
    public static final int PATIENT_DISCHARGE_ACTIVITY_REQUEST_CODE = 15;
    public static final int STOP_ORDER_ACTIVITY_REQUEST_CODE = 16;
    public static final int NEW_ORDER_DETAIL_ACTIVITY_REQUEST_CODE = 17;

}
