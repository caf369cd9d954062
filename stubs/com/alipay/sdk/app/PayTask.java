// Stand-in for Alipay's SDK PayTask (not served): no Alipay app is here, so every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** What payV2 answers for an order; unpaid here, and only code among the tests puts another in. */
    public interface Answer {
        Map<String, String> pay(String orderInfo);
    }

    public static Answer answer = orderInfo -> {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "未安装支付宝，订单未支付");
        result.put("result", "");
        return result;
    };

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return answer.pay(orderInfo);
    }
}
