/*
 * Tests Main3Activity: title-bar and drawer navigation, the drawer header's login and logout, and
 * account deletion across the app server and the XMB server. The first test visits every drawer
 * item that has a destination in the nav graph, then checks that the header name follows the
 * cached login through a LoginEvent and a confirmed logout. The second creates an account on both
 * servers and then removes it from the XMB server's users only, so that server refuses the
 * deletion; the app must still delete the account on its own server and log out.
 */
package com.pribevel.bsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;
import com.pribevel.bsq.lhp.Main3Activity;
import com.google.gson.Gson;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.evnetbus.LoginEvent;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.pribevel.bsq.testutil.Mic;
import com.xmb.mta.util.XmbTests;

import stubserver.CoreServer;
import stubserver.XmbServer;

@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {

    @Test
    public void drawerOpensDestinationsAndHeaderOpensLogin() throws Exception {
        BsqTests.startServer();
        BsqTests.picasso();
        Main3Activity a = Robolectric.buildActivity(Main3Activity.class).setup().get();
        NavController nav = Navigation.findNavController(a, R.id.nav_host_fragment);
        // The graph's start destination is nav_home.
        assertEquals(R.id.nav_home, nav.getCurrentDestination().getId());

        // The favorite action in the options menu moves to the gallery, and back returns to home.
        shadowOf(a).clickMenuItem(R.id.action_favorite);
        assertEquals(R.id.nav_gallery, nav.getCurrentDestination().getId());
        a.onBackPressed();
        assertEquals(R.id.nav_home, nav.getCurrentDestination().getId());

        NavigationView drawer = a.findViewById(R.id.nav_view);
        for (int i = 0; i < drawer.getMenu().size(); i++) {
            MenuItem item = drawer.getMenu().getItem(i);
            // Menu items with no node in the graph do not navigate and are skipped; only mapped
            // items are checked.
            if (nav.getGraph().findNode(item.getItemId()) == null) continue;
            drawer.getMenu().performIdentifierAction(item.getItemId(), 0);
            assertEquals(item.getItemId(), nav.getCurrentDestination().getId());
        }

        TextView name = drawer.getHeaderView(0).findViewById(R.id.tvUserName);
        assertEquals("未登录", name.getText().toString());
        name.performClick();
        // A click on the header name while logged out starts LoginActivity for a result.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());

        CacheUtils.setLoginData(new Gson().fromJson("{\"userName\":\"tom\"}", LoginVO.class));
        // The header changes once the event is posted, reading the login data cached just before.
        EventBus.getDefault().post(new LoginEvent());
        assertEquals("tom", name.getText().toString());
        drawer.getHeaderView(0).findViewById(R.id.ivLogout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the logout posted to the main thread before the header is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("未登录", name.getText().toString());
        assertFalse(CacheUtils.isLogin());
    }

    @Test
    public void deletedOnTheAppServerButRefusedByXmbStillLogsOut() throws Exception {
        BsqTests.startServer();
        XmbTests.startServer();
        BsqTests.picasso();
        Main3Activity a = Robolectric.buildActivity(Main3Activity.class).setup().get();
        // Creates the account del2 on both servers and logs in with it.
        Mic.accountOnBothServers(a, "del2", "pw123456");
        XmbServer.USERS.remove("del2"); // the XMB server will refuse the deletion

        NavigationView drawer = a.findViewById(R.id.nav_view);
        // Confirming the first dialog, then idling, brings up the password dialog that the
        // deletion needs.
        drawer.getHeaderView(0).findViewById(R.id.ivDeleteAccount).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.etName)).setText("pw123456");
        pwd.findViewById(R.id.tvConfirm).performClick();
        // The password dialog closes only after the server calls finish, so waiting for that
        // sequences the following checks.
        assertTrue(Mic.await(() -> !pwd.isShowing()));
        assertFalse(CoreServer.USERS.containsKey("del2"));
        assertFalse(CacheUtils.isLogin());
        assertEquals("未登录", ((TextView) drawer.getHeaderView(0).findViewById(R.id.tvUserName)).getText().toString());
    }
}
