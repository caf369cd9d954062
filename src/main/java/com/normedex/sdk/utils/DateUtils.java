/*
 * Formats and compares date strings in one fixed pattern under the US locale. Each call builds its
 * own SimpleDateFormat, because instances of that class are not thread-safe.
 */
package com.normedex.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getCurDate() {
        return getStringByFormat(new Date(), FORMAT);
    }

    /**
     * Whole days from date2 to date1 (both in FORMAT); 0 when either cannot be read.
     */
    public static int getOffectDay(String date1, String date2) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(FORMAT, Locale.US);
            // Integer division truncates toward zero. Times 25 hours apart give 1, 23 hours apart
            // give 0, and a date1 earlier than date2 gives a negative count.
            return (int) ((f.parse(date1).getTime() - f.parse(date2).getTime()) / 86400000L);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getStringByFormat(Date date, String format) {
        return date == null ? null : new SimpleDateFormat(format, Locale.US).format(date);
    }
}
