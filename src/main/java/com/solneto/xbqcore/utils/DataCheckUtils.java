package com.solneto.xbqcore.utils;

import android.view.View;

/** Checks on what the user types at login and register. */
public class DataCheckUtils {
    /** 6 to 20 letters or digits. */
    public static boolean isValidUserName(String userName) {
        return userName != null && userName.matches("[A-Za-z0-9]{6,20}");
    }

    /** 6 to 20 characters without spaces. */
    public static boolean isValidPsk(String psk) {
        return psk != null && psk.matches("\\S{6,20}");
    }

    public static void requestFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }
}
