/*
 * Base activity that handles the back key, an optional double-back exit, a right swipe that
 * finishes the activity, hiding the soft keyboard on touch, MobclickAgent session reporting, and
 * saving and restoring the logged-in user. dispatchTouchEvent sees every touch. When sliding is
 * on, it feeds the lazily built GestureDetector, and a fling that finishes sets isIntercept, after
 * which all touches are swallowed. The saved user is read back in both onCreate and
 * onRestoreInstanceState. Each time, when app is set, the user is stored on the application and
 * logged in to IM again.
 */
package com.evveno.vipiao.base;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.textutil.TokenStore;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.BaseActivity;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.utils.AppPreferences;
import com.evveno.vipiao.viewbinder.BinderFactoryProvider;
import com.zxinsight.Session;

public class BaseFragmentActivity extends BaseActivity {

    public String TAG;

    public static final int ANIM_FLAG_BOTTOM_TOP = 0;
    public static final int ANIM_FLAG_LEFT_RIGHT = 1;

    public int animFlag = -1;

    public AppPreferences mSharePreUtils;
    public TokenStore mSharePreTokenUtils;

    public BaseFragmentActivity() {
        super();
        // getClass here gives the runtime subclass, so TAG is that subclass's full class name.
        TAG = getActivityName();
    }

    /**
     * True from onRestart until the next onStop, which tells a restart apart from a first start.
     */
    private boolean isRestart;

    public boolean isRestart() {
        return isRestart;
    }

    boolean isFirstOnStart = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharePreUtils = AppPreferences.getInstance(this);
        mSharePreTokenUtils = TokenStore.getInstance(this);

        //恢复状态
        restoreInstance(savedInstanceState);

    }


    @Override
    protected void onStart() {
        super.onStart();

    }



    public boolean isHideSoft() {
        return isHideSoft;
    }

    public void setIsHideSoft(boolean isHideSoft) {
        this.isHideSoft = isHideSoft;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isRestart = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isRestart = false;
    }

    public void setAnimFlag(int flag) {
        animFlag = flag;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. In landscape it only turns the screen to portrait; otherwise it
        // finishes or starts the double-back exit. Other keys go to the superclass.
        boolean intercepted = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLandScape()) {
                // Sensor portrait allows either upright way and is used from Gingerbread on; older
                // versions get fixed portrait.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                if (withToast) {
                    exitWithToastHint(null);
                } else {
                    finish();
                }
            }
        } else {
            intercepted = super.onKeyDown(keyCode, event);
        }
        return intercepted;
    }

    /**
     * Time in milliseconds of the first back press of a pending exit; 0 means none is pending.
     */
    private long startTime;

    public static final int DOUBLE_INTERVAL = 2500;

    protected void exitWithToastHint(DialogInterface dialog) {
        if (startTime <= 0) {
            //start
            startTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.common_toast_text_quit_app, Toast.LENGTH_SHORT).show();
        } else {
            //double click
            long nowTime = System.currentTimeMillis();
            // Example: a first press at t=10000 ms shows the toast. A press at 12000 ms (2000 <
            // 2500) exits. A press at 13000 ms instead shows the toast again and restarts the
            // window from 13000.
            if (nowTime - startTime < DOUBLE_INTERVAL) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                //完全退出
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                    // Brings up the home screen first, then ends the whole process with
                    // System.exit.
                    Intent i = new Intent("android.intent.action.MAIN");
                    i.addCategory("android.intent.category.HOME");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    Session.onKillProcess(); //kill the process
                    System.exit(0);
                } else {
                    ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                    manager.restartPackage(this.getPackageName());
                }
            } else {
                Toast.makeText(this, R.string.common_toast_text_quit_app, Toast.LENGTH_SHORT).show();
                startTime = nowTime;
            }
        }
    }

    public boolean isLandScape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected String getActivityName() {
        return this.getClass().getName();
    }

    /**
     * When true, back in portrait needs two presses within DOUBLE_INTERVAL to exit; otherwise one
     * press finishes the activity.
     */
    private boolean withToast = false;

    protected void setExitWithToast(boolean exitWithToast) {
        this.withToast = exitWithToast;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isHomeClick = false;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private boolean isSlide = false;

    /**
     * Builds a new detector on every call. The listener keeps this call's enable for the fling
     * check, while isSlide decides whether dispatchTouchEvent feeds touches to it at all.
     */
    protected void enableExitWithSlip(final boolean enable) {
        isSlide = enable;
        mGestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {
                // 如果初始向左滑动就不动
                if (distanceX > 20 && Math.abs(distanceX) > Math.abs(distanceY)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean intercepted = false;
                // Finishes only in portrait for a rightward fling (start x left of end x) that is
                // faster than 1500 px/s horizontally, slower than 1500 px/s vertically and more
                // horizontal than vertical. For example, velocityX 2000 with velocityY 400
                // finishes, but velocityX 1200 does not.
                if (!isLandScape() && enable && e1 != null && e2 != null && e1.getX() - e2.getX() < 0 && velocityX > 1500 && Math.abs(velocityY) < 1500 && velocityX > Math.abs(velocityY)) {
                    finish();
                    // From now on dispatchTouchEvent consumes every touch without passing it to
                    // views, so nothing reacts while the activity closes.
                    isIntercept = true;
                    intercepted = true;
                }
                return intercepted;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return e.getPressure() < 1.5;
            }
        });
    }

    public boolean isHomeClick = false;
    private boolean isIntercept = false;
    private boolean isHideSoft = true;

    public void hideSoftInput() {
        View localView = getCurrentFocus();
        // Without a focused view that has a window token there is no keyboard to hide, so nothing
        // happens.
        if (localView != null && localView.getWindowToken() != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return (mGestureDetector != null && mGestureDetector.onTouchEvent(ev)) || super.onTouchEvent(ev);
    }

    protected GestureDetector getGestureDetector() {
        // Built lazily with the current isSlide, so the first touch creates it even when sliding
        // is off.
        if (mGestureDetector == null) {
            enableExitWithSlip(isSlide);
        }
        return mGestureDetector;
    }

    /**
     * Hook for subclasses: returning true feeds the event to the detector even with sliding off,
     * though a fling still finishes only if the detector was built with enable true.
     */
    protected boolean isExit(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before dispatch on every touch, so tapping anywhere closes the keyboard unless
        // setIsHideSoft(false) was called.
        if (isHideSoft) {
            //隐藏软键盘
            hideSoftInput();
        }

        if (getGestureDetector() != null && (isSlide || isExit(ev))) {
            getGestureDetector().onTouchEvent(ev);
        }
        return isIntercept ? true : super.dispatchTouchEvent(ev);
    }

    GestureDetector mGestureDetector;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a logged-in user is saved, and the "user_data" key must match the one read in
        // restoreInstance.
        if (app.isLogining()) {
            outState.putSerializable("user_data", app.getUserData());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreInstance(savedInstanceState);
    }

    private void restoreInstance(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            UserDataModel.BodyItem bodyItem = (UserDataModel.BodyItem) savedInstanceState.getSerializable("user_data");
            if (app != null && bodyItem != null) {
                app.setUserData(bodyItem);
                // Both IM credentials come from the user id: the account is lowercased and the
                // password is md5-hashed with TextHelper.
                String userAccount = "IMUser_" + bodyItem.getId();
                String userPassword = "IMpass_" + bodyItem.getId();
                userAccount = userAccount.toLowerCase();
                userPassword = TextHelper.md5(userPassword);
                app.loginIM(userAccount, userPassword);
            }
        }
    }

    protected ProgressDialog mDialog;

    protected void showProcessDialog(String msg, final String requestTag) {
        // The dialog is indeterminate and cancelable. Cancelling it, or any dismiss, cancels all
        // Volley requests tagged requestTag, so the dialog and its request end together.
        this.mDialog = ProgressDialog.show(this, "提示", msg, true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                VolleyHelper.getRequestQueue().cancelAll(requestTag);
            }
        });
        this.mDialog.setCanceledOnTouchOutside(false);
        this.mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                VolleyHelper.getRequestQueue().cancelAll(requestTag);
            }
        });
    }

    protected View inflateAndBind(int layoutResId, Object binder) {
        return inflateAndBind(layoutResId, binder, true);
    }

    protected View inflateAndBind(int layoutResId, Object binder, boolean useEvenPadding) {
        View view = BinderFactoryProvider.getFactory().createViewBinder(this, useEvenPadding)
                .inflateAndBind(layoutResId, binder);
        // Also sets the bound view as the activity's content, replacing any earlier content view.
        setContentView(view);
        return view;
    }

}
