/*
 * Shows the user's bound real name and ID card number, passed in as the "real_name" and "id_card"
 * extras, under a title bar with a back icon and a customer-service link.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.im.sample.ImChatHelper;

/**
 * 身份证认证
 */
public class IdCardActivity extends SwipeBaseFragmentActivity implements View.OnClickListener{


    private TextView tv_center_common_title;

    //左上角图标
    private ImageView left_icon;

    //右上角文字
    private TextView right_text;

    //真实姓名
    private TextView tv_user_name;

    //真实身份证
    private TextView tv_user_id_card;

    /**
     * These defaults are replaced by getStringExtra, which yields null for a missing extra;
     * initView handles that null.
     */
    private String id_card = "";         //身份证号码

    private String real_name = "";       //身份证真实姓名

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card);

        if(getIntent() != null){
            real_name = getIntent().getStringExtra("real_name");
            id_card = getIntent().getStringExtra("id_card");
        }

        initView();

    }

    private void initView() {

        //标题
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("身份绑定");

        //左侧图标
        left_icon = (ImageView)findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);

        //右侧文字
        right_text = (TextView)findViewById(R.id.right_text);
        right_text.setText("客服");
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);

        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        // A null name shows "未绑定" (unbound) and a null number shows nothing; an empty string is
        // shown as is.
        tv_user_name.setText(real_name == null ? "未绑定" : real_name);


        tv_user_id_card = (TextView) findViewById(R.id.tv_user_id_card);
        tv_user_id_card.setText(id_card == null ? "" : id_card);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;

            case R.id.right_text:
                //跳转客服
                if (ImChatHelper.getInstance().getIMKit() != null) {
                    ImChatHelper.getInstance().openChat(IdCardActivity.this);
                }

                break;

        }
    }
}
