/*
 * Static helpers that store and read this app's local settings and cached data. One group keeps
 * short-lived values and album or audio lists in ACache with an expiry time. Another keeps
 * counters and toggles in the private "LocalCache" SharedPreferences file. isUnlockViP combines
 * the cached developer flag with the order state that OrderBeanV2 reports to decide whether VIP
 * content is open.
 */
package com.pribevel.bsq.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.pribevel.bsq.vo.AlbumVO;
import com.pribevel.bsq.vo.AudioVO;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.normedex.sdk.utils.ACache;

import java.util.ArrayList;

public class LocalCache {

    public static void setDevVIP(Context context, Boolean isVip) {
        // Passes 60 * 60 = 3600 as the cache lifetime, so the flag has to be set again once that
        // entry lapses.
        ACache.get(context).put("setDevVIP", isVip, 60 * 60);
    }

    public static boolean getDevVIP(Context context) {
        Boolean result = (Boolean) ACache.get(context).getAsObject("setDevVIP");
        // A missing or lapsed entry comes back as null, and null is read as not VIP.
        if (result == null) return false;
        return result;
    }

    public static boolean isVIP(Context context) {
        if (getDevVIP(context)) {
            return true;
        }
        return OrderBeanV2.hasViP();
    }

    public static boolean isPaySwitch() {
        return OrderBeanV2.hasPay();
    }

    public static boolean isUnlockViP(Context context) {
        boolean isPaySwitchOn = isPaySwitch();
        boolean isVIP = isVIP(context);
        // Content is unlocked when payment is switched off, whatever the VIP state. When payment
        // is on, it is unlocked only for a VIP, e.g. pay on and not VIP gives false.
        return !isPaySwitchOn || isVIP;
    }

    public static int getAndPlusSortIndex(ContextWrapper contextWrapper) {
        SharedPreferences sp = contextWrapper.getSharedPreferences("LocalCache", Context.MODE_PRIVATE);
        // Starts from 1 when nothing is stored, so the first call stores and returns 2, the next
        // 3, and 1 is never returned.
        int sortIndex = sp.getInt("SortIndex", 1);
        SharedPreferences.Editor editor = sp.edit();
        sortIndex += 1;
        // apply updates the in-memory preferences at once, so the next call in this process
        // already sees the new value.
        editor.putInt("SortIndex", sortIndex).apply();
        return sortIndex;
    }

    public static int getDelayPlayTime(ContextWrapper contextWrapper) {
        SharedPreferences sp = contextWrapper.getSharedPreferences("LocalCache", Context.MODE_PRIVATE);
        // Defaults to 0 until setDelayPlayTime has stored a value.
        return sp.getInt("DelayPlayTime", 0);
    }

    public static void setDelayPlayTime(ContextWrapper contextWrapper, int time) {
        SharedPreferences sp = contextWrapper.getSharedPreferences("LocalCache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("DelayPlayTime", time).apply();
    }

    public static boolean getFloatToggle(ContextWrapper contextWrapper) {
        SharedPreferences sp = contextWrapper.getSharedPreferences("LocalCache", Context.MODE_PRIVATE);
        // Defaults to true, so the toggle is on until it is explicitly turned off.
        return sp.getBoolean("FloatToggle", true);
    }

    public static void setFloatToggle(ContextWrapper contextWrapper, boolean isToggle) {
        SharedPreferences sp = contextWrapper.getSharedPreferences("LocalCache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("FloatToggle", isToggle).apply();
    }

    public static void setAlbumListVO(Context context, ArrayList<AlbumVO> value) {
        // Default lifetime is 24 * 60 * 60 = 86400, one day.
        setAlbumListVO(context, value, 24 * 60 * 60);
    }

    public static void setAlbumListVO(Context context, ArrayList<AlbumVO> value, int saveTimeSeconds) {
        // A null context or list is ignored, so it never clears an existing cached list.
        if (context == null || value == null) return;
        ACache.get(context).put("AlbumListVO", value, saveTimeSeconds);
    }

    public static ArrayList<AlbumVO> getAlbumListVO(Context context) {
        if (context == null) return null;
        // Returns null for a null context. The unchecked cast assumes the entry was written by
        // setAlbumListVO.
        return (ArrayList<AlbumVO>) ACache.get(context).getAsObject("AlbumListVO");
    }

    public static void setAudioListVO(Context context, ArrayList<AudioVO> value, String type) {
        setAudioListVO(context, value, type, 24 * 60 * 60);
    }

    public static void setAudioListVO(Context context, ArrayList<AudioVO> value, String type, int saveTimeSeconds) {
        if (context == null || value == null) return;
        // Each type gets its own key, e.g. "hot" gives "AudioListVO_hot". A null type becomes
        // "AudioListVO_null" by string concatenation.
        ACache.get(context).put("AudioListVO_" + type, value, saveTimeSeconds);
    }

    public static ArrayList<AudioVO> getAudioListVO(Context context, String type) {
        if (context == null) return null;
        return (ArrayList<AudioVO>) ACache.get(context).getAsObject("AudioListVO_" + type);
    }
}
