/*
 * Shows a two-button dialog. The positive button opens the product screen for the given feature,
 * and the negative button just closes the dialog.
 */
package com.solneto.phonerecording.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.ui.CommonProductActivity;

public class VipUtils {
    /** Asks whether to buy the feature's membership; 购买 opens the product screen. */
    public static void showBuyVipTip(Context context, String title, String msg, FeatureEnum feature) {
        // The context must be able to host a dialog. The same context is kept by the lambda and
        // used to start the product screen when 购买 is tapped.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("购买", (dialog, which) -> CommonProductActivity.startActivity(context, feature, "购买会员", ""))
                .setNegativeButton("取消", null)
                .show();
    }
}
