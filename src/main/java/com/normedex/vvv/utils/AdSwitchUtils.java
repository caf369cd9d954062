package com.normedex.vvv.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Switches (Sws) and values (Vs) of the online config; all off / empty until a config is applied.
 */
public class AdSwitchUtils {
    public enum Sws {
        Boot, C1, Cp, ECp, Fb_Period, Hf, Mix, Other, Out, Tab, Rate;
        public boolean flag = false;
    }

    public enum Vs {
        fb_period, kf_qq;
        public String value = null;
    }

    /**
     * Takes the online config: a switch is on for "1" or "true"; a value is taken as given.
     */
    public static void apply(Map<String, String> config) {
        if (config == null) return;
        for (Sws s : Sws.values()) {
            String v = config.get(s.name());
            s.flag = "1".equals(v) || "true".equalsIgnoreCase(v);
        }
        for (Vs v : Vs.values()) v.value = config.get(v.name());
    }

    public static void reportEvent(Context ctx, String eventId, String label) {
        try {
            MobclickAgent.onEvent(ctx, eventId, label);
        } catch (Throwable e) {
            LogUtils.eTag("AdSwitchUtils", e.toString());
        }
    }
}
