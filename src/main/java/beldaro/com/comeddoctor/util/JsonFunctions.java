package beldaro.com.comeddoctor.util;

import org.json.JSONObject;

public class JsonFunctions {

    // A null object or a missing key gives null, false or null.
    public static JSONObject getJsonObjectFromObject(JSONObject obj, String key) {
        return obj == null ? null : obj.optJSONObject(key);
    }

    public static boolean getBooleanValue(JSONObject obj, String key) {
        return obj != null && obj.optBoolean(key);
    }

    public static String getStringValue(JSONObject obj, String key) {
        return obj == null || obj.isNull(key) ? null : obj.optString(key);
    }
}
