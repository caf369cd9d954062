/*
 * Shows the prompt that asks for the eight runtime permissions needed to record incoming calls
 * automatically, with an explanation built from a string-array resource.
 */
package com.solneto.phonerecording;

import android.Manifest;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.solneto.xbqcore.utils.Linq;
import com.solneto.xbqcore.utils.PermissionRequest;

import java.util.Arrays;
import java.util.List;

public class AcrPermissionUtils {
    public static void showAutoRecordPermission(final AppCompatActivity activity) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread; the body then runs 100 ms later.
        new Handler().postDelayed(() -> {
            List<String> callRecordPermissions = Arrays.asList(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.PROCESS_OUTGOING_CALLS
            );
            // Each resource entry becomes one line of the explanation, used as is.
            String descStr = Linq.of(activity.getResources().getStringArray(R.array.call_record_permission_desc))
                .stringJoin("\n", one -> one);
            new PermissionRequest(activity,
                callRecordPermissions,
                "权限说明",
                "来电自动录音需要开启以下权限，否则无法实现来电自动录音功能：\n\n" + descStr
            ).requestPermissionAfterAlert();
        }, 100);
    }
}
