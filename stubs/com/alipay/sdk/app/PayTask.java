// Stand-in for the Alipay SDK's PayTask (billing, replaced): the cashier answers unpaid (user cancelled); only a test may put another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The cashier's answer: user cancelled. Main code never changes it; a test may. */
    public static volatile Map<String, String> answer = Map.of("resultStatus", "6001", "memo", "用户中途取消", "result", "");

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs the cashier for the signed order string and returns its result map
     * (resultStatus, memo, result). Must be called off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return new HashMap<>(answer);
    }
}
