/*
 * Lists the products for one feature and lets the user pay with Alipay or WeChat. initView
 * resolves the feature from intent extras and requests products; initObservers reacts to the view
 * model's LiveData. On the Alipay path a confirmed order is paid through the SDK on a background
 * thread, and getOrderStatus then polls the server until a final status, which orderStatusLiveData
 * turns into finishing with RESULT_OK or a toast. On the WeChat path the order is serialised into
 * a query string for a mini program page instead. confirmOrderVO and shouldLoading link the main
 * thread with background work.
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
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.solneto.xbqcore.R;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.base.BaseActivity;
import com.solneto.xbqcore.base.CheckableBean;
import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.constants.PayTypeEnum;
import com.solneto.xbqcore.constants.SysConfigEnum;
import com.solneto.xbqcore.databinding.ActivityCommonProductBinding;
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
import com.solneto.xbqcore.net.common.vo.UserFeatureVO;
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

/**
 * 商品列表,确认支付,微信,支付宝支付。
 */
public class CommonProductActivity extends BaseActivity<ActivityCommonProductBinding, CommonProductViewModel> {

    /**
     * Read from intent extras in initView; title falls back to 购买 plus the feature description
     * when the extra is empty, and an empty buyDesc hides its row.
     */
    public String title;
    public String featureName;
    public String buyDesc;

    /**
     * The feature is passed by enum name so initView can look it up by that name.
     */
    public static void startActivity(Context context, FeatureEnum feature, String title, String buyDesc) {
        Intent intent = new Intent(context, CommonProductActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("feature", feature.name());
        intent.putExtra("buyDesc", buyDesc);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_product;
    }
    /**
     * Registered with the cached WeChat app id in initView and unregistered in onDestroy;
     * confirmOrder uses it to open the payment mini program.
     */
    WxService wxService = new WxService();

    @Override
    protected void initObservers() {
        viewModel.productListLiveData.observe(this, new Observer<DataResponse<List<ProductVO>>>() {
            @Override
            public void onChanged(DataResponse<List<ProductVO>> response) {
                if (response.success()) {
                    // An empty product list leaves nothing checked, so confirmOrder then stops
                    // with the choose-a-product toast.
                    List<CheckableBean<ProductVO>> productList = Linq.of(response.getData()).map(x -> new CheckableBean<>(x)).toList();
                    //默认选择第一个
                    if (productList.size() > 0) {
                        productList.get(0).setChecked(true);
                    }
                    adapter.addDatas(productList);
                } else {
                    showToast(response.getMessage());
                }
            }
        });
        viewModel.confirmOrderLiveData.observe(this, new Observer<DataResponse<ConfirmOrderVO>>() {
            @Override
            public void onChanged(DataResponse<ConfirmOrderVO> response) {
                if (response.success()) {
                    // Saved in a field because the Alipay result observer needs its order number
                    // later to start polling.
                    confirmOrderVO = response.getData();
                    // The SDK call runs on a network-IO thread, and postValue hands its result map
                    // back so the result observer runs on the main thread.
                    AppExecutors.runNetworkIO(() -> {
                        PayTask alipay = new PayTask(CommonProductActivity.this);
                        Map<String, String> result = alipay.payV2(confirmOrderVO.getPaymentData(), true);
                        viewModel.alipayResultLiveData.postValue(result);
                    });
                } else {
                    showToast(response.getMessage());
                }
            }
        });
        viewModel.alipayResultLiveData.observe(this, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> map) {
                // Matching uses TextUtils.equals, so a missing status matches no branch and also
                // falls through to polling, which needs confirmOrderVO to be set.
                PayResult payResult = new PayResult(map);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 失败状态直接提示,其余状态查询订单支付状态
                if (TextUtils.equals(resultStatus, "4000")) {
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
                    getOrderStatus(confirmOrderVO.getOrderNo());
                }
            }
        });
        viewModel.orderStatusLiveData.observe(this, new Observer<ApiResponse>() {
            @Override
            public void onChanged(ApiResponse response) {
                // Closes the dialog opened by getOrderStatus; success is posted only after the
                // cached feature list was refreshed, so RESULT_OK means the purchase is usable.
                hideLoading();
                if (response.success()) {
                    setResult(Activity.RESULT_OK);
                    finish();

                } else {
                    showToast(response.getMessage());
                }
            }
        });
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) { //左上角返回按钮
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    CommonProductAdapter adapter;

    /**
     * Mini program identifier passed to openMiniProgram on the WeChat payment path.
     */
    final String xcxOriginalId = "gh_000000000000";

    @Override
    protected void initView() {
        // Registration comes before the feature check, so the unregister in onDestroy has a
        // matching registration even when the activity finishes early.
        String appId = CacheUtils.getConfig("wxappId", "");
        wxService.registToWx(this,appId);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        title = getIntent().getStringExtra("title");
        featureName = getIntent().getStringExtra("feature");
        buyDesc = getIntent().getStringExtra("buyDesc");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Null when no enum name equals the extra, including a missing extra; the activity then
        // finishes before any views are set up.
        FeatureEnum feature = Linq.of(FeatureEnum.values()).first(f -> f.name().equals(featureName));
        if (feature == null) {
            showToast("feature不存在");
            finish();
            return;
        } else {
            if (TextUtils.isEmpty(title)) {
                title = "购买" + feature.getDesc();
            }
        }
        viewBinding.toolbar.setTitle(title);
        viewBinding.toolbar.setNavigationIcon(R.drawable.back_arrow);
        viewBinding.toolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        viewBinding.tvBuyDesc.setText(buyDesc);
        if (TextUtils.isEmpty(buyDesc)) {
            //不显示buyDesc标签
            viewBinding.llBuyDesc.setVisibility(View.GONE);
        }
        adapter = new CommonProductAdapter(this);
        viewBinding.recyclerview.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.recyclerview.setAdapter(adapter);
        // Products arrive asynchronously through productListLiveData, handled in initObservers.
        viewModel.loadProducts(feature);
        viewBinding.flAlipay.setOnClickListener(v -> {
            changePayType(PayTypeEnum.ALIPAY_APP);
        });
        viewBinding.flWxPay.setOnClickListener(v -> {
            changePayType(PayTypeEnum.WXPAY_APP);
        });
        viewBinding.tvbtnPay.setOnClickListener(v -> {
            confirmOrder();
        });
        // Runs last because disabling Alipay switches payType to WeChat, overriding the Alipay
        // default set on the field.
        setPayButtonVisibility();
    }

    /**
     * Hides both options, then shows Alipay unless config disables it, and WeChat only when a
     * WeChat app id is cached and, if Alipay is enabled, WeChat is installed while Alipay is not.
     * Example: Alipay enabled with both apps installed shows only Alipay; Alipay disabled with an
     * app id shows WeChat regardless of installs. With Alipay disabled and no app id, both stay
     * hidden while payType is WeChat.
     */
    private void setPayButtonVisibility() {
        boolean disableAlipay = CacheUtils.getConfigBoolean(SysConfigEnum.DISABLE_ALIPAY);
        viewBinding.flAlipay.setVisibility(View.GONE);
        viewBinding.flWxPay.setVisibility(View.GONE);
        boolean enableAlipay = !disableAlipay;
        boolean enableWx = !TextUtils.isEmpty(CacheUtils.getConfig(SysConfigEnum.WX_APPID));
        //支付宝可用
        if (enableAlipay) {
            viewBinding.flAlipay.setVisibility(View.VISIBLE);
        } else {
            changePayType(PayTypeEnum.WXPAY_APP);
        }
        if (enableWx) {
            //支付宝可用时,只有装了微信且没装支付宝才显示微信支付
            if (!(enableAlipay && (!isWxInstall() || isAlipayInstall()))) {
                viewBinding.flWxPay.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isAlipayInstall() {
        return PublicUtils.checkApkExist("com.eg.android.AlipayGphone");
    }

    private boolean isWxInstall() {
        return PublicUtils.checkApkExist("com.tencent.mm");
    }

    /**
     * Read by confirmOrder to pick the payment path; starts as Alipay until setPayButtonVisibility
     * or a tap changes it.
     */
    PayTypeEnum payType = PayTypeEnum.ALIPAY_APP;

    /**
     * Only the two app pay types update the checkbox icons; any other value is stored with the
     * icons left as they were.
     */
    private void changePayType(PayTypeEnum payType) {
        this.payType = payType;
        if (payType == PayTypeEnum.WXPAY_APP) {
            viewBinding.ivAlipayCheckbox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_round_unchecked));
            viewBinding.ivWxPayCheckbox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_round_checked));
        } else if (payType == PayTypeEnum.ALIPAY_APP) {
            viewBinding.ivAlipayCheckbox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_round_checked));
            viewBinding.ivWxPayCheckbox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_round_unchecked));
        }
    }

    private void setPayTypeIcon() {
    }

    /**
     * 开始支付.
     */
    private void confirmOrder() {
        // Trimmed first, so whitespace-only input counts as empty and stops the order.
        String contactPhone = viewBinding.etContactPhone.getText().toString().trim();
        if (TextUtils.isEmpty(contactPhone)) {
            showToast("请填写手机号码");
            return;
        }
        // Null when nothing is checked, such as with an empty product list.
        CheckableBean<ProductVO> check = Linq.of(adapter.getList()).first(x -> x.isChecked());
        if (check == null) {
            showToast("请选择商品");
            return;
        }
        String sku = check.getData().getSku();
        // getPaydesc records in the order which payment apps are installed on the device.
        ConfirmOrderDto dto = new ConfirmOrderDto(sku, payType, contactPhone, getPaydesc(), BigDecimal.ZERO, "");
        switch (payType) {
            case ALIPAY_APP:
                aliAppPay(dto);
                break;
            case WXPAY_APP:
                //通过小程序pages/pay/pay完成微信支付
                dto.payType = PayTypeEnum.MIAODAO_WXPAY;
                // The type is changed on the DTO before serialising, so the mini program receives
                // MIAODAO_WXPAY while payType here stays WXPAY_APP; this path starts no order
                // polling.
                String param = toQueryParam(dto);
                wxService.openMiniProgram(xcxOriginalId, "pages/pay/pay?" + param, 2);
                break;
        }

    }

    /**
     * Puts the URL-encoded token first, then one name=value pair per public field, including any
     * inherited from BaseDto, each value UTF-8 URL-encoded and joined with '&'. Field order comes
     * from getFields, which guarantees no order. Example: sku value A 1 becomes sku=A+1. Every
     * field must be non-null, since its value is read with toString.
     */
    private String toQueryParam(ConfirmOrderDto dto) {
        Field[] fields = dto.getClass().getFields();
        List<String> values = new ArrayList<>();
        try {
            values.add("token=" + URLEncoder.encode(CacheUtils.getToken(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        for (Field field : fields) {
            try {
                String value = field.get(dto).toString();
                values.add(field.getName() + "=" + URLEncoder.encode(value, "utf-8"));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return Linq.of(values).join("&");
    }

    /**
     * Payment continues in the confirmOrderLiveData observer, which starts the Alipay SDK with the
     * returned payment data.
     */
    private void aliAppPay(ConfirmOrderDto dto) {
        viewModel.confirmOrder(payType, dto);
    }

    /**
     * Two install checks build the text, e.g. Alipay present and WeChat absent gives 有支付宝；无微信。
     */
    private String getPaydesc() {
        StringBuffer buffer = new StringBuffer();
        if (PublicUtils.checkApkExist("com.eg.android.AlipayGphone")) {
            buffer.append("有支付宝；");
        } else {
            buffer.append("无支付宝；");
        }
        if (PublicUtils.checkApkExist("com.tencent.mm")) {
            buffer.append("有微信。");
        } else {
            buffer.append("无微信。");
        }

        return buffer.toString();
    }

    /**
     * Written by the confirm-order observer and read by the SDK thread and the result observer;
     * null until an order has been confirmed.
     */
    ConfirmOrderVO confirmOrderVO;

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, matching the registration made in
        // initView, and ends a running order poll.
        wxService.unregistWx(this);
        shouldLoading.set(false);
        super.onDestroy();
    }

    /**
     * 轮询支付状态,收到支付成功信息后,再调用刷新特性接口获取最新的特性列表。
     * 支付状态有4种,已支付,支付中,已退款,已关闭
     */

    AtomicBoolean shouldLoading = new AtomicBoolean(true);

    /**
     * Resets the flag first so a new poll still runs after an earlier one has stopped it. PENDING
     * waits 3 seconds and asks again. PAID, REFUNDED, CLOSED and a failed request clear the flag,
     * which ends the loop.
     */
    private void getOrderStatus(String orderNo) {
        shouldLoading.set(true);
        // The dialog stays until the orderStatusLiveData observer calls hideLoading for the final
        // result.
        showLoading("温馨提示", "正在同步支付数据,请稍后...", false);
        CommonApiService apiService = HttpUtils.getService(CommonApiService.class);
        AppExecutors.runNetworkIO(() -> {
            // Checked only before each request, so clearing it from onDestroy ends the loop after
            // the current request or 3-second wait.
            while (shouldLoading.get()) {
                DataResponse<OrderVO> response = apiService.orderStatus(new OrderStatusDto(orderNo));
                if (response.success()) {

                    OrderVO orderVO = response.getData();
                    // PENDING is the only case that waits; the other three cases clear the flag
                    // and post exactly one result.
                    switch (orderVO.getPayStatus()) {
                        case PENDING:
                            //循环
                            try {
                                // An interrupt only prints the trace; the loop goes on to the next
                                // request.
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        case PAID: {
                            //获取最新的特性列表,更新缓存中的feature信息。
                            shouldLoading.set(false);
                            // Runs on this same thread so the cache holds the new features before
                            // the activity finishes; a failure here still reports that payment
                            // succeeded.
                            DataResponse<List<UserFeatureVO>> featureResp = apiService.userFeatures(new BaseDto());
                            if (featureResp.success()) {
                                LoginVO loginVO = CacheUtils.getLoginData();
                                // Replaces the features on the cached login data and writes it
                                // back, so later cache reads see the purchased feature.
                                loginVO.setUserFeatures(featureResp.getData());
                                CacheUtils.setLoginData(loginVO);
                                viewModel.orderStatusLiveData.postValue(ApiResponse.ok());
                            } else {
                                Log.d("lhp", "获取功能出错");
                                viewModel.orderStatusLiveData.postValue(ApiResponse.fail("支付成功,获取信息出错,请重启软件"));
                            }
                        }break;
                        case REFUNDED:
                            shouldLoading.set(false);
                            viewModel.orderStatusLiveData.postValue(ApiResponse.fail("已退款"));
                            break;
                        case CLOSED:
                            shouldLoading.set(false);
                            viewModel.orderStatusLiveData.postValue(ApiResponse.fail("交易已关闭"));
                            break;
                    }
                } else {
                    // A failed status request stops polling at once rather than retrying, and its
                    // message is shown as a toast.
                    shouldLoading.set(false);
                    viewModel.orderStatusLiveData.postValue(ApiResponse.fail(response.getMessage()));
                }
            }
        });
    }
}
