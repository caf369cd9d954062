/*
 * File helpers over java.io paths. The copy methods throw IOException, while delete and exists
 * return false for a null path.
 */
package com.solneto.xbqcore.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static void copyFile(String src, String dest) throws IOException {
        // Opens the input stream here, and copyStream closes it.
        copyStream(new FileInputStream(src), dest);
    }

    /** Writes the stream to dest (creating its folder) and closes it. */
    public static void copyStream(InputStream in, String dest) throws IOException {
        File parent = new File(dest).getParentFile();
        if (parent != null) {
            // The result of mkdirs is ignored. If the folder cannot be made, opening the output
            // throws.
            parent.mkdirs();
        }
        // try-with-resources closes both streams, the caller's stream included, on success or
        // error. An existing dest is overwritten.
        try (InputStream input = in; OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean notExists(String path) {
        return !exists(path);
    }

    /** The extension with its dot (".mp3"), or "" when the name has none. */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Only the file name is searched, so dots in folder names are ignored: "a.b/song" gives ""
        // and "x.tar.gz" gives ".gz".
        return dot < 0 ? "" : name.substring(dot);
    }
}
