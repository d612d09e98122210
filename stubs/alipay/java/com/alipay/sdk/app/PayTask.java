package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask. Alipay is a billing service and is not rebuilt here:
 * every payment answers unpaid, resultStatus "6001" (the SDK's "user cancelled"), with a memo
 * saying payment is unavailable. Tests shadow this class to pay.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Same shape as the SDK's answer: resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "此环境无法使用支付宝支付");
        return result;
    }
}
