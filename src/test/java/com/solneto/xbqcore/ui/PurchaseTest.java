/*
 * Robolectric tests of the purchase screens CommonProductActivity and GoldCoinActivity against
 * CoreServer. setUp empties users and orders, resets the pay configs, adds buyer01 and caches its
 * login. Paying checks the phone field, creates an order on CoreServer and asks the static
 * PayTask.answer for a result. With alipayPays in place the screen then polls the order status
 * until CoreServer.setOrderStatus changes it, and finishes or shows a toast. polling() detects
 * that loop from live thread stacks, and tearDown puts the default answer back because it is
 * shared by every test in the JVM.
 */
package com.solneto.xbqcore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.Utils;
import com.solneto.xbqcore.R;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.dto.LoginDto;
import com.solneto.xbqcore.utils.CacheUtils;
import com.xmb.mta.util.XmbTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubserver.CoreServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * This keeps whatever answer PayTask held when this class was initialized. Tests that never
     * call alipayPays run with it and expect the payment-failed toast.
     */
    static final PayTask.Answer UNPAID = PayTask.answer;

    /** Alipay answering "paid": only these tests put it in. */
    static void alipayPays() {
        // The answer echoes the order info back as "result" alongside the resultStatus entry.
        PayTask.answer = orderInfo -> {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            return result;
        };
    }

    @After
    public void tearDown() {
        // PayTask.answer is static, so without this restore one test's paying answer would carry
        // into the next.
        PayTask.answer = UNPAID;
    }

    @Before
    public void setUp() throws Exception {
        XmbTests.retry(() -> CoreServer.start(URI.create(Utils.getApp().getString(R.string.core_api_base_url)).getPort()));
        // Clearing the maps makes ORDERS.isEmpty and iterator().next() see only this test's
        // orders. The configs are reset because unknownFeatureAndWeChatOnlyWhenConfigured changes
        // them.
        CoreServer.USERS.clear();
        CoreServer.ORDERS.clear();
        CoreServer.CONFIGS.put("disable_alipay", "false");
        CoreServer.CONFIGS.put("wxappId", "");
        CoreServer.User u = new CoreServer.User();
        u.userId = "1";
        u.userName = "buyer01";
        u.password = "secret1";
        CoreServer.USERS.put(u.userName, u);
        // The login is done synchronously through the service, with no screen involved.
        CacheUtils.setLoginData(HttpUtils.getService(CommonApiService.class).login(new LoginDto("buyer01", "secret1")).getData());
    }

    static <T extends Activity> T open(Class<T> cls, String feature) throws Exception {
        Intent intent = new Intent(Utils.getApp(), cls).putExtra("title", "购买").putExtra("feature", feature);
        T act = Robolectric.buildActivity(cls, intent).setup().get();
        // A screen that finished during setup, as with an unknown feature, has no list to wait
        // for, so it is returned as is.
        if (!act.isFinishing()) {
            RecyclerView rv = act.findViewById(R.id.recyclerview);
            XmbTests.await(() -> rv.getAdapter().getItemCount() > 0);
            // measure(0, 0) is unspecified in both directions. The 480x800 layout then creates
            // view holders, so findViewHolderForAdapterPosition returns rows.
            rv.measure(0, 0);
            rv.layout(0, 0, 480, 800);
        }
        return act;
    }

    static boolean checked(Activity act, int position) {
        RecyclerView rv = act.findViewById(R.id.recyclerview);
        // The checked state is read from the adapter's item list, not from the row views.
        return ((CommonProductAdapter) rv.getAdapter()).getList().get(position).isChecked();
    }

    static void pay(Activity act, String phone) {
        ((EditText) act.findViewById(R.id.et_contact_phone)).setText(phone);
        act.findViewById(R.id.tvbtn_pay).performClick();
    }

    /** Some thread is in an order polling loop of a purchase screen. */
    static boolean polling() {
        // Every live thread's stack is scanned for a frame whose method name starts with
        // lambda$getOrderStatus. The result is true while any such loop is running.
        return Thread.getAllStackTraces().values().stream().anyMatch(st -> Arrays.stream(st)
                .anyMatch(f -> f.getMethodName().startsWith("lambda$getOrderStatus")));
    }

    @Test
    public void buyVipUnpaidStaysAndNeedsPhone() throws Exception {
        Activity act = open(CommonProductActivity.class, FeatureEnum.TEXT2VOICE.name());
        RecyclerView rv = act.findViewById(R.id.recyclerview);
        // Exactly two products are expected. The first starts checked, and clicking the second
        // moves the check to it, so only one is ever selected.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(checked(act, 0));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(checked(act, 1));
        assertFalse(checked(act, 0));
        assertEquals(View.GONE, act.findViewById(R.id.fl_wx_pay).getVisibility());

        // A phone made only of a space is refused with a toast before any order reaches
        // CoreServer.
        pay(act, " ");
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(CoreServer.ORDERS.isEmpty());
        // With the default answer, the order is created for the selected second product (sku
        // TV_YEAR), but it stays PENDING, the screen stays open and the feature remains unusable.
        pay(act, "13800000000");
        XmbTests.await(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
        CoreServer.Order order = CoreServer.ORDERS.values().iterator().next();
        assertEquals("TV_YEAR", order.sku);
        assertEquals("PENDING", order.payStatus);
        assertFalse(act.isFinishing());
        assertFalse(CacheUtils.canUse(FeatureEnum.TEXT2VOICE));
    }

    @Test
    public void buyVipPaidPollsOrderAndRefreshesFeatures() throws Exception {
        alipayPays();
        Activity act = open(CommonProductActivity.class, FeatureEnum.CALL_RECORDING.name());
        pay(act, "13800000000");
        XmbTests.await(() -> !CoreServer.ORDERS.isEmpty());
        // The half-second pause shows the screen keeps waiting while the order is pending and does
        // not finish on the pay answer alone.
        Thread.sleep(500);
        assertFalse(act.isFinishing());
        // Marking the only order PAID lets the poll finish the screen with RESULT_OK. Only the
        // bought feature becomes usable, not TEXT2VOICE.
        CoreServer.setOrderStatus(CoreServer.ORDERS.keySet().iterator().next(), "PAID");
        XmbTests.await(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertTrue(CacheUtils.canUse(FeatureEnum.CALL_RECORDING));
        assertFalse(CacheUtils.canUse(FeatureEnum.TEXT2VOICE));
    }

    @Test
    public void buyGoldCoinsPaidRefreshesCoins() throws Exception {
        alipayPays();
        // A null feature extra is passed, and this screen still loads products.
        Activity act = open(GoldCoinActivity.class, null);
        pay(act, "13800000000");
        XmbTests.await(() -> !CoreServer.ORDERS.isEmpty());
        // A CLOSED order produces its toast and leaves the screen open, so the same screen can pay
        // again.
        CoreServer.setOrderStatus(CoreServer.ORDERS.keySet().iterator().next(), "CLOSED");
        XmbTests.await(() -> "交易已关闭".equals(ShadowToast.getTextOfLatestToast()));
        // paying again in the same screen polls the new order
        pay(act, "13800000000");
        XmbTests.await(() -> CoreServer.ORDERS.size() == 2);
        // Two orders now exist. The first is CLOSED, so filtering on PENDING picks the new one,
        // and paying it is expected to bring the cached coin count to 100.
        CoreServer.setOrderStatus(CoreServer.ORDERS.values().stream().filter(o -> "PENDING".equals(o.payStatus)).findFirst().get().orderNo, "PAID");
        XmbTests.await(act::isFinishing);
        assertEquals(100, (int) CacheUtils.getLoginData().getGoldCoin());
    }

    @Test
    public void orderStatusFailureOrLeavingEndsPolling() throws Exception {
        alipayPays();
        for (Class<? extends Activity> cls : Arrays.asList(CommonProductActivity.class, GoldCoinActivity.class)) {
            // the server no longer knows the order: its answer is shown and the dialog closes
            CoreServer.ORDERS.clear();
            ShadowToast.reset();
            Activity act = open(cls, FeatureEnum.TEXT2VOICE.name());
            pay(act, "13800000000");
            XmbTests.await(() -> !CoreServer.ORDERS.isEmpty());
            // The orders are removed while the screen polls, so the next status answer is the
            // not-found error. That answer is shown and the dialog closes, while the screen stays
            // open.
            CoreServer.ORDERS.clear();
            XmbTests.await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(act.isFinishing());

            // the user leaves while the order is pending
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls,
                    new Intent(Utils.getApp(), cls).putExtra("feature", FeatureEnum.TEXT2VOICE.name())).setup();
            RecyclerView rv = c.get().findViewById(R.id.recyclerview);
            XmbTests.await(() -> rv.getAdapter().getItemCount() > 0);
            pay(c.get(), "13800000000");
            XmbTests.await(PurchaseTest::polling);
            c.pause().stop().destroy();
            XmbTests.await(() -> !polling());
        }
    }

    @Test
    public void unknownFeatureAndWeChatOnlyWhenConfigured() throws Exception {
        // "NO_SUCH" names no FeatureEnum value, so setup shows the toast and finishes, and open
        // skips the list wait.
        Activity act = open(CommonProductActivity.class, "NO_SUCH");
        assertEquals("feature不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());

        CoreServer.CONFIGS.put("disable_alipay", "true");
        CoreServer.CONFIGS.put("wxappId", "wx0000");
        UserViewModel vm = new UserViewModel();
        // The new configs are fetched into the cache through UserViewModel before the next screen
        // opens, so that screen builds its pay options from them.
        vm.getConfigs();
        XmbTests.await(() -> vm.configsLiveData.getValue() != null);
        act = open(CommonProductActivity.class, FeatureEnum.TEXT2VOICE.name());
        assertEquals(View.GONE, act.findViewById(R.id.fl_alipay).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.fl_wx_pay).getVisibility());
        pay(act, "13800000000");
        // After 300 ms, paying with only the wx option shown has put no order on CoreServer.
        Thread.sleep(300);
        assertTrue(CoreServer.ORDERS.isEmpty());
    }
}
