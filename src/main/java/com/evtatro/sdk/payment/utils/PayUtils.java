package com.evtatro.sdk.payment.utils;

import android.app.Activity;
import android.content.Intent;

import com.evtatro.sdk.payment.PayVipActivity;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.normedex.sdk.utils.ACacheUtils;

import java.util.Date;

public class PayUtils {
    /**
     * Set when an order was placed on the VIP page; the next resume refreshes the orders.
     */
    public static boolean paying = false;

    /**
     * Now: the later of the device clock and the network time cached as "xpay_net_time", so a clock
     * set back does not move VIP deadlines.
     */
    public static Date getCurDate() {
        Date now = new Date();
        Object net = ACacheUtils.getAppCacheObject("xpay_net_time");
        return net instanceof Date && ((Date) net).after(now) ? (Date) net : now;
    }

    /**
     * This app sells device-bound VIP on the legacy page (combined id), so orders are looked up by
     * the device or by the logged-in user.
     */
    public static boolean isOldApp() {
        return true;
    }

    public static void onResume(Activity act) {
        if (paying) {
            paying = false;
            OrderBeanV2.updateOrderBean();
        }
    }

    public static void gotoPersonalDataUI(Activity act) {
        act.startActivity(new Intent(act, PayVipActivity.class));
    }
}
