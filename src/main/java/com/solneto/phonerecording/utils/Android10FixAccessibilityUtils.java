package com.solneto.phonerecording.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.service.AccessService;

public class Android10FixAccessibilityUtils {


    /**
     * 适配android 10 去开启辅助功能去支持， 直接手动检测无障碍功能，并打开
     */
    public static void showAccessibilityDialog(Context context) {
        // Only Android 10 and later show the prompt. Earlier versions return without a dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //如果android 10 在用户禁止无障碍功能情况下，直接提示用户打开
            if (!AccessibilityUtils.checkHasAccessibilityPermission(context, AccessService.class)) {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(context.getString(R.string.accessibility_service_name));
                sweetAlertDialog.setContentText(context.getString(R.string.accessibility_service_desc));
                // The dialog cannot be dismissed by back or an outside touch. Confirm is the only
                // way out, and only once the service is enabled.
                sweetAlertDialog.setCancelable(false);
                sweetAlertDialog.setCanceledOnTouchOutside(false);
                sweetAlertDialog.setConfirmText("开启无障碍服务");
                sweetAlertDialog.setConfirmClickListener(sDialog -> {
                    // Confirm checks again: it dismisses once AccessService is enabled and
                    // otherwise opens accessibility settings.
                    if (AccessibilityUtils.checkHasAccessibilityPermission(context, AccessService.class)) {
                        sDialog.dismissWithAnimation();
                    } else {
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        // NEW_TASK lets startActivity work when the context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                sweetAlertDialog.show();
            }
        }
    }
}
