/*
 * Turns raw counts and epoch milliseconds into short display strings: a play duration, a byte
 * size, and a date to the minute in the device's default time zone.
 */
package com.solneto.xbqcore.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {
    /** mm:ss, or h:mm:ss from an hour on. */
    public static String formatTime(int seconds) {
        // 3725 s gives h=1, m=2, s=5 and so "1:02:05"; 65 s gives h=0, so the short form "01:05"
        // is used.
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Sizes below 1 MiB show as KiB with one decimal: 1536 gives "1.5KB".
            return String.format(Locale.CHINA, "%.1fKB", size / 1024.0);
        }
        return String.format(Locale.CHINA, "%.1fMB", size / 1024.0 / 1024.0);
    }

    public static String formatYMDHM(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
