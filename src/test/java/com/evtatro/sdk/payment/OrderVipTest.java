/*
 * Covers the payment SDK's order state against the stub server. The first test fetches online
 * config and orders, then waits until every cached value they produce is present. It then checks
 * that the user has paid but is not a VIP, and that the VIP page's pay button is turned away. The
 * second test shows that the check type passed to updateOrderBean decides whether a stored, stale
 * login is sent with the order query and so cleared when the server rejects it.
 */
package com.evtatro.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.android.OpenMtaSDK.R;
import com.evtatro.sdk.payment.db.UserLoginDb;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.evtatro.sdk.payment.vo.UserLoginVO;
import com.evtatro.sdk.payment.vo.ViPConfigVO;
import com.evtatro.sdk.payment.web.PayWebApiCallback;
import com.google.gson.Gson;
import com.normedex.sdk.utils.ACacheUtils;
import com.normedex.vvv.utils.AdSwitchUtils;
import com.xmb.mta.util.ResultBean;
import com.xmb.mta.util.XmbOnlineConfigAgent;
import com.xmb.mta.util.XmbTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class OrderVipTest {

    @Test
    public void orderRefreshLeavesTheUserUnpaidAndTheVipPageCannotPay() throws Exception {
        XmbTests.startServer();
        XmbOnlineConfigAgent.updateOnlineConfig();
        OrderBeanV2.updateOrderBean();
        // Several independent async loads feed this: the C1 switch, the VIP config, the cached
        // order array and the server time. The test waits until all four are present.
        XmbTests.await(() -> AdSwitchUtils.Sws.C1.flag && ViPConfigVO.getAllViPConfig() != null
                && ACacheUtils.getCacheObject(OrderBeanV2.Cache_KEY_V2_ARY) != null
                && ACacheUtils.getAppCacheObject("xpay_net_time") instanceof Date);
        // hasPay and hasViP disagree here: the orders count as paid, yet no VIP is granted.
        assertTrue(OrderBeanV2.hasPay());
        assertFalse(OrderBeanV2.hasViP());

        // A plain activity is only a launcher for the VIP page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayUtils.gotoPersonalDataUI(host);
        // Builds the VIP page from the intent that gotoPersonalDataUI started.
        PayVipActivity vip = Robolectric.buildActivity(PayVipActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) vip.findViewById(R.id.tv_vip_state)).getText().toString().contains("非会员"));
        assertTrue(((TextView) vip.findViewById(R.id.tv_vip_price)).getText().toString().contains("30.00"));
        vip.findViewById(R.id.btn_pay).performClick();
        XmbTests.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付通道未开通，暂不能支付", ShadowToast.getTextOfLatestToast());
        // The paying flag is clear again once the pay attempt has been refused.
        assertFalse(PayUtils.paying);
        assertFalse(OrderBeanV2.hasViP());
    }

    @Test
    public void chosenCheckTypeDecidesHowOrdersAreQueried() throws Exception {
        XmbTests.startServer();
        // A stored login with a token the stub server will refuse.
        UserLoginDb.save(new Gson().fromJson("{\"id\":1,\"token\":\"stale\",\"user_name\":\"13900000000\"}", UserLoginVO.class));
        // One-element array so the anonymous callback can hand its result back to the test thread.
        final ResultBean[] got = {null};
        PayWebApiCallback<ResultBean> cb = new PayWebApiCallback<ResultBean>() {
            public void onFailure(Call call, Exception e) {
            }

            public void onResponse(ResultBean obj, Call call, Response response) {
                got[0] = obj;
            }
        };
        // by device: the stale login is not asked about
        OrderBeanV2.updateOrderBean(cb, null, OrderBeanV2.CHECK_VIP_TYPE_CID);
        XmbTests.await(() -> got[0] != null);
        assertEquals(200, got[0].getResult_code());
        // The device-based query left the stale login in place.
        assertTrue(UserLoginDb.isLogin());
        // by default (an old app): the login is checked, and the server refuses the stale token
        got[0] = null;
        // The overload without a check type, which is expected to query with the stored login.
        OrderBeanV2.updateOrderBean(cb, null);
        XmbTests.await(() -> got[0] != null);
        // The server's refusal of the stale token logged the user out locally.
        assertFalse(UserLoginDb.isLogin());
    }
}
