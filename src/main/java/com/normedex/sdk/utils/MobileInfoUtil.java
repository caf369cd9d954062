/*
 * Lists the labels of user-installed apps through the package manager. getInstance builds a fresh
 * instance on every call, and each instance holds only the application context.
 */
package com.normedex.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class MobileInfoUtil {
    private final Context ctx;

    private MobileInfoUtil(Context ctx) {
        // Keeps the application context, so an instance given an activity does not keep that
        // activity alive.
        this.ctx = ctx.getApplicationContext();
    }

    public static MobileInfoUtil getInstance(Context ctx) {
        return new MobileInfoUtil(ctx);
    }

    /**
     * Names of the user-installed (non-system) apps, comma separated.
     */
    public String getNilApp() {
        PackageManager pm = ctx.getPackageManager();
        StringBuilder sb = new StringBuilder();
        for (PackageInfo p : pm.getInstalledPackages(0)) {
            // Entries without application info are skipped along with system apps. A comma goes
            // before every entry but the first, so no apps gives an empty string.
            if (p.applicationInfo == null || (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append(p.applicationInfo.loadLabel(pm));
        }
        return sb.toString();
    }
}
