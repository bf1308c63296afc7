/*
 * Turns the WeChat pay result into an app-wide signal: the SDK's error code is mapped to one of
 * PayStyleActivity's result constants and broadcast inside this process only.
 */
package com.evveno.vipiao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.evveno.vipiao.activity.PayStyleActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hands its pay result to this activity. It goes on to the waiting cashier screens as the
 * local broadcast "action_update_paid" with "paid_result": 0 paid, 1 failed, 2 cancelled.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the intent WeChat started this activity with and reports the result
        // to onResp on this handler. The activity has no layout of its own and finishes as soon as
        // it has handed the intent over.
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        int paidResult;
        // Only ERR_OK and ERR_USER_CANCEL get their own outcome. Every other code, such as a
        // communication error, counts as a failed payment.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                paidResult = PayStyleActivity.PAY_SUCCESS_TYPE;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                paidResult = PayStyleActivity.PAY_CANCEL_TYPE;
                break;
            default:
                paidResult = PayStyleActivity.PAY_FAIL_TYPE;
                break;
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_update_paid").putExtra("paid_result", paidResult));
    }
}
