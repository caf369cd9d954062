/*
 * Tests the HomeFragment album grid filled from the local server: album rows with the VIP badge,
 * how clicks are gated by login and VIP state, and the failure dialog when the album request
 * fails. openGrid waits until either the loading view is gone or an alert dialog has appeared, so
 * the success case and the failure case share it. tearDown resets the static ad switch and logs
 * out, because both are process-wide state that would otherwise reach later tests.
 */
package com.pribevel.bsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtatro.sdk.payment.vo.ViPConfigVO;
import com.google.gson.Gson;
import com.normedex.sdk.utils.ACacheUtils;
import com.normedex.vvv.utils.AdSwitchUtils;
import com.pribevel.bsq.lhp.ui.home.HomeFragment;
import com.pribevel.bsq.vo.AlbumVO;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.ui.LoginActivity;
import com.solneto.xbqcore.utils.CacheUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.AlbumRoutes;
import stubserver.CoreServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void tearDown() {
        // Static flags outlive a single test in the same JVM and must be reset here.
        AdSwitchUtils.Sws.C1.flag = false;
        CacheUtils.exitLogin();
    }

    private RecyclerView openGrid(FragmentActivity activity) {
        HomeFragment fragment = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rv = fragment.getView().findViewById(R.id.rv);
        // Success hides the loading view and failure shows a dialog; waiting on only one of them
        // would time out in the other test.
        BsqTests.await(() -> fragment.getView().findViewById(R.id.loading).getVisibility() == View.GONE
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        return rv;
    }

    /**
     * Finds a row by album name rather than assuming the server's order; throws an AssertionError
     * carrying the name when the album is absent.
     */
    private static int position(RecyclerView rv, String name) {
        List<AlbumVO> data = ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) if (data.get(i).getName().equals(name)) return i;
        throw new AssertionError(name);
    }

    @Test
    public void gridListsServerAlbumsWithVipBadgeAndGatesLoginAndVip() throws Exception {
        BsqTests.startServer();
        BsqTests.picasso();
        // Logged in, with a cached VIP config whose paySwitch is on and the C1 switch set; this is
        // the state in which VIP albums are gated.
        CacheUtils.setLoginData(new Gson().fromJson("{\"userName\":\"tom\"}", LoginVO.class));
        ACacheUtils.setAppCacheObject("ViPConfigVO", new Gson().fromJson("{\"paySwitch\":true}", ViPConfigVO.class), 3600);
        AdSwitchUtils.Sws.C1.flag = true;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView rv = openGrid(activity);

        assertEquals(3 + 1, rv.getAdapter().getItemCount());
        // BsqTests.row lays the grid out first, so the holder for that position exists.
        View vip = BsqTests.row(rv, position(rv, "游戏语音"));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.iv_album_vip_img).getVisibility());
        assertEquals("阿强", ((TextView) vip.findViewById(R.id.tv_album_author)).getText().toString());
        View free = BsqTests.row(rv, position(rv, "搞笑配音"));
        // INVISIBLE rather than GONE, so the check also fixes how a free album hides its badge.
        assertEquals(View.INVISIBLE, free.findViewById(R.id.iv_album_vip_img).getVisibility());

        // The user is logged in but not VIP, so the VIP album shows a dialog instead of opening.
        vip.performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        free.performClick();
        assertEquals(AlbumDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After logging out even the free album leads to LoginActivity instead of the detail
        // screen.
        CacheUtils.exitLogin();
        free.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverDownShowsTheFailureDialog() throws Exception {
        BsqTests.startServer();
        BsqTests.picasso();
        // The album route is replaced with an empty 503 reply, which the fragment reports in its
        // dialog as an IOException.
        CoreServer.route("/bsq/album/list", ex -> CoreServer.bytes(ex, "text/plain", new byte[0], 503));
        try {
            openGrid(Robolectric.buildActivity(FragmentActivity.class).setup().get());
            assertEquals("失败的原因：java.io.IOException: HTTP 503",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            // Restores the normal album routes even if an assertion fails, since the server
            // outlives this test.
            AlbumRoutes.register();
        }
    }
}
