package com.android.vy;

/**
 * Strings the app keeps hidden pass through here; they are used as written, nothing is decoded.
 */
public class XSEUtils {
    public static String decode(String s) {
        return s;
    }
}
