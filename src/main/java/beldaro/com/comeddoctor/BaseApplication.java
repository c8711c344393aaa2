/*
 * Keeps the application context in a static field set in onCreate so that static helpers can reach
 * assets without a Context argument. It also caches three typefaces loaded from the app's font
 * assets, and offers static date and number formatting helpers used across the app. The typeface
 * getters call getAppContext(), so they only work after onCreate has stored the context.
 * attachBaseContext installs MultiDex before onCreate runs.
 */
package beldaro.com.comeddoctor;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import beldaro.com.comeddoctor.util.ApplicationLifecycleHandler;

public class BaseApplication extends Application {

    //Variables for Universal TypeFace
    private static Context context;
    /**
     * Each cached typeface stays null until its getter is first called, then holds the loaded font
     * for the life of the process.
     */
    private static Typeface regularTypeface = null;
    private static Typeface boldTypeface = null;
    private static Typeface lightTypeface = null;


    public static Context getAppContext() {
        return BaseApplication.context;
    }

    /**
     * Loads the font on the first call and returns the cached instance after that; the other two
     * getters follow the same pattern with their own font files.
     */
    public static Typeface getRegularTypeFace() {
        if (regularTypeface == null) {
            regularTypeface = Typeface.createFromAsset(getAppContext().getAssets(), "fonts/OpenSans-Regular.ttf");
        }
        return regularTypeface;
    }

    public static Typeface getLightTypeFace() {
        if (lightTypeface == null) {
            lightTypeface = Typeface.createFromAsset(getAppContext().getAssets(), "fonts/OpenSans-Light.ttf");
        }
        return lightTypeface;
    }

    public static Typeface getBoldTypeFace() {
        if (boldTypeface == null) {
            boldTypeface = Typeface.createFromAsset(getAppContext().getAssets(), "fonts/OpenSans-Semibold.ttf");
        }
        return boldTypeface;
    }

    /**
     * Parses serverTime with the pattern in serverDate and formats the result with
     * appReqTimeFormat in English; for example "14:30" with "HH:mm" and "hh:mm a" gives "02:30
     * PM". Input that is exactly a single space is returned as a single space without parsing.
     */
    public static String setTime(String serverTime, String serverDate, String appReqTimeFormat) {
        String result;
        if (serverTime.equals(" ")) {
            result = " ";
        } else {
            Date dateServer = null;
            try {

                dateServer = new SimpleDateFormat(serverDate).parse(serverTime);
            } catch (ParseException e) {
                e.printStackTrace();
                // A string in another form is shown as the server sent it.
                return serverTime;
            }

            result = new SimpleDateFormat(appReqTimeFormat, Locale.ENGLISH).format(dateServer);
        }
        return result;
    }

    /**
     * Formats in the device's default time zone as year/month/day with slashes.
     */
    public static String formatDateToServerFormat(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);

    }

    /**
     * Parses a timestamp that has no zone, so it is read in the device's default time zone. On any
     * failure, including a null or badly shaped string, the method returns 0, which cannot be told
     * apart from the epoch itself.
     */
    public static long formatServerToEpochFormat(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        long millisecond = 0;
        try {
            Date d = sdf.parse(date);
            millisecond = d.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return millisecond;

    }


    public static String getCurrentDate() {
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm");
        Date date = new Date();
        return dateFormat.format(date);

    }

    public static String getCurrentDateWithoutTime() {
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = new Date();
        return dateFormat.format(date);
    }

    public static String getCurrentTime() {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Moves the current moment by the given number of days; a negative value goes back, so -1
     * gives yesterday. Calendar.add carries across month and year ends.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Drops the fraction only when it is zero, so 3.0 gives "3" and 2.5 gives "2.5"; a null value
     * gives a single space.
     */
    public static String decideFloatOrInt(Float val) {
        String result;
        if (val != null) {
            if (val % 1 == 0) {
                result = String.valueOf((int) val.floatValue());
            } else {
                result = String.valueOf(val.floatValue());
            }
        } else result = " ";

        return result;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before any typeface getter or other getAppContext() caller, because those read
        // this static field.
        this.context = getApplicationContext();
        // The same handler instance receives both activity lifecycle callbacks and component
        // callbacks.
        ApplicationLifecycleHandler handler = new ApplicationLifecycleHandler();
        registerActivityLifecycleCallbacks(handler);
        registerComponentCallbacks(handler);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can be loaded
        // before onCreate and any later code runs.
        MultiDex.install(this);
    }
}
