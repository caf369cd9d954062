/*
 * Format checks for the login fields and a helper that focuses a field with its cursor at the end.
 */
package com.evtatro.sdk.payment.utils;

import android.widget.EditText;

public class DataCheckUtils {
    /**
     * Mainland mobile number: 11 digits starting with 13-19.
     */
    public static boolean isValidMobile(String s) {
        // matches must cover the whole string: "1", then one digit from 3 to 9, then nine digits,
        // 11 in all. A number starting "12" fails.
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /**
     * 6 to 20 characters, no spaces.
     */
    public static boolean isValidPsk(String s) {
        return s != null && s.matches("\\S{6,20}");
    }

    public static void requestFocus(EditText et) {
        et.requestFocus();
        et.setSelection(et.getText().length());
    }
}
