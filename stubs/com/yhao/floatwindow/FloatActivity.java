// Stand-in for FloatWindow's FloatActivity (com.yhao.floatwindow): asks the system for the overlay permission.
package com.yhao.floatwindow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

public class FloatActivity extends Activity {
    private static PermissionListener listener;

    public static void openPermissionDlg(Activity activity, PermissionListener permissionListener) {
        if (PermissionUtil.hasPermission(activity)) {
            permissionListener.onSuccess();
            return;
        }
        listener = permissionListener;
        activity.startActivity(new Intent(activity, FloatActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())), 756);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PermissionListener l = listener;
        listener = null;
        if (l != null) {
            if (PermissionUtil.hasPermission(this)) l.onSuccess();
            else l.onFail();
        }
        finish();
    }
}
