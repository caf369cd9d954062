/*
 * Builds the app's file locations: folders under the cache directory of the module's static
 * context, folders under the external files directory of a passed Context, and unique names for
 * new voice, mixed and music files. Each folder getter creates its folder when missing. The
 * new*File methods only return a path and leave creating the file to the caller.
 */
package com.solneto.wordtovoice.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.solneto.wordtovoice.TextVoiceModuleInit;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PathUtils {

    /**
     * 得到包文件内根目录
     */
    public static File getPackageDir() {
        // Relies on TextVoiceModuleInit.context being set before any call that reaches the package
        // directory.
        File pkgdir = new File(TextVoiceModuleInit.context.getCacheDir().getAbsolutePath());
        if (!pkgdir.exists()) {
            pkgdir.mkdirs();
        }
        return pkgdir;
    }

    /**
     * 生成一个文件名
     */
    public static String newFileName(String suffix) {
        // The name is a millisecond timestamp (17 digits), then nanoTime modulo 1000 (one to three
        // digits, not padded), then the suffix exactly as given. A caller wanting an extension
        // must include its dot, e.g. ".mp3".
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + String.valueOf(System.nanoTime() % 1000) + suffix;
    }

    /**
     * 从包的根目录下创建一个文件
     */
    public static File newPackageDirFile(String path, String suffix) {
        // Only the parent folder is created here. For path "voice" the result is
        // <cache>/voice/<unique name>.
        File file = new File(getPackageDir(), path + File.separator + newFileName(suffix));
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    public static File getPackageDir(String dirname) {
        File file = new File(getPackageDir(), dirname);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File newPackageVoiceWithBgmFile(String suffix) {
        return newPackageDirFile("voiceWithBgm", suffix);
    }

    public static File newPackageVoiceFile(String suffix) {
        return newPackageDirFile("voice", suffix);
    }

    public static File getBgmDir() {
        File pkgdir = getPackageDir();
        File file = new File(pkgdir, "backgroundMusic");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File newBgmFile(String suffix) {
        return new File(getBgmDir(), newFileName(suffix));
    }

    public static File getDownloadDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs();
        }
        return externalFilesDir;
    }

    public static File getExampleDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        File dir = new File(externalFilesDir, "example");
        // mkdirs is called unconditionally; it just returns false when the folder already exists.
        dir.mkdirs();
        Log.d("lhp", "example dir:" + dir.getAbsolutePath());
        return dir;
    }

    public static File getTempDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir(null);
        File dir = new File(externalFilesDir, "temp");
        dir.mkdirs();
        return dir;
    }

    /**
     * Uses the same temp folder as getTempDir, but returns a fresh unique path inside it without
     * creating the file.
     */
    public static File newTempFile(Context context, String suffix) {
        File externalFilesDir = context.getExternalFilesDir(null);
        File dir = new File(externalFilesDir, "temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = newFileName(suffix);
        return new File(dir, fileName);
    }

}
