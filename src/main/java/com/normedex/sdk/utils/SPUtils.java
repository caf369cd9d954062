/*
 * Stores and reads values in one private preferences file. The typed put or get is chosen from the
 * runtime class of the value or of the default.
 */
package com.normedex.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences "share_data"; the type of the default picks the stored type.
 */
public class SPUtils {
    private static SharedPreferences sp(Context ctx) {
        return ctx.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static void put(Context ctx, String key, Object value) {
        SharedPreferences.Editor e = sp(ctx).edit();
        // Checked in this order, so a Boolean is stored as a boolean and an Integer as an int.
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else e.putString(key, String.valueOf(value));
        // apply updates the in-memory values at once and writes them to disk in the background.
        e.apply();
    }

    public static Object get(Context ctx, String key, Object def) {
        SharedPreferences sp = sp(ctx);
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        if (def instanceof Float) return sp.getFloat(key, (Float) def);
        // A default whose type differs from the stored one makes the typed getter throw
        // ClassCastException. After put(ctx, "n", 5), get(ctx, "n", 0) returns 5, while get(ctx,
        // "n", "") throws. Other types, including null, were stored as text, so null comes back as
        // "null".
        return sp.getString(key, def == null ? null : String.valueOf(def));
    }
}
