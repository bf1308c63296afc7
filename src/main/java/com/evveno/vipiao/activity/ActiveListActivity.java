package com.evveno.vipiao.activity;

import android.os.Bundle;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.fragment.ActiveNativeFragment;

/**
 * Hosts the list of activities; the fragment draws its own title bar.
 */
public class ActiveListActivity extends SwipeBaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_layout);
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, new ActiveNativeFragment()).commit();
    }
}
