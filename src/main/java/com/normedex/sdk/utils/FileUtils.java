package com.normedex.sdk.utils;

import java.util.Locale;

public class FileUtils {
    /**
     * Play count for display: below 10000 as is, else in 万 with one decimal ("1.2万"), then the suffix.
     */
    public static String showViewTime(int count, String suffix) {
        String s = count < 10000 ? String.valueOf(count) : String.format(Locale.US, "%.1f万", count / 10000f);
        return s + (suffix == null ? "" : suffix);
    }
}
