/*
 * Reports whether a given service of this app appears in the system's list of enabled
 * accessibility services, by matching its component name against each entry of that list.
 */
package com.solneto.phonerecording.utils;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

public class AccessibilityUtils {
    /** Whether the user has enabled the given accessibility service of this app. */
    public static boolean checkHasAccessibilityPermission(Context context, Class<?> service) {
        // The setting is one string of component names separated by ':'.
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting is null when no service has ever been enabled.
        if (enabled == null) {
            return false;
        }
        ComponentName component = new ComponentName(context, service);
        for (String one : enabled.split(":")) {
            // An entry may hold the full form "pkg/pkg.Service" or the short form "pkg/.Service".
            // Both are compared without regard to case.
            if (one.equalsIgnoreCase(component.flattenToString()) || one.equalsIgnoreCase(component.flattenToShortString())) {
                return true;
            }
        }
        return false;
    }
}
