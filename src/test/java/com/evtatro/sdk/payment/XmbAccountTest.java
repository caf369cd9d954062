/*
 * Runs account flows against the stub server's user table. The flows are register, login, changing
 * the password, field validation before any request, and deleting the account. The register and
 * login helpers fill fields by id, press the buttons, and wait for the screen to finish or for a
 * new SweetAlertDialog. Each test gets its own random phone number, so users created by other
 * tests in the shared server map do not collide.
 */
package com.evtatro.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.OpenMtaSDK.R;
import com.android.core.XSEUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.evtatro.sdk.payment.db.UserDb;
import com.evtatro.sdk.payment.db.UserLoginDb;
import com.evtatro.sdk.payment.web.XMBAccountRequest;
import com.xmb.mta.util.RequestCallback;
import com.xmb.mta.util.XmbTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.XmbServer;

@RunWith(RobolectricTestRunner.class)
public class XmbAccountTest {
    /**
     * Shared application whose shadow queues started activities.
     */
    Application app = RuntimeEnvironment.getApplication();
    String phone;

    @Before
    public void setUp() throws Exception {
        XmbTests.startServer();
        // An 8-digit zero-padded random tail makes an 11-digit number, e.g. 0.0123 gives 1230000,
        // then "01230000", then "13901230000".
        phone = "139" + String.format("%08d", (int) (Math.random() * 1e8));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fills phone and both password fields, ticks the agreement box that registration requires,
     * and confirms the success dialog. It expects the screen to finish after that.
     */
    void register(String psk) throws Exception {
        UserRegisterActivity ui = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(ui, R.id.et_username, phone);
        type(ui, R.id.tv_psk, psk);
        type(ui, R.id.tv_psk2, psk);
        ui.findViewById(R.id.chkReadUserAgreement).performClick();
        ui.findViewById(R.id.btn_register).performClick();
        newDialog(null).findViewById(android.R.id.button1).performClick();
        assertTrue(ui.isFinishing());
    }

    /**
     * Returns the login screen once it finishes, which happens after the async login succeeds.
     */
    Activity login(String psk) throws Exception {
        UserLoginActivity ui = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(ui, R.id.et_username, phone);
        type(ui, R.id.tv_psk, psk);
        ui.findViewById(R.id.btn_login).performClick();
        XmbTests.await(ui::isFinishing);
        return ui;
    }

    /**
     * Waits for a SweetAlertDialog other than the one given; null accepts any. Passing the current
     * dialog makes the wait skip one that is already showing.
     */
    static Dialog newDialog(Dialog old) throws Exception {
        XmbTests.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog() != old);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void registerThenLogin() throws Exception {
        register("secret1");
        assertEquals(UserLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The password is kept locally in encoded form and decodes back to what was typed.
        assertEquals("secret1", XSEUtils.mtaDecode(UserDb.get().getUser_psk()));
        assertEquals("secret1", XmbServer.USERS.get(phone).psk);

        login("secret1");
        assertTrue(UserLoginDb.isLogin());
        assertEquals(phone, UserLoginDb.getUserName());
    }

    @Test
    public void registerChecksItsFieldsBeforeAnyRequest() {
        UserRegisterActivity ui = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(ui, R.id.et_username, "12345");
        ui.findViewById(R.id.btn_register).performClick();
        // A 5-digit number is refused as a phone and the error is set on the field itself.
        assertEquals(ui.getString(R.string.xuser_error_phone), ((EditText) ui.findViewById(R.id.et_username)).getError().toString());
        type(ui, R.id.et_username, phone);
        type(ui, R.id.tv_psk, "secret1");
        type(ui, R.id.tv_psk2, "secret2");
        ui.findViewById(R.id.btn_register).performClick();
        assertEquals(ui.getString(R.string.xuser_error_psk2), ((EditText) ui.findViewById(R.id.tv_psk2)).getError().toString());
        type(ui, R.id.tv_psk2, "secret1");
        ui.findViewById(R.id.btn_register).performClick();
        // Matching passwords but no ticked agreement box is refused with a toast.
        assertEquals("请先同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        // None of the refusals sent anything to the server.
        assertNull(XmbServer.USERS.get(phone));
    }

    @Test
    public void changePasswordThenBackToLogin() throws Exception {
        register("secret1");
        login("secret1");
        UserUpdatePskActivity ui = Robolectric.buildActivity(UserUpdatePskActivity.class).setup().get();
        type(ui, R.id.etOldPsk, "wrong11");
        type(ui, R.id.tv_psk, "secret9");
        type(ui, R.id.tv_psk2, "secret9");
        ui.findViewById(R.id.btnUpdatePsk).performClick();
        // The latest dialog at this point predates the click, so the wait lasts until the failure
        // dialog appears.
        Dialog fail = newDialog(ShadowDialog.getLatestDialog());
        assertEquals("原密码错误", ((TextView) fail.findViewById(android.R.id.message)).getText().toString());
        fail.dismiss();

        type(ui, R.id.etOldPsk, "secret1");
        ui.findViewById(R.id.btnUpdatePsk).performClick();
        Dialog done = newDialog(fail);
        assertEquals("secret9", XmbServer.USERS.get(phone).psk);
        assertEquals("secret9", XSEUtils.mtaDecode(UserDb.get().getUser_psk()));
        // Clears earlier starts so the assertion below sees only the one caused by the confirm
        // button.
        shadowOf(app).clearNextStartedActivities();
        done.findViewById(android.R.id.button1).performClick();
        // Confirming the change logs the user out and sends them back to the login screen.
        assertFalse(UserLoginDb.isLogin());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAccountDestroysItOnTheServer() throws Exception {
        register("secret1");
        Activity act = login("secret1");
        final boolean[] ok = {false};
        XMBAccountRequest.deleteRequest(act, new RequestCallback() {
            public void onSucceed() {
                ok[0] = true;
            }

            public void onFailure(String msg) {
            }
        });
        // Deletion completes asynchronously, so the test waits for onSucceed before checking the
        // server.
        XmbTests.await(() -> ok[0]);
        assertNull(XmbServer.USERS.get(phone));
    }
}
