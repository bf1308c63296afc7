/*
 * Shows the splash screen's register, login and enter-app buttons and fades them in once the view
 * is built. onCreateView wires these three buttons to onClick and sends a message to loginHandler,
 * which runs startBottomFadein when the main looper delivers it. onClick opens the home screen,
 * the registration screen or the login screen, depending on which button was tapped.
 */
package com.evveno.vipiao.fragment;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.UiHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.RegisterActivity;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.utils.ActivityNavigator;

public class SplashFragment extends BaseFragment implements View.OnClickListener {

    private static final int TO_LOGIN_MSG = 0x01;
    private View root;

    private static final int DISPLAYTIME = 1000;

    TextView  registerLayout, loginLayout, to_main_tab;
    LinearLayout login_bottom_ll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_splash, container, false);
        registerLayout = (TextView) root.findViewById(R.id.add_confirm);
        loginLayout = (TextView) root.findViewById(R.id.login_login);
        login_bottom_ll = (LinearLayout) root.findViewById(R.id.login_bottom_ll);

        to_main_tab = (TextView) root.findViewById(R.id.to_main_tab);
        to_main_tab.setOnClickListener(this);

        registerLayout.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        // The message is handled only after onCreateView returns, so the fade starts once the view
        // has been set up.
        loginHandler.sendEmptyMessage(TO_LOGIN_MSG);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A Handler built with no arguments uses the Looper of the thread that creates this field,
     * which is where handleMessage runs.
     */
    private Handler loginHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TO_LOGIN_MSG:
                    startBottomFadein();
                    break;
                default:
                    break;
            }
        }

    };


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startBottomFadein() {
        // Only views whose alpha is exactly 0 are animated, so views that are already visible do
        // not flash; each fades from 0 to 1 over 2000 ms.
        if(login_bottom_ll.getAlpha() == 0){
            ObjectAnimator oa = ObjectAnimator.ofFloat(login_bottom_ll, "alpha", 0.0f,1.0f);
            oa.setDuration(2000);
            oa.start();
        }
        if(to_main_tab.getAlpha() == 0){
            ObjectAnimator oat = ObjectAnimator.ofFloat(to_main_tab, "alpha", 0.0f,1.0f);
            oat.setDuration(2000);
            oat.start();
        }

    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.to_main_tab:
                UiHelper.beforeNavigate(getActivity());
                ActivityNavigator.openHomeNavigation(getActivity());
                // Finishing the host activity means Back from the home screen does not return to
                // the splash.
                getActivity().finish();
                break;
            case R.id.add_confirm:
                UiHelper.beforeNavigate(getActivity());
                intent = new Intent(getActivity(), RegisterActivity.class);
                Bundle bundle = new Bundle();
                // The registration screen gets login_data set to true, and CLEAR_TOP reuses an
                // existing RegisterActivity in the task instead of stacking another one.
                bundle.putBoolean("login_data", true);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.login_login:
                UiHelper.beforeNavigate(getActivity());
                // Unlike the home button, this leaves the splash activity in the back stack.
                ActivityNavigator.openLoginNew(getActivity());
                break;
            default:
                break;
        }
    }
}
