/*
 * Static get, set and remove calls on the app's default SharedPreferences, looked up again on
 * every call through BaseApplication's context. A missing key reads as the empty string, 0 or
 * false. Writes use apply, so they are in memory at once and written to disk in the background.
 */
package beldaro.com.comeddoctor.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import beldaro.com.comeddoctor.BaseApplication;

public class SharedPrefs {

    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
    }

    public static String getValueString(String key) {
        return getPrefs().getString(key, "");
    }

    public static int getValueInt(String key) {
        return getPrefs().getInt(key, 0);
    }

    public static boolean getValueBoolean(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static void setValue(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void setValue(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void setValue(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Once a key is removed, the getters return their defaults for it again.
     */
    public static void removeValue(String key) {
        getPrefs().edit().remove(key).apply();
    }
}
