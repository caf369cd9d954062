package com.xmb.mta.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson for XMB replies: dates (order_time, dead_time) travel as "yyyy-MM-dd HH:mm:ss".
 */
public class XMBGson {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static Gson gson;

    public static synchronized Gson getGson() {
        if (gson == null) gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
        return gson;
    }
}
