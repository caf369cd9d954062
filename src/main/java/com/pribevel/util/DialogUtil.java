package com.pribevel.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.evtatro.sdk.payment.utils.PayUtils;

public class DialogUtil {

    /**
     * Tells the user the item needs VIP and offers the VIP page.
     */
    public static void showVIPJumpDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("开通VIP")
                .setMessage("该内容需要开通VIP会员才能使用")
                .setPositiveButton("去开通", (dialog, which) -> PayUtils.gotoPersonalDataUI(activity))
                .setNegativeButton("取消", null)
                .show();
    }
}
