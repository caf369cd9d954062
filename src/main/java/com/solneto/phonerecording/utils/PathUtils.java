package com.solneto.phonerecording.utils;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PathUtils {
    /** A new, not yet existing file in the app's external files "temp" folder. */
    public static File newTempFile(Context context, String suffix) {
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), "temp");
        dir.mkdirs();
        String name = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + System.nanoTime() % 1000;
        return new File(dir, name + suffix);
    }
}
