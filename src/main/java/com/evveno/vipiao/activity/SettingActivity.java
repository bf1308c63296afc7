/*
 * Hosts SettingFragment under the shared title bar layout and forwards the launching Intent's
 * "is_open_wallet" string extra to it as a fragment argument. Tapping the back icon closes the
 * screen.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.fragment.SettingFragment;

/**
 * 设置
 */
public class SettingActivity extends SwipeBaseFragmentActivity implements View.OnClickListener {
    String isOpenWallet = "";
    TextView tv_center_common_title;
    ImageView left_icon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_title_content);
        // Removes the window's own background so only the layout's background is drawn.
        getWindow().setBackgroundDrawable(null);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化view
     */
    private void initView() {
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("设置 ");
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(SettingActivity.this);
        // Holds null when the extra is missing, and that null is passed on unchanged in the
        // bundle.
        isOpenWallet = getIntent().getStringExtra("is_open_wallet");
        SettingFragment fragment = new SettingFragment();
        //对象传值
        Bundle bundle = new Bundle();
        bundle.putString("is_open_wallet", isOpenWallet);
        fragment.setArguments(bundle);
        // The fragment is placed into the container from activity_common_title_content, replacing
        // anything already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_other_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Only left_icon has this listener, so every click here closes the screen.
        finish();
    }
}
