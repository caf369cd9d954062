/*
 * A Robolectric test of deleting an account from the navigation drawer header of Main3Activity.
 * setUp first drops any leftover dave001 from both servers' user maps, then registers and logs it
 * in through the real screens, waiting for each to finish so the login is cached before
 * Main3Activity is built. The test opens deletion and confirms the warning. It then types a wrong
 * password into the input dialog, which leaves the user on CoreServer, and then the right one,
 * which removes the user from both servers, clears the cached login and resets the header label.
 */
package com.solneto.xbqcore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.google.android.material.navigation.NavigationView;
import com.pribevel.bsq.lhp.Main3Activity;
import com.squareup.picasso.Picasso;
import com.solneto.xbqcore.R;
import com.solneto.xbqcore.utils.CacheUtils;
import com.xmb.mta.util.XmbTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import stubserver.CoreServer;
import stubserver.XmbServer;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {
    Main3Activity main;

    @Before
    public void setUp() throws Exception {
        XmbTests.retry(() -> CoreServer.start(URI.create(Utils.getApp().getString(R.string.core_api_base_url)).getPort()));
        XmbTests.startServer();
        // Without removing the leftover user first, a repeated run would fail registration as a
        // duplicate name.
        CoreServer.USERS.remove("dave001");
        XmbServer.USERS.remove("dave001");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.et_user_name)).setText("dave001");
        ((EditText) reg.findViewById(R.id.et_password)).setText("secret1");
        ((EditText) reg.findViewById(R.id.et_confirm_password)).setText("secret1");
        ((CheckBox) reg.findViewById(R.id.chk_read_user_agreement)).setChecked(true);
        reg.findViewById(R.id.tv_register).performClick();
        // The login below needs the account to exist, so registration must finish first.
        XmbTests.await(reg::isFinishing);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("dave001");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.chk_read_user_agreement)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        XmbTests.await(login::isFinishing);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(Utils.getApp()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this JVM (Robolectric creates no Picasso provider)
        }
        // The activity is built only after login finishes, so its header is expected to show this
        // account.
        main = Robolectric.buildActivity(Main3Activity.class).setup().get();
    }

    <T extends android.view.View> T header(int id) {
        // Header 0 is the first header view of the drawer. The generic return type spares callers
        // a cast.
        return ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id);
    }

    static void confirmLatestAlert() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the button run, which is how the password input dialog
        // appears before getLatestDialog is called.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteAccountNeedsThePasswordThenDeletesOnBothServers() throws Exception {
        header(R.id.ivDeleteAccount).performClick();
        confirmLatestAlert();
        // This input dialog is kept and used for both the wrong and the right password attempt.
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.etName)).setText("wrong12");
        input.findViewById(R.id.tvConfirm).performClick();
        // The password is checked over the network, so the wrong-password toast is awaited, and
        // the CoreServer record must still be present.
        XmbTests.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CoreServer.USERS.containsKey("dave001"));

        ((EditText) input.findViewById(R.id.etName)).setText("secret1");
        input.findViewById(R.id.tvConfirm).performClick();
        // After the success toast, the user must be gone from both servers, the login cleared, and
        // the header relabeled.
        XmbTests.await(() -> "注销成功，该账号已永久删除！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CoreServer.USERS.containsKey("dave001"));
        assertFalse(XmbServer.USERS.containsKey("dave001"));
        assertFalse(CacheUtils.isLogin());
        assertEquals("未登录", ((TextView) header(R.id.tvUserName)).getText().toString());
    }
}
