/*
 * Exercises the settings page that Main3Activity shows through navigation. Setup allows overlays,
 * prepares Picasso, builds the activity and navigates to the page. It then idles 2 s so the float
 * ball opens, and takes the fragment from the nav host's child fragment manager. The tests cover
 * the delay menu, the float-ball toggle and whether its state persists, copying the machine code,
 * float repair, the online-config QQ row, and account deletion. The QQ and deletion tests start
 * local HTTP servers.
 */
package com.pribevel.bsq.lhp.ui.slideshow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.blankj.utilcode.util.Utils;
import com.normedex.vvv.utils.AdSwitchUtils;
import com.pribevel.bsq.MainActivity;
import com.pribevel.bsq.R;
import com.pribevel.bsq.db.LocalCache;
import com.pribevel.bsq.lhp.Main3Activity;
import com.pribevel.bsq.testutil.Mic;
import com.solneto.xbqcore.utils.CacheUtils;
import com.xmb.mta.util.XmbOnlineConfigAgent;
import com.xmb.mta.util.XmbTests;
import com.yhao.floatwindow.util.CombinedIDUtil;
import com.yhao.floatwindow.util.FloatUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.CoreServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlideshowFragmentTest {
    private ActivityController<Main3Activity> controller;
    private Main3Activity a;
    private SlideshowFragment f;

    @Before
    public void openSettings() {
        // The float ball can only be shown when overlay drawing is allowed.
        ShadowSettings.setCanDrawOverlays(true);
        Mic.picasso();
        controller = Robolectric.buildActivity(Main3Activity.class).setup();
        a = controller.get();
        Navigation.findNavController(a, R.id.nav_host_fragment).navigate(R.id.nav_slideshow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // onResume opens the ball after 1 s
        // The page on screen is the primary navigation fragment of the host's child manager.
        f = (SlideshowFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Clicks the first view in the dialog whose text contains the given text. It throws when
     * nothing matches.
     */
    private static void clickText(Dialog d, String text) {
        ArrayList<View> found = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void delayMenuSetsTheDelayShownInTheRow() {
        f.viewBinding.itemDelayTime.performClick();
        clickText(ShadowDialog.getLatestDialog(), "3秒");
        // Picking 3 s updates both the row's label and the stored delay.
        assertEquals("当前：3秒", f.viewBinding.tvCurDelay.getText().toString());
        assertEquals(3, LocalCache.getDelayPlayTime(a));
    }

    @Test
    public void floatToggleHidesAndShowsTheBallAndIsKept() {
        assertTrue(FloatUtils.isShowing());
        f.viewBinding.itemFloatToggle.performClick();
        assertFalse(FloatUtils.isShowing(FloatUtils.FLOAT_BALL));
        // The switch background must be built from the closed-toggle drawable.
        assertEquals(R.drawable.icon_toggle_close, shadowOf(f.viewBinding.ivSwitch.getBackground()).getCreatedFromResId());
        // A fresh activity gets the same 2 s for its delayed open. The ball stays hidden, so the
        // off state was stored.
        ActivityController<Main3Activity> again = Robolectric.buildActivity(Main3Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(FloatUtils.isShowing(FloatUtils.FLOAT_BALL));
        f.viewBinding.itemFloatToggle.performClick();
        assertTrue(FloatUtils.isShowing());
        // Turning the toggle back on shows the ball again and stores true.
        assertTrue(LocalCache.getFloatToggle(a));
        again.pause().stop().destroy();
    }

    @Test
    public void copyMachineCodePutsItOnTheClipboard() {
        f.viewBinding.itemCode.performClick();
        // In the machine-code dialog, the negative button copies.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        ClipboardManager cm = a.getSystemService(ClipboardManager.class);
        // The clipboard holds the code followed by a fixed suffix.
        assertEquals(CombinedIDUtil.getCode() + ";0BSQ", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void floatRepairRestartsToTheMainScreen() {
        f.viewBinding.itemFloatRepair.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the repair post its second dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick(); // 立即重启
        // The restart is started from the application, not the activity.
        assertEquals(MainActivity.class.getName(), shadowOf(a.getApplication()).getNextStartedActivity().getComponent().getClassName());
        MainActivity restart = Robolectric.setupActivity(MainActivity.class);
        // MainActivity forwards to Main3Activity and finishes.
        assertEquals(Main3Activity.class.getName(), shadowOf(restart).getNextStartedActivity().getComponent().getClassName());
        assertTrue(restart.isFinishing());
    }

    @Test
    public void qqRowShowsTheServedNumber() throws Exception {
        XmbTests.startServer();
        // This fetches the online config from the local server, and the wait ends once kf_qq is
        // filled in.
        XmbOnlineConfigAgent.updateOnlineConfig(); // as the start does
        XmbTests.await(() -> AdSwitchUtils.Vs.kf_qq.value != null);
        // Navigating again builds a new page, which reads the value that has just arrived.
        Navigation.findNavController(a, R.id.nav_host_fragment).navigate(R.id.nav_slideshow);
        shadowOf(Looper.getMainLooper()).idle();
        f = (SlideshowFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The number is expected inside full-width brackets.
        assertEquals("（800100200）", f.viewBinding.tvKfQq.getText().toString());
    }

    @Test
    public void deleteAccountAsksThePasswordThenDeletesOnBothServersAndLogsOut() throws Exception {
        f.viewBinding.itemDeleteAccount.performClick();
        // Without a login, only a toast is shown and no dialog opens.
        assertEquals("还未登录，请先登录", ShadowToast.getTextOfLatestToast());

        // The port comes from the core API base URL resource, so the app's requests reach this
        // server.
        XmbTests.retry(() -> CoreServer.start(URI.create(Utils.getApp().getString(com.solneto.xbqcore.R.string.core_api_base_url)).getPort()));
        XmbTests.startServer();
        // The account is created on both servers and logged in locally.
        Mic.accountOnBothServers(a, "del1", "pw123456");

        f.viewBinding.itemDeleteAccount.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirm step open the password dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pwd = ShadowDialog.getLatestDialog();
        pwd.findViewById(R.id.tvConfirm).performClick();
        // An empty password is refused on the spot.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) pwd.findViewById(R.id.etName)).setText("wrong");
        pwd.findViewById(R.id.tvConfirm).performClick();
        // A wrong password is checked by a server, so the toast arrives later and the login stays.
        assertTrue(Mic.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(CacheUtils.isLogin());
        ((EditText) pwd.findViewById(R.id.etName)).setText("pw123456");
        pwd.findViewById(R.id.tvConfirm).performClick();
        assertTrue(Mic.await(() -> !pwd.isShowing()));
        // The right password closes the dialog, logs out, removes the user from CoreServer and
        // resets the drawer name.
        assertFalse(CacheUtils.isLogin());
        assertFalse(CoreServer.USERS.containsKey("del1"));
        assertEquals("未登录", ((TextView) a.findViewById(R.id.tvUserName)).getText().toString());
    }
}
