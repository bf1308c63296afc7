/*
 * A title-only screen for groups: it reuses a shared title-and-content layout, shows the left icon
 * and a centred title, and has no other content. The activity is the click listener for the left
 * icon, and any click it receives finishes it.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;

public class GrouChartActivity extends SwipeBaseFragmentActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_title_content);

        initView();
    }

    private void initView() {
        ImageView leftIcon = (ImageView) findViewById(R.id.left_icon);
        leftIcon.setVisibility(View.VISIBLE);
        // The left icon is the only view given this listener, and onClick finishes the activity
        // without checking which view was clicked.
        leftIcon.setOnClickListener(this);
        TextView centerTitle = (TextView) findViewById(R.id.tv_center_common_title);
        centerTitle.setVisibility(View.VISIBLE);
        centerTitle.setText("群组");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
