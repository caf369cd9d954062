package com.normedex.sdk.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Small string settings of the SDK (SharedPreferences "xmta_spu"); "suc" marks a set flag.
 */
public class Spu {
    public enum VSpu {
        agreement
    }

    private static final String SUC = "suc";

    public static void saveV(Context ctx, String key, String value) {
        ctx.getSharedPreferences("xmta_spu", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String loadV(Context ctx, String key) {
        return ctx.getSharedPreferences("xmta_spu", Context.MODE_PRIVATE).getString(key, null);
    }

    public static boolean isSucV(String value) {
        return SUC.equals(value);
    }

    /**
     * Debug-log switch of a tag: on when "suc" is saved under the tag.
     */
    public static boolean isSucK(String tag) {
        try {
            return isSucV(loadV(Utils.getApp(), tag));
        } catch (Exception e) {
            return false;
        }
    }
}
