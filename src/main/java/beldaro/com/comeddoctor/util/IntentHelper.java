package beldaro.com.comeddoctor.util;

import java.util.HashMap;

// Hands objects that are not Parcelable from one screen to another.
public class IntentHelper {

    private static final HashMap<String, Object> objects = new HashMap<>();

    public static void addObjectForKey(Object object, String key) {
        objects.put(key, object);
    }

    public static Object getObjectForKey(String key) {
        return objects.get(key);
    }
}
