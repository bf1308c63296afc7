/*
 * A dialog-style screen for a failed ticket grab. It shows the failure message passed in the
 * extras, or a default text when that message is blank. Its button sends a global broadcast with
 * action "ticket_select_action" and closes the screen. Whenever the screen is destroyed, however
 * it closes, it also sends a local broadcast with action "action_make_order" and is_notify set to
 * true.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.widget.textview.CenterTextView;

public class GrabTicketFailDialogActivity extends AppCompatActivity {
    private TextView click_tv;
    private CenterTextView text2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not close it, so the button is the only way out shown
        // here.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_grab_ticket_dialog);
        text2 = (CenterTextView) findViewById(R.id.text2);
        //处理抢票失败传过来的消息
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            String order_fail_msg = bundle.getString("order_fail_msg");
            // A missing or blank message falls back to the default failure text.
            text2.setText(TextHelper.isBlank(order_fail_msg) ? "抢票失败" : order_fail_msg);

        }
        click_tv = (TextView) findViewById(R.id.click_tv);
        //找别的场次
        click_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("ticket_select_action");
                // Goes through the app-wide sendBroadcast, not LocalBroadcastManager, unlike the
                // notice in onDestroy.
                GrabTicketFailDialogActivity.this.sendBroadcast(intent);   //传递抢票失败消息

                if (!isFinishing()) {
                    finish();
                }

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.c("Main-Application", "------------onMessage----------setOrderFailNotifition: onDestroy");

        // Runs on every destroy, whether by the button or by the system, so listeners always get
        // is_notify true.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_notify", true);
        intent.putExtras(bundle);
        intent.setAction("action_make_order");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
