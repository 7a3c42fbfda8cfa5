// Stand-in for the Alipay SDK's payment task (com.alipay.sdk.app.PayTask; Alipay is not served by
// the registry). No payment can be made here: every payment ends as cancelled by the user
// (resultStatus 6001), so nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String RESULT_CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs the payment for orderInfo (call off the main thread) and returns the SDK's result map:
     * resultStatus, result, memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_CANCELLED);
        result.put("result", "");
        result.put("memo", "操作已经取消。");
        return result;
    }
}
