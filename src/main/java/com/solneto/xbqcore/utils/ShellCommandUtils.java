/*
 * Collects the names of permissions whose base protection level is dangerous. It asks
 * PackageManager group by group, including permissions that belong to no group.
 */
package com.solneto.xbqcore.utils;

import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShellCommandUtils {
    /** The permissions this device declares as dangerous (what "pm list permissions -d" shows). */
    public static List<String> getAllDangerPermissions() {
        PackageManager pm = Utils.getApp().getPackageManager();
        List<String> groups = new ArrayList<>();
        // The null entry makes queryPermissionsByGroup return the permissions that belong to no
        // group.
        groups.add(null);
        for (PermissionGroupInfo g : pm.getAllPermissionGroups(0)) {
            groups.add(g.name);
        }
        List<String> result = new ArrayList<>();
        for (String group : groups) {
            try {
                for (PermissionInfo p : pm.queryPermissionsByGroup(group, 0)) {
                    // PROTECTION_MASK_BASE drops the extra flag bits, so a dangerous permission
                    // that also carries flags still matches.
                    if ((p.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                        result.add(p.name);
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // group vanished
            }
        }
        return result;
    }
}
