/*
 * VIP screen showing the login name, the VIP deadline and the price, with buttons to log in and to
 * buy. onResume rebuilds all of this text from local stores (UserLoginDb, OrderBeanV2 and the
 * cached ViPConfigVO), so the display updates after returning from the login screen or the payment
 * page. pay asks the XMB server's create_order endpoint for an order tied to the device's combined
 * id, plus the user id when logged in. On success it sets PayUtils.paying and opens the returned
 * URL in an outside viewer, so a later PayUtils.onResume refreshes the orders.
 */
package com.evtatro.sdk.payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.OpenMtaSDK.R;
import com.evtatro.sdk.payment.db.UserLoginDb;
import com.evtatro.sdk.payment.utils.PayUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.evtatro.sdk.payment.vo.ViPConfigVO;
import com.normedex.sdk.ui.BaseAppCompatActivity;
import com.normedex.sdk.utils.ACacheUtils;
import com.normedex.sdk.utils.DateUtils;
import com.xmb.mta.util.ResultBean;
import com.xmb.mta.util.XMBApi;
import com.xmb.mta.util.XMBApiCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Legacy VIP page: VIP state, price from the VIP config, pay (an order on the XMB server) and login.
 */
public class PayVipActivity extends BaseAppCompatActivity {

    /**
     * Device id that device-bound orders are kept under.
     */
    public static String getCombinedIDV2() {
        // Built by ACacheUtils.getCombinedID from the fixed tag "BSQ"; pay sends it as
        // combined_id.
        return ACacheUtils.getCombinedID("BSQ");
    }

    TextView tvState, tvPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xpay_activity_vip);
        setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.xpay_vip_title);
        tvState = findViewById(R.id.tv_vip_state);
        tvPrice = findViewById(R.id.tv_vip_price);
        findViewById(R.id.btn_login).setOnClickListener(v -> UserLoginActivity.start(this));
        findViewById(R.id.btn_pay).setOnClickListener(v -> pay());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name appears only while UserLoginDb.isLogin holds; otherwise the not-logged-in
        // string is used. The deadline is formatted as yyyy-MM-dd only while hasViP is true.
        String user = UserLoginDb.isLogin() ? UserLoginDb.getUserName() : getString(R.string.xpay_not_login);
        tvState.setText(getString(R.string.xpay_vip_state, user, OrderBeanV2.hasViP()
                ? DateUtils.getStringByFormat(OrderBeanV2.getTotalDeadtime(), "yyyy-MM-dd") : getString(R.string.xpay_no_vip)));
        ViPConfigVO vo = ViPConfigVO.getAllViPConfig();
        // With no cached config the price line is left blank instead of being formatted with
        // missing values.
        tvPrice.setText(vo == null ? "" : getString(R.string.xpay_vip_price, vo.getVipName(), vo.getVipPrice(), vo.getVipDays()));
        // Set in onResume rather than onCreate so the login button hides after UserLoginActivity
        // finishes with a login.
        findViewById(R.id.btn_login).setVisibility(UserLoginDb.isLogin() ? View.GONE : View.VISIBLE);
    }

    void pay() {
        Map<String, String> p = new HashMap<>();
        p.put("combined_id", getCombinedIDV2());
        // A user who is not logged in sends an empty user_id, so the order is tied only to the
        // device id.
        p.put("user_id", UserLoginDb.isLogin() ? UserLoginDb.getUserID() : "");
        XMBApi.get("create_order", p, new XMBApiCallback<ResultBean>() {
            @Override
            public void onFailure(Call call, Exception e) {
                runOnUiThread(() -> Toast.makeText(getActivity(), R.string.xuser_connect_fail, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(ResultBean obj, Call call, Response response) {
                runOnUiThread(() -> {
                    if (obj.getResult_code() == 200) {
                        // Set before leaving the app so that the refresh runs on return.
                        PayUtils.paying = true;
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(obj.getResult_data())));
                    } else {
                        // Any code other than 200 shows the server's result_data as the message.
                        Toast.makeText(getActivity(), obj.getResult_data(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
}
