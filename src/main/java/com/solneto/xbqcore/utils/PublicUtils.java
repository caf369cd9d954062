/*
 * Reads facts about the current app and other packages through the global application from
 * Utils.getApp(). It reports whether a package is installed, the app's label, its own PackageInfo,
 * and a manifest meta-data value.
 */
package com.solneto.xbqcore.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

public class PublicUtils {
    public static boolean checkApkExist(String packageName) {
        try {
            // With flags 0 the lookup only checks that the package is known. NameNotFoundException
            // means it is not installed, so the method returns false.
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppName() {
        return Utils.getApp().getApplicationInfo().loadLabel(Utils.getApp().getPackageManager()).toString();
    }

    public static PackageInfo getAppInfo() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so the checked exception is rethrown
            // unchecked rather than returned to callers.
            throw new IllegalStateException(e);
        }
    }

    /** The application's meta-data value for key, or "" when absent. */
    public static String metadata(String key) {
        try {
            ApplicationInfo info = Utils.getApp().getPackageManager().getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. Values may be numbers or
            // booleans, and String.valueOf renders an integer 5 as "5".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
