package beldaro.com.comeddoctor.util;

public class NullChecker {

    // A single space is the "no value" that BaseApplication.setTime expects.
    public static String checkStr(String str) {
        return str == null || str.equals("null") ? " " : str;
    }
}
