/*
 * Asks for a list of runtime permissions through XXPermissions, from either an activity or a
 * fragment, and runs one callback only when all of them are granted. The caller builds it with a
 * host and dialog texts and may set the callback. It then calls requestPermissionAfterAlert to
 * show an explaining dialog first, or requestPermission to go straight to the request. Each public
 * constructor sets just one of activity and fragment, and the fragment is used whenever it is
 * present.
 */
package com.solneto.xbqcore.utils;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * 权限申请：可先弹窗说明用途，全部授权后执行回调
 */
public class PermissionRequest {
    private final Activity activity;
    private final Fragment fragment;
    private final List<String> permissions;
    private final String title;
    private final String msg;
    /**
     * The callback is set after construction and may stay null, in which case a full grant does
     * nothing.
     */
    private Runnable successCallback;

    public PermissionRequest(Activity activity, List<String> permissions, String title, String msg) {
        this(activity, null, permissions, title, msg);
    }

    public PermissionRequest(Fragment fragment, List<String> permissions, String title, String msg) {
        this(null, fragment, permissions, title, msg);
    }

    private PermissionRequest(Activity activity, Fragment fragment, List<String> permissions, String title, String msg) {
        this.activity = activity;
        this.fragment = fragment;
        this.permissions = permissions;
        this.title = title;
        this.msg = msg;
    }

    public PermissionRequest setSuccessCallback(Runnable successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public void requestPermission() {
        XXPermissions request = fragment != null ? XXPermissions.with(fragment) : XXPermissions.with(activity);
        // The second lambda argument tells whether every listed permission was granted. A partial
        // grant or a denial runs nothing.
        request.permission(permissions).request((granted, all) -> {
            if (all && successCallback != null) {
                successCallback.run();
            }
        });
    }

    public void requestPermissionAfterAlert() {
        // requireContext throws if the fragment is not attached, so this call needs an attached
        // fragment.
        Context context = fragment != null ? fragment.requireContext() : activity;
        // When everything is already granted, no dialog is shown. The request still goes through
        // requestPermission, so the callback runs the same way.
        if (XXPermissions.isGranted(context, permissions.toArray(new String[0]))) {
            requestPermission();
            return;
        }
        // Only the positive button continues to the request. Cancel just dismisses, so the
        // callback never runs.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("去授权", (dialog, which) -> requestPermission())
                .setNegativeButton("取消", null)
                .show();
    }
}
