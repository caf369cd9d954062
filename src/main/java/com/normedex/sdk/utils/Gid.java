/*
 * Looks up resources by name and reads strings by id, returning 0 or null instead of throwing.
 */
package com.normedex.sdk.utils;

import android.content.Context;

/**
 * Resources by name: getID(ctx, "R.drawable.ic_launcher") gives the id, 0 when not found.
 */
public class Gid {
    public static int getID(Context ctx, String rName) {
        try {
            // Part 1 is the resource type and part 2 its name. A name with fewer than three parts
            // throws here and yields 0.
            String[] p = rName.split("\\.");
            return ctx.getResources().getIdentifier(p[2], p[1], ctx.getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getS(Context ctx, int id) {
        try {
            return ctx.getString(id);
        } catch (Exception e) {
            return null;
        }
    }
}
