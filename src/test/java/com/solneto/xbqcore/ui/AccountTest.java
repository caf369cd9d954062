/*
 * Robolectric tests of the register, login and auto-login flows, run against CoreServer and the
 * server XmbTests.startServer brings up. They check field errors and the agreement toast, which
 * appear synchronously on click, and check server-side results in CoreServer.USERS and
 * XmbServer.USERS after the screen finishes. They also check the cached login in CacheUtils and
 * count the LoginEvent posts this test receives on EventBus. The register and login helpers fill
 * the form and click without waiting, so each test either asserts validation at once or awaits
 * isFinishing or a toast.
 */
package com.solneto.xbqcore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.solneto.xbqcore.R;
import com.solneto.xbqcore.net.evnetbus.LoginEvent;
import com.solneto.xbqcore.net.common.vo.UserPassword;
import com.solneto.xbqcore.utils.CacheUtils;
import com.xmb.mta.util.XmbTests;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import stubserver.CoreServer;
import stubserver.XmbServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit creates a new instance for each test method, so this count starts at zero in every
     * test.
     */
    int loginEvents;

    /**
     * EventBus's default thread mode delivers the event on the thread that posts it.
     */
    @Subscribe
    public void onLogin(LoginEvent e) {
        loginEvents++;
    }

    @Before
    public void setUp() throws Exception {
        XmbTests.retry(() -> CoreServer.start(URI.create(Utils.getApp().getString(R.string.core_api_base_url)).getPort()));
        XmbTests.startServer();
        // Registering this instance is what lets onLogin count events during the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without unregistering, the default bus would keep every finished test instance
        // subscribed.
        EventBus.getDefault().unregister(this);
    }

    static void type(EditText et, String s) {
        et.setText(s);
    }

    static EditText et(Activity act, int id) {
        return act.findViewById(id);
    }

    /**
     * The form is filled, the agreement box is set as given, and register is clicked. The helper
     * returns without waiting, so callers await finishing or read the validation errors directly.
     */
    RegisterActivity register(String name, String psk, String psk2, boolean agree) throws Exception {
        RegisterActivity act = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(et(act, R.id.et_user_name), name);
        type(et(act, R.id.et_password), psk);
        type(et(act, R.id.et_confirm_password), psk2);
        ((CheckBox) act.findViewById(R.id.chk_read_user_agreement)).setChecked(agree);
        act.findViewById(R.id.tv_register).performClick();
        return act;
    }

    /**
     * The agreement box is always ticked here, and loginChecksFieldsAgreementAndPassword unticks
     * it by hand when it needs to.
     */
    LoginActivity login(String name, String psk) {
        LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(et(act, R.id.et_user_name), name);
        type(et(act, R.id.et_password), psk);
        ((CheckBox) act.findViewById(R.id.chk_read_user_agreement)).setChecked(true);
        act.findViewById(R.id.tv_login).performClick();
        return act;
    }

    @Test
    public void registerThenLoginSavesLoginOnBothServers() throws Exception {
        RegisterActivity reg = register("alice01", "secret1", "secret1", true);
        XmbTests.await(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The password is checked in CoreServer's record, and XmbServer is expected to hold the
        // same user name.
        assertEquals("secret1", CoreServer.USERS.get("alice01").password);
        assertTrue(XmbServer.USERS.containsKey("alice01"));

        LoginActivity act = login("alice01", "secret1");
        XmbTests.await(act::isFinishing);
        // RESULT_OK is read from the shadow, so the login screen must have set it before
        // finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(CacheUtils.isLogin());
        assertEquals("alice01", CacheUtils.getLoginData().getUserName());
        // The cached token must be the one CoreServer issued to this user.
        assertEquals(CoreServer.USERS.get("alice01").token, CacheUtils.getToken());
        UserPassword up = CacheUtils.getUserPassword();
        assertEquals("secret1", up.getPassword());
        // A login typed into the form leaves isSystemAutoLogin false, unlike autoLogin below.
        assertFalse(up.isSystemAutoLogin());
        // Exactly one event is expected across register plus login.
        assertEquals(1, loginEvents);
    }

    @Test
    public void loginChecksFieldsAgreementAndPassword() throws Exception {
        // The name "ab" is rejected with the user-name error before the password is looked at.
        LoginActivity act = login("ab", "secret1");
        assertEquals(act.getString(R.string.xuser_error_user_name), et(act, R.id.et_user_name).getError().toString());
        et(act, R.id.et_user_name).setText("bobby01");
        // With a valid name, the three-character password "123" gets the password error.
        et(act, R.id.et_password).setText("123");
        act.findViewById(R.id.tv_login).performClick();
        assertEquals(act.getString(R.string.xuser_error_psk), et(act, R.id.et_password).getError().toString());
        et(act, R.id.et_password).setText("secret1");
        ((CheckBox) act.findViewById(R.id.chk_read_user_agreement)).setChecked(false);
        // Valid fields with the agreement unticked produce the agreement toast and no request.
        act.findViewById(R.id.tv_login).performClick();
        assertEquals("请先同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());

        XmbTests.await(register("bobby01", "secret1", "secret1", true)::isFinishing);
        // The wrong password reaches the server, so the error toast arrives asynchronously. The
        // screen must stay open and cache no login data.
        LoginActivity wrong = login("bobby01", "wrong12");
        XmbTests.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        assertNull(CacheUtils.getLoginData());
    }

    @Test
    public void registerRejectsMismatchNoAgreementAndDuplicate() throws Exception {
        RegisterActivity act = register("carol01", "secret1", "secret2", true);
        // Mismatched passwords get the confirm-field error, and the unticked agreement run below
        // is expected to leave CoreServer without the user.
        assertEquals(act.getString(R.string.xuser_error_psk2), et(act, R.id.et_confirm_password).getError().toString());
        act = register("carol01", "secret1", "secret1", false);
        assertEquals("请先同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertFalse(CoreServer.USERS.containsKey("carol01"));

        XmbTests.await(register("carol01", "secret1", "secret1", true)::isFinishing);
        // A second registration with a taken name is refused with a toast, and the first password
        // is kept in CoreServer.
        RegisterActivity again = register("carol01", "other12", "other12", true);
        XmbTests.await(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals("secret1", CoreServer.USERS.get("carol01").password);
    }

    @Test
    public void autoLoginMakesAndReusesTheDeviceAccount() throws Exception {
        // Fixing ANDROID_ID gives both UserViewModel calls the same device, so the second
        // autoLogin is expected to return the same account name, with a token.
        Settings.Secure.putString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID, "device01");
        UserViewModel vm = new UserViewModel();
        vm.autoLogin();
        XmbTests.await(() -> vm.loginLiveData.getValue() != null);
        // The answer's message is passed as the assertion message, so a failed login reports the
        // server's reason.
        assertTrue(vm.loginLiveData.getValue().getMessage(), vm.loginLiveData.getValue().success());
        UserPassword up = CacheUtils.getUserPassword();
        assertTrue(up.isSystemAutoLogin());
        assertEquals(up.getUserName(), vm.loginLiveData.getValue().getData().getUserName());

        UserViewModel again = new UserViewModel();
        again.autoLogin();
        XmbTests.await(() -> again.loginLiveData.getValue() != null);
        assertEquals(up.getUserName(), again.loginLiveData.getValue().getData().getUserName());
        assertNotNull(again.loginLiveData.getValue().getData().getToken());
    }
}
