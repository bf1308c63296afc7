/*
 * Shows one FandomFragment in the framelayout container and hands it a SUBMIT_TITLE and a bar_id
 * taken from the launching intent.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.fragment.FandomFragment;

public class FandomActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fandom);

        initView();
    }

    private void initView() {
        FandomFragment fandomFragment = new FandomFragment();
        // The extras are forwarded only when SUBMIT_TITLE is non-blank. Otherwise the fragment
        // still gets both keys, with a null title and an empty bar id, so it receives an arguments
        // bundle on both paths.
        if (getIntent() != null && !TextHelper.isBlank(getIntent().getStringExtra("SUBMIT_TITLE"))) {
            Bundle bundle = new Bundle();
            bundle.putString("SUBMIT_TITLE", getIntent().getStringExtra("SUBMIT_TITLE"));
            bundle.putString("bar_id", getIntent().getStringExtra("bar_id"));
            fandomFragment.setArguments(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("SUBMIT_TITLE", null);
            bundle.putString("bar_id", "");
            fandomFragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.framelayout, fandomFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
