package com.solneto.wordtovoice.ui.adapter;

import java.util.Locale;

/**
 * Formats a music row's length (milliseconds, as m:ss) and size (bytes).
 */
public class FormatUtil {
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        return String.format(Locale.US, "%.2fMB", bytes / 1024f / 1024f);
    }
}
