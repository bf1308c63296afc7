/*
 * A dialog-style screen shown after a ticket is grabbed. It reads the order id from the intent and
 * reuses the grab-ticket dialog layout, replacing its icon and texts with success content. Its one
 * button opens PayStyleActivity with that order id and then closes this screen.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;

public class GrabTicketSuccessDialogActivity extends AppCompatActivity {
    private ImageView heard_icon;
    private TextView text1, text2, click_tv;
    private String order_id;
    private boolean is_add_order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);  //点击界面外部不会关闭对话框
        order_id = getIntent().getStringExtra("order_id");
        is_add_order = getIntent().getBooleanExtra("add_orders", false);
        // This is the same layout the failure dialog uses; the lines below overwrite its icon and
        // all three texts.
        setContentView(R.layout.activity_grab_ticket_dialog);
        heard_icon = (ImageView) findViewById(R.id.heard_icon);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        click_tv = (TextView) findViewById(R.id.click_tv);


        heard_icon.setImageResource(R.drawable.grab_ticket_success);
        text1.setText("恭喜您抢到票了");
        text2.setText("快去支付吧");
        click_tv.setText("去支付");
        //跳转支付界面
        click_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GrabTicketSuccessDialogActivity.this, PayStyleActivity.class);
                // The order id is forwarded exactly as received, which may be null if the intent
                // lacked it.
                intent.putExtra("order_id", order_id);  //传递订单id
                startActivity(intent);

                // Closes itself after launching payment, so going back from payment skips this
                // dialog.
                if (!isFinishing()) {
                    finish();
                }
            }
        });

    }
}
