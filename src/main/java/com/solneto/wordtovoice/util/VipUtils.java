/*
 * Shows a purchase prompt that back press or an outside touch cannot dismiss. Its positive button
 * opens the product screen for the TEXT2VOICE feature, and its negative button only closes the
 * dialog.
 */
package com.solneto.wordtovoice.util;

import android.app.AlertDialog;
import android.content.Context;

import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.ui.CommonProductActivity;

public class VipUtils {

    public static void showBuyVipDialog(Context context, String title, String msg) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton("购买", (dialog, which) -> {
                    CommonProductActivity.startActivity(context, FeatureEnum.TEXT2VOICE, "购买会员", "");
                }).setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }
}
