/*
 * Starts SplashActivity and finishes itself at once, so it leaves no screen of its own on the back
 * stack.
 */
package com.evveno.vipiao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class LogoSplashActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this,SplashActivity.class));
        finish();
    }
}
