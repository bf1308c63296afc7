// Stand-in for the Alipay SDK (not served): a payment answers cancelled (unpaid); only a test may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Alipay's "user cancelled" answer. */
    public static final String CANCELLED = "resultStatus={6001};memo={用户取消};result={}";
    private static volatile String answer = CANCELLED;
    private static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** For tests only: the raw answer every later pay call returns; null restores the cancelled answer. */
    public static void setAnswerForTest(String raw) {
        answer = raw == null ? CANCELLED : raw;
    }

    /** For tests only: the order the last pay call showed (what a person reads in the payment app). */
    public static String lastOrderInfoForTest() {
        return lastOrderInfo;
    }

    public String pay(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        return answer;
    }
}
