/*
 * Answers small questions about the running app for the SDK: whether the saved privacy consent is
 * set, the app's label and package, whether external-storage write permission is granted, and the
 * date the package was last installed or updated. Each method reads platform state when called and
 * keeps nothing.
 */
package com.normedex.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

import java.util.Date;

public class AppUtils {

    /**
     * Reads the flag the consent screens save (Spu agreement = "suc").
     */
    public static boolean hasAgreePrivacyPolicy() {
        return Spu.isSucV(Spu.loadV(Utils.getApp(), Spu.VSpu.agreement.name()));
    }

    public static String getAppName(Context ctx) {
        return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
    }

    public static String getPackageName(Context ctx) {
        return ctx.getPackageName();
    }

    public static boolean hasACachePermission(Context ctx) {
        // A runtime check only; the permission is never requested here.
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Date of the installed build (last update of the package).
     */
    public static String getAppBuildTime(Context ctx) {
        try {
            // lastUpdateTime is in epoch milliseconds and equals the first install time until the
            // app is updated; only the day is kept, and a failed package lookup gives an empty
            // string.
            long t = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).lastUpdateTime;
            return DateUtils.getStringByFormat(new Date(t), "yyyy-MM-dd");
        } catch (Exception e) {
            return "";
        }
    }
}
