package com.example.jiayoule.utils;

/**
 * String checks shared by the screens.
 */
public class StringUtils {

    private StringUtils() {
        throw new AssertionError("No instances");
    }

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
