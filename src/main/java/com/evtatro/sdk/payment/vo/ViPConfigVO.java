/*
 * VIP settings read back from the app cache as a serialized object, exposed through getters only.
 */
package com.evtatro.sdk.payment.vo;

import com.normedex.sdk.utils.ACacheUtils;

import java.io.Serializable;

/**
 * VIP config of the server (vip_config_url), cached by PayWebAPI under "ViPConfigVO".
 */
public class ViPConfigVO implements Serializable {
    /**
     * Java serialization checks this id against the stored stream, and a mismatch makes reading
     * fail.
     */
    private static final long serialVersionUID = 1L;
    private boolean paySwitch;
    private String vipName;
    private double vipPrice;
    private int vipDays;

    public static ViPConfigVO getAllViPConfig() {
        Object o = ACacheUtils.getAppCacheObject("ViPConfigVO");
        // A missing entry, or one holding another type, gives null; PayVipActivity then leaves the
        // price blank.
        return o instanceof ViPConfigVO ? (ViPConfigVO) o : null;
    }

    public boolean isPaySwitch() {
        return paySwitch;
    }

    public String getVipName() {
        return vipName;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public int getVipDays() {
        return vipDays;
    }
}
