/*
 * Sells gold-coin products through an app payment flow and returns RESULT_OK once the server
 * reports the order paid. initView reads the title and description extras, loads the product list
 * and wires the pay-type and pay buttons; confirmOrder asks the view model for an order, whose
 * reply drives PayTask on the network executor, whose result map in turn drives getOrderStatus.
 * Each stage hands off to the next through a view-model LiveData observed in initObservers, so the
 * main thread only reacts to posted values. The confirmed order is kept in confirmOrderVO between
 * stages, and shouldLoading is shared by the polling thread and onDestroy.
 */
package com.solneto.xbqcore.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.solneto.xbqcore.R;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.base.CheckableBean;
import com.solneto.xbqcore.constants.PayTypeEnum;
import com.solneto.xbqcore.databinding.ActivityGoldCoinBinding;
import com.solneto.xbqcore.net.ApiResponse;
import com.solneto.xbqcore.net.BaseDto;
import com.solneto.xbqcore.net.DataResponse;
import com.solneto.xbqcore.net.HttpUtils;
import com.solneto.xbqcore.net.common.CommonApiService;
import com.solneto.xbqcore.net.common.dto.ConfirmOrderDto;
import com.solneto.xbqcore.net.common.dto.OrderStatusDto;
import com.solneto.xbqcore.net.common.vo.ConfirmOrderVO;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.net.common.vo.OrderVO;
import com.solneto.xbqcore.net.common.vo.ProductVO;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.Linq;
import com.solneto.xbqcore.utils.PublicUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class GoldCoinActivity extends BaseActivity<ActivityGoldCoinBinding, GoldCoinViewModel> {

    /**
     * Both come from the intent extras put by the static starters below; initView reads them once.
     */
    public String title;
    public String buyDesc;

    /**
     * Plain launch with no result; the startForResult variants let the caller learn of a paid
     * order, since RESULT_OK is set only after the server confirms payment.
     */
    public static void startActivity(Context context, String title, String buyDesc) {
        Intent intent = new Intent(context, GoldCoinActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("buyDesc", buyDesc);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode, String title, String buyDesc) {
        Intent intent = new Intent(activity, GoldCoinActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("buyDesc", buyDesc);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the fragment's own startActivityForResult, so the result is delivered to that
     * fragment's onActivityResult.
     */
    public static void startForResult(Fragment fragment, int requestCode, String title, String buyDesc) {
        Intent intent = new Intent(fragment.getContext(), GoldCoinActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("buyDesc", buyDesc);
        fragment.startActivityForResult(intent, requestCode);
    }

    GoldCoinAdapter adapter;
    /**
     * Registered in initView with the cached wxappId config value and unregistered in onDestroy.
     */
    WxService wxService = new WxService();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold_coin;
    }

    @Override
    protected void initObservers() {
        viewModel.productListLiveData.observe(this, new Observer<DataResponse<List<ProductVO>>>() {
            @Override
            public void onChanged(DataResponse<List<ProductVO>> res) {
                if (res.success()) {
                    // Each product is wrapped so the adapter can mark one as selected; the first
                    // is preselected so tapping pay at once still has a product, while an empty
                    // list leaves nothing selected and confirmOrder then shows its choose-product
                    // message.
                    List<CheckableBean<ProductVO>> datas = Linq.of(res.getData()).map(x -> new CheckableBean<ProductVO>(x)).toList();
                    if (datas.size() > 0) {
                        datas.get(0).setChecked(true);
                    }
                    adapter.addDatas(datas);
                } else {
                    showToast(res.getMessage());
                }
            }
        });
        viewModel.confirmOrderLiveData.observe(this, new Observer<DataResponse<ConfirmOrderVO>>() {
            @Override
            public void onChanged(DataResponse<ConfirmOrderVO> res) {
                if (res.success()) {
                    // Kept in a field because the payment-result observer and the polling thread
                    // need the order number after this callback returns.
                    confirmOrderVO = res.getData();
                    // payV2 blocks until the payment flow ends, so it runs on the network
                    // executor; postValue then delivers the result map on the main thread to the
                    // observer below.
                    AppExecutors.runNetworkIO(() -> {
                        PayTask alipay = new PayTask(GoldCoinActivity.this);
                        Map<String, String> result = alipay.payV2(confirmOrderVO.getPaymentData(), true);
                        viewModel.alipayResultLiveData.postValue(result);
                    });
                } else {
                    showToast(res.getMessage());
                }
            }
        });
        viewModel.alipayResultLiveData.observe(this, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> result) {
                PayResult payResult = new PayResult(result);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                // Each code matched by a toast branch ends the flow here with no server check; the
                // first code and every unmatched one go to getOrderStatus instead.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    getOrderStatus(confirmOrderVO.getOrderNo());
                } else if (TextUtils.equals(resultStatus, "4000")) {
                    showToast("订单支付失败");
                } else if (TextUtils.equals(resultStatus, "5000")) {
                    showToast("重复请求");
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    showToast("用户取消");
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    showToast("网络错误");
                } else if (TextUtils.equals(resultStatus, "其它")) {
                    showToast("其它支付错误");
                } else {
                    // Unlisted codes are handled like the first branch, leaving the server to
                    // decide whether the order was paid.
                    getOrderStatus(confirmOrderVO.getOrderNo());
                }
            }
        });
        // Receives the single value each polling run posts. hideLoading closes the dialog
        // getOrderStatus opened; on success the startForResult caller gets RESULT_OK and the
        // screen closes, otherwise the message shows and the user stays on this screen.
        viewModel.orderStatusLiveData.observe(GoldCoinActivity.this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse resp) {
                hideLoading();
                if (resp.success()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(resp.getMessage());
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in initView; it acts as back, so no result is set.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        // Undone in onDestroy; when the config key is absent the empty default is passed.
        wxService.registToWx(this, CacheUtils.getConfig("wxappId", ""));
        // Pan mode shifts the window instead of resizing it, keeping the focused phone field above
        // the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        title = getIntent().getStringExtra("title");
        buyDesc = getIntent().getStringExtra("buyDesc");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // An empty or null description hides the whole block, not just the text.
        viewBinding.tvBuyDesc.setText(buyDesc);
        if (TextUtils.isEmpty(buyDesc)) {
            viewBinding.llBuyDesc.setVisibility(View.GONE);
        }
        adapter = new GoldCoinAdapter(this);
        viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerview.setAdapter(adapter);
        // The result arrives through productListLiveData, whose observer fills the adapter created
        // just above.
        viewModel.loadProducts();
        viewBinding.flAlipay.setOnClickListener(v -> {
            changePayType(PayTypeEnum.ALIPAY_APP);
        });
        viewBinding.flWxPay.setOnClickListener(v -> {
            changePayType(PayTypeEnum.WXPAY_APP);
        });
        viewBinding.tvbtnPay.setOnClickListener(v -> {
            confirmOrder();
        });
    }

    /**
     * Default pay type; changePayType replaces it and confirmOrder reads it when building the
     * order.
     */
    PayTypeEnum payType = PayTypeEnum.ALIPAY_APP;

    /**
     * payType is stored for any value, but only the two known types repaint the checkbox icons,
     * moving the checked image between them.
     */
    private void changePayType(PayTypeEnum type) {
        payType = type;
        if (type == PayTypeEnum.WXPAY_APP) {
            viewBinding.ivAlipayCheckbox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_round_unchecked));
            viewBinding.ivWxPayCheckbox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_round_checked));
        } else if (type == PayTypeEnum.ALIPAY_APP) {
            viewBinding.ivAlipayCheckbox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_round_checked));
            viewBinding.ivWxPayCheckbox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_round_unchecked));
        }
    }

    private void confirmOrder() {
        // Trimmed, so a phone of only spaces counts as empty and stops the order before any
        // request.
        String phone = viewBinding.etContactPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请填写手机号码");
            return;
        }
        CheckableBean<ProductVO> check = Linq.of(adapter.getList()).first(x -> x.isChecked());
        if (check == null) {
            showToast("请选择商品");
            return;
        }
        // The order carries the selected product's SKU, the chosen pay type, the trimmed phone and
        // a note on which payment apps are installed.
        ConfirmOrderDto confirmOrderDto = new ConfirmOrderDto(check.getData().getSku(),
                payType, phone, getPaydesc(), BigDecimal.ZERO, "");
        switch (payType) {
            case ALIPAY_APP:
                aliAppPay(confirmOrderDto);
                break;
            default:
                break;
        }
    }

    private String toQueryParam(ConfirmOrderDto obj) {
        Class clazz = obj.getClass();
        Field[] fields = clazz.getFields();
        List<String> list = new ArrayList<>();
        try {
            list.add("token=" + URLEncoder.encode(CacheUtils.getToken(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        for (Field field : fields) {
            try {
                String v = field.get(obj).toString();
                list.add(field.getName() + "=" + URLEncoder.encode(v, "utf-8"));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return Linq.of(list).join("&");
    }

    /**
     * Sends the order request; the reply comes back through confirmOrderLiveData, whose observer
     * launches the payment.
     */
    private void aliAppPay(ConfirmOrderDto dto) {
        viewModel.confirmOrder(payType, dto);
    }

    /**
     * Builds a note on whether each of two payment apps is installed, checked by package name;
     * with only the first installed, for example, it returns "有支付宝；无微信。".
     */
    private String getPaydesc() {
        StringBuffer s = new StringBuffer();
        String ali = "com.eg.android.AlipayGphone";
        String wx = "com.tencent.mm";
        if (PublicUtils.checkApkExist(ali)) {
            s.append("有支付宝；");
        } else {
            s.append("无支付宝；");
        }

        if (PublicUtils.checkApkExist(wx)) {
            s.append("有微信。");
        } else {
            s.append("无微信。");
        }

        return s.toString();
    }

    @Override
    protected void onDestroy() {
        wxService.unregistWx(this);
        // Clearing the flag lets a running poll loop exit at its next check instead of querying
        // after the screen is gone; a loop asleep in its 3 s wait exits on waking without another
        // query.
        shouldLoading.set(false);
        super.onDestroy();
    }

    ConfirmOrderVO confirmOrderVO;
    /**
     * Shared by every polling loop this activity starts; a loop stops only after this becomes
     * false, and getOrderStatus sets it back to true.
     */
    AtomicBoolean shouldLoading = new AtomicBoolean(true);

    /**
     * Polls on the network executor until the order reaches PAID, REFUNDED or CLOSED or a request
     * fails. Each of these posts exactly one value to orderStatusLiveData.
     */
    private void getOrderStatus(String orderNo) {
        // Reset first, since every earlier loop left it false when it ended; without this the new
        // loop would exit before its first query.
        shouldLoading.set(true);
        // The dialog stays up until the orderStatusLiveData observer calls hideLoading.
        showLoading("温馨提示","正在同步支付数据,请稍后...", false);
        CommonApiService commonApiService = HttpUtils.getService(CommonApiService.class);
        AppExecutors.runNetworkIO(() -> {
            // Each pass makes one blocking status query on the network executor thread.
            while (shouldLoading.get()) {
                DataResponse<OrderVO> res = commonApiService.orderStatus(new OrderStatusDto(orderNo));
                if (res.success()) {
                    switch (res.getData().getPayStatus()) {
                        // A pending order waits 3 s and queries again; an interrupt only ends that
                        // wait early, not the loop.
                        case PENDING:
                            //待支付
                            try {
                                //睡3s,再查询
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        case PAID:
                            //付款成功
                            shouldLoading.set(false);
                            DataResponse<Integer> res1 = commonApiService.userGoldCoin(new BaseDto());
                            if (res1.success()) {
                                // The cached login data gets the server's new coin total before
                                // success is posted, so the cache is already updated when the
                                // caller receives RESULT_OK.
                                LoginVO logged = CacheUtils.getLoginData();
                                logged.setGoldCoin(res1.getData());
                                CacheUtils.setLoginData(logged);
                                viewModel.orderStatusLiveData.postValue(ApiResponse.ok());
                            } else {
                                Log.d("lhp", "获取金币出错");
                                // Payment went through here, yet a failure is posted, which keeps
                                // the screen open with a restart message.
                                viewModel.orderStatusLiveData.postValue(ApiResponse.fail("支付成功,获取信息出错,请重启软件"));
                            }
                            break;
                        case REFUNDED:
                            //退款
                            shouldLoading.set(false);
                            viewModel.orderStatusLiveData.postValue(ApiResponse.fail("已退款"));
                            break;
                        case CLOSED:
                            //交易关闭
                            shouldLoading.set(false);
                            viewModel.orderStatusLiveData.postValue(ApiResponse.fail("交易已关闭"));
                            break;
                    }
                } else {
                    //获取状态有问题，结束轮询并提示
                    shouldLoading.set(false);
                    // A failed status query ends polling and shows the server's message.
                    viewModel.orderStatusLiveData.postValue(ApiResponse.fail(res.getMessage()));
                }
            }
        });
    }
}
