/*
 * Robolectric tests of the profile page, two permission prompts and the start screen. The prompts
 * are checked through the latest dialog shown. The start-screen tests run against a stub account
 * server on the port of core_api_base_url and poll the main looper while the screen's login runs
 * in the background. One test saves credentials and expects the screen to log in and finish. The
 * other saves none, expects LoginActivity to be started for a result, and expects the screen to
 * stay open when that result is a cancel.
 */
package com.solneto.phonerecording.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.solneto.phonerecording.AcrPermissionUtils;
import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.service.AccessService;
import com.solneto.phonerecording.utils.Android10FixAccessibilityUtils;

import android.content.ComponentName;

import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;
import com.xmb.mta.util.XmbTests;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import stubserver.CoreServer;

public class MeAndPromptsTest extends AcrTestBase {

    @Test
    public void mePageOpensAboutWithServiceQq() {
        // Without a login, the name field shows the not-logged-in text. The about entry then opens
        // AcrAboutActivity, which is built from that same intent so its service contact line can
        // be checked.
        AcrMeFragment fragment = host(new AcrMeFragment());
        assertEquals("未登录", ((TextView) fragment.getView().findViewById(R.id.tvUserName)).getText().toString());
        click(fragment.getView(), R.id.flAbout);
        Intent about = shadowOf(app).getNextStartedActivity();
        assertEquals(AcrAboutActivity.class.getName(), about.getComponent().getClassName());
        AcrAboutActivity activity = Robolectric.buildActivity(AcrAboutActivity.class, about).setup().get();
        assertEquals("客服QQ：123456", ((TextView) activity.findViewById(R.id.tvKefuqq)).getText().toString());
    }

    @Test
    public void accessibilityPromptUntilServiceEnabled() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // On the first call the service is not enabled, so a SweetAlertDialog must be showing.
        Android10FixAccessibilityUtils.showAccessibilityDialog(activity);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof SweetAlertDialog && prompt.isShowing());

        // Marks AccessService as enabled in the secure setting, using its flattened component
        // name. The second call must then open nothing, which leaves the earlier dialog as the
        // latest one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, AccessService.class).flattenToString());
        Android10FixAccessibilityUtils.showAccessibilityDialog(activity);
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void autoRecordPermissionPromptExplainsEachPermission() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AcrPermissionUtils.showAutoRecordPermission(activity);
        // The dialog is read only after 100 ms of looper time, so a prompt posted with a short
        // delay has appeared by then.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Dialog prompt = ShadowDialog.getLatestDialog();
        String message = ((TextView) prompt.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.startsWith("来电自动录音需要开启以下权限") && message.contains("麦克风：录制声音"));
    }

    @Test
    public void startScreenLogsInWithSavedAccountAndCloses() throws Exception {
        // retry calls CoreServer.start until it succeeds. The server learns the user's id, name
        // and password, and the same name and password are saved as the cached login for the start
        // screen to use.
        XmbTests.retry(() -> CoreServer.start(URI.create(app.getString(R.string.core_api_base_url)).getPort()));
        CoreServer.User u = new CoreServer.User();
        u.userId = "81";
        u.userName = "acrstart1";
        u.password = "secret1";
        CoreServer.USERS.put(u.userName, u);
        CacheUtils.setUserNamePassword(u.userName, u.password, false);
        AcrStartActivity start = Robolectric.buildActivity(AcrStartActivity.class).setup().get();
        // Polls for up to 200 × 50 ms = 10 s and runs main-looper tasks between sleeps, so
        // callbacks from the background login reach the activity.
        for (int i = 0; i < 200 && !start.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(start.isFinishing());
        assertEquals("acrstart1", CacheUtils.getLoginData().getUserName());
    }

    @Test
    public void startScreenStaysWhenLoginIsCancelled() throws Exception {
        XmbTests.retry(() -> CoreServer.start(URI.create(app.getString(R.string.core_api_base_url)).getPort()));
        ActivityController<AcrStartActivity> controller = Robolectric.buildActivity(AcrStartActivity.class).setup();
        ShadowActivity start = shadowOf(controller.get());
        ShadowActivity.IntentForResult login = null;
        // No account is saved here, so the loop waits up to 10 s for the start screen to ask
        // LoginActivity for a result.
        for (int i = 0; i < 200 && login == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            login = start.getNextStartedActivityForResult();
        }
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // Back from the login screen without logging in, in the platform's order.
        controller.pause().stop().restart();
        // The cancel is delivered after restart and before resume, so onResume runs with the
        // result already received.
        start.receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        // Two more seconds of looper time pass, and the screen must neither ask for a login again
        // nor finish.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNull(start.getNextStartedActivityForResult());
        assertFalse(controller.get().isFinishing());
    }
}
