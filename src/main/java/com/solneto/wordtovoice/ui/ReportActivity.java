/*
 * Exists only to open the SDK feedback screen; it shows no UI of its own.
 */
package com.solneto.wordtovoice.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.normedex.sdk.ui.BaseUtils;

/**
 * 反馈：打开 SDK 的意见反馈界面
 */
public class ReportActivity extends Activity {

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, ReportActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseUtils.gotoFeedbackUI(this);
        // finish right away so this empty activity does not stay on the back stack.
        finish();
    }
}
