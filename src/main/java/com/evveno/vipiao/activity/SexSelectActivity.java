/*
 * Lets the user pick a sex from radio buttons inflated into the shared title-bar layout. The
 * current value arrives as the "text" extra, and only "男" or "女" preselects a button. Choosing a
 * button returns its label as the "sex" extra with RESULT_OK and closes the screen. The back icon
 * closes without setting a result, so the caller gets the default cancelled result.
 */
package com.evveno.vipiao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;

public class SexSelectActivity extends SwipeBaseFragmentActivity implements View.OnClickListener {

    TextView tv_center_common_title;

    ImageView left_icon;
    ViewGroup content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_title_content);
        content = (ViewGroup) findViewById(R.id.main_other_container);
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);
        // Must run before findViewById(R.id.sex_rg), because the radio group exists only after
        // this layout is inflated into the container.
        View.inflate(SexSelectActivity.this, R.layout.sex_select_layout, content);
        tv_center_common_title.setText(R.string.change_sex);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.sex_rg);
        String oldSex = getIntent().getStringExtra("text");
        // The preselection is made before the change listener is attached, so it does not itself
        // return a result and close the screen.
        if ("男".equals(oldSex)) {
            radioGroup.check(R.id.sex_male);
        } else if ("女".equals(oldSex)) {
            radioGroup.check(R.id.sex_female);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The returned value is the button's visible label, not its id.
                RadioButton currentRaidoButton = (RadioButton) findViewById(checkedId);
                Intent i = new Intent();
                i.putExtra("sex", currentRaidoButton.getText().toString());
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only left_icon is registered, so other ids fall through with no action.
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
        }
    }
}
