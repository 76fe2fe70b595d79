package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (billing). No payment service can be had here, so every
 * order ends unpaid: the answer always carries resultStatus "6001" (not paid), never "9000".
 */
public class PayTask {
    public static final String RESULT_STATUS_UNPAID = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Answers as the SDK does, a map of resultStatus, result and memo; here always unpaid.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_STATUS_UNPAID);
        result.put("result", "");
        result.put("memo", "支付未完成：此处没有支付服务");
        return result;
    }
}
