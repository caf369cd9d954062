/*
 * Gives the current time, and today's date as yyyy-MM-dd in the device's default time zone.
 */
package com.solneto.xbqcore.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static Date now() {
        return new Date();
    }

    public static String todayYMD() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now());
    }
}
