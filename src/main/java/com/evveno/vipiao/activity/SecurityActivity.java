/*
 * Shows a titled page with a back control. The title is a string resource id passed in the
 * "common_title" extra.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;

public class SecurityActivity extends SwipeBaseFragmentActivity implements View.OnClickListener {
    RelativeLayout titleBackRl;
    ImageView titleBackBtn;
    TextView text;
    ViewGroup content;
    private int titleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_content);
        content = (ViewGroup) findViewById(R.id.main_other_container);
        titleBackRl = (RelativeLayout) findViewById(R.id.common_title_back_rl);
        titleBackBtn = (ImageView) findViewById(R.id.common_title_back_btn);
        titleBackBtn.setVisibility(View.VISIBLE);
        titleBackRl.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.common_title_center_tv);
        // The extra must be a string resource id, since it goes to setText(int); without the
        // extra, R.string.security_title is used.
        titleId = getIntent().getIntExtra("common_title", R.string.security_title);
        title.setText(titleId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back_rl:
                finish();
                break;
        }

    }

}
