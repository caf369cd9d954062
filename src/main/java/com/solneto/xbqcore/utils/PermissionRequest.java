package com.solneto.xbqcore.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

/** Asks for runtime permissions, optionally after a dialog telling why; runs the callback once all are granted. */
public class PermissionRequest {
    private final Context context;
    private final List<String> permissions;
    private final String title;
    private final String msg;
    private Runnable successCallback;

    public PermissionRequest(Activity activity, List<String> permissions, String title, String msg) {
        this((Context) activity, permissions, title, msg);
    }

    public PermissionRequest(Fragment fragment, List<String> permissions, String title, String msg) {
        this(fragment.requireContext(), permissions, title, msg);
    }

    private PermissionRequest(Context context, List<String> permissions, String title, String msg) {
        this.context = context;
        this.permissions = permissions;
        this.title = title;
        this.msg = msg;
    }

    public PermissionRequest setSuccessCallback(Runnable successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    private boolean allGranted() {
        return PermissionUtils.isGranted(permissions.toArray(new String[0]));
    }

    public void requestPermission() {
        if (allGranted()) {
            onGranted();
            return;
        }
        PermissionUtils.permission(permissions.toArray(new String[0])).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                PermissionRequest.this.onGranted();
            }

            @Override
            public void onDenied() {
                ToastUtils.show("取消了授权");
            }
        }).request();
    }

    public void requestPermissionAfterAlert() {
        if (allGranted()) {
            onGranted();
            return;
        }
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("去授权", (d, w) -> requestPermission())
                .setNegativeButton("取消", null).show();
    }

    private void onGranted() {
        if (successCallback != null) {
            successCallback.run();
        }
    }
}
