/*
 * Hosts an ActiveFragment under a header with a title and a back icon. onCreate inflates the
 * layout, and initView binds the header and puts a new ActiveFragment into main_other_container.
 * The back icon is the only view given this listener, so onClick finishes without checking which
 * view was clicked.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.fragment.ActiveFragment;

public class ActiveActivity extends SwipeBaseFragmentActivity implements View.OnClickListener{

    ImageView left_icon;
    TextView tv_center_common_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_layout);
        initView();
    }


    private void initView() {
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("热门活动 ");
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);

        // replace runs on every onCreate, including when the activity is recreated. Any fragment
        // the FragmentManager restored into the container is then swapped for a fresh one.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_other_container,
                new ActiveFragment()).commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Finishes for any view, relying on left_icon being the only view registered with this
        // listener.
        finish();
    }
}
