/*
 * Runs an Alipay payment on a background thread and reports the outcome on the thread that created
 * the payer. pay2 starts a thread that calls PayTask.pay and posts the raw result string to
 * handler as message 1. handleMessage parses that string with PayResult and shows a toast chosen
 * by the result status. It then passes the status string to every registered Observer.
 */
package com.evveno.vipiao.utils.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.log.Log;

import java.util.Observable;

public class AlipayPayer extends Observable {

    
    private Activity activity;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs this AlipayPayer.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();
                    // For example, status "8000" takes the middle branch. Any other status,
                    // including null, falls through to the last branch.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    }
                    
                // Observable notifies only after setChanged, so observers receive resultStatus for
                // every parsed result, whichever branch ran.
                setChanged();
                notifyObservers(resultStatus);
                    break;
                }
                case 2: {
                    Toast.makeText(activity, "\u68c0\u67e5\u7ed3\u679c\u4e3a\uff1a" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };

    public AlipayPayer(Activity activity) {
        super();
        this.activity = activity;
    }
    
    private String lastPayInfo = "";
    
    public void pay2(final String payInfo) {
        Log.print("alpay_log", "payFromService payInfo: "+payInfo);
        
        // PayTask.pay blocks until the payment flow ends, so it runs on its own thread. The result
        // returns through handler rather than touching the UI here.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                // what = 1 sends the result to the parsing branch of handleMessage.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
