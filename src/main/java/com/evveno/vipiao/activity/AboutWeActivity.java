/*
 * Shows an about screen with a title, a back icon and two rows that open web pages. onCreate binds
 * the views and registers this activity as the click listener for all three, and onClick routes by
 * view id. The back icon finishes the activity. Each row opens a common web view at a page name
 * appended to UrlConstants.mobileBaseUrl, with false as the third argument.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.utils.ActivityNavigator;

public class AboutWeActivity extends SwipeBaseFragmentActivity implements View.OnClickListener{

    ImageView left_icon;
    TextView tv_center_common_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we);
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("关于我们 ");
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);

        // Both rows use this activity's onClick, where setting_clean opens faq.html and
        // setting_opinion opens protocol.html.
        findViewById(R.id.setting_clean).setOnClickListener(this);
        findViewById(R.id.setting_opinion).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.setting_opinion://协议
                ActivityNavigator.openCommonWebView(this, UrlConstants.mobileBaseUrl + "protocol.html", false);
                break;
            case R.id.setting_clean://常见问题
                ActivityNavigator.openCommonWebView(this, UrlConstants.mobileBaseUrl + "faq.html", false);
                break;
        }
    }
}
