/*
 * One shared Gson, built when the class loads and using the HttpUtils date format, serves every
 * call. fromJson returns null for a null string before Gson is reached.
 */
package com.solneto.xbqcore.utils.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solneto.xbqcore.net.HttpUtils;

import java.lang.reflect.Type;

public class GsonUtil {
    private static final Gson GSON = new GsonBuilder().setDateFormat(HttpUtils.DATE_FORMAT).create();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return json == null ? null : GSON.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        return json == null ? null : GSON.fromJson(json, type);
    }
}
