/*
 * Hosts a PlayFragment in the activity_play layout, giving it the "program_type_id" from the
 * launching intent, or an empty string when that extra is missing or blank.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.fragment.PlayFragment;

/** 
 * 播放的Activity
 */
public class PlayActivity extends SwipeBaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        String programTypeId = "";// 给一个默认的值
        if (getIntent() != null
                && !TextHelper.isBlank(getIntent()
                        .getStringExtra("program_type_id"))) {
            programTypeId = getIntent().getStringExtra("program_type_id");
        }
        PlayFragment playFragment = new PlayFragment();
        // The type id is set on the fragment before the transaction that adds it is committed.
        playFragment.initCurrentProgramTypeId(programTypeId);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.id_play_framlayout, playFragment)
                .commit();
    }
}
