/*
 * Runs the phone-and-password login screen. The two text fields decide whether the login button is
 * enabled, a tap validates the input and hands it to LoginVModel, and the result comes back
 * through resovleListenerEvent. A progress dialog held in mDialog covers the request, and
 * dismissing or cancelling it cancels tagged Volley requests. Every exit goes through
 * closeActivity, which returns 100 on success and then runs any jump model passed in the launch
 * intent, or returns 110 after clearing the stored token, account and password. An
 * action_finish_login_pages broadcast also closes the page as a success.
 */
package com.evveno.vipiao.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.BannerJumpHelper;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.LoginVModel;

import java.util.HashMap;
import java.util.Map;

public class LoginNewActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener {
    /**
     * Result codes handed to setResult in closeActivity, so a caller that launched this page for a
     * result compares against 100 or 110.
     */
    public  static int LOGIN_SUCCESS=100,LOGIN_ERROR=110;
    private EditText et_login_username,et_login_password;
    private ImageView iv_close,iv_username_delete;
    private RelativeLayout rl_get_password;
    public LoginVModel mLoginViewModeler;
    private Dialog mDialog;

    private TextView tv_captcha,tv_login,tv_forget_password,tv_quick_register;
    /**
     * Optional navigation target from the jump_model extra; it is replayed through
     * BannerJumpHelper only on a successful close, and cleared in onDestroy.
     */
    private BannerJumpTypeModel comJumpModel;
    /**
     * Reused scratch map for analytics attributes; each event clears it first so keys from an
     * earlier event are not sent again.
     */
    Map<String,String> map_ekv = new HashMap();

    // Closes the login page when another page broadcasts that the login flow is finished
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Closing with true returns LOGIN_SUCCESS and runs any pending jump, the same as a
            // successful login here.
            if (intent.getAction().equals("action_finish_login_pages")) {
                closeActivity(true);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent or no extra the model stays null, and closeActivity then skips the jump.
        comJumpModel = getIntent() == null ? null : (BannerJumpTypeModel) getIntent().getSerializableExtra("jump_model");
        mLoginViewModeler = new LoginVModel();
        // Makes this activity the receiver of view-model events, so login outcomes reach
        // resovleListenerEvent.
        mLoginViewModeler.setListener(this);
        setContentView(R.layout.activity_login_new);
        registerReceiver();
        // initView must come after setContentView because it looks every view up in that layout.
        initView();
        // Slide-in from below; finish plays the matching slide-out.
        overridePendingTransition(R.anim.below_in, R.anim.below_out);
        //友盟统计
        map_ekv.clear();
        // Two analytics events are sent each time the page opens, with the map cleared between
        // them so each carries only its own key.
        map_ekv.put("My","登录");
        MobclickAgent.onEvent(this,"My",map_ekv);
        map_ekv.clear();
        map_ekv.put("LoginAndReg","登录入口");
        MobclickAgent.onEvent(this,"LoginAndReg",map_ekv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hiding keeps the dialog object and its dismiss listener, so queued requests are not
        // cancelled on return; showDialog dismisses it before building a new one.
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dismiss here runs the dismiss listener, so leaving the screen cancels requests tagged
        // 2.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        comJumpModel = null;
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if(receiver!=null){
            // Pairs with the registration made in onCreate.
            unregisterReceiver(receiver);
        }
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_finish_login_pages");
        registerReceiver(receiver,filter);
    }

    private void initView(){
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        iv_username_delete = (ImageView) findViewById(R.id.iv_username_delete);
        iv_username_delete.setOnClickListener(this);
        et_login_username = (EditText) findViewById(R.id.et_login_username);
        et_login_username.setHint(R.string.change_phone_number);

        et_login_password = (EditText) findViewById(R.id.et_login_password);
        et_login_password.setHint(R.string.login_password_hint);
        // The watchers use tv_login, which is only assigned below; this works because they fire on
        // later text changes, not when they are added.
        setListener();
        tv_captcha = (TextView) findViewById(R.id.tv_captcha);
        // On this page the captcha control is hidden and the password row is shown, so only phone
        // and password are asked for.
        tv_captcha.setVisibility(View.GONE);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);
        tv_login.setText(R.string.login_login);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        tv_forget_password.setOnClickListener(this);
        tv_quick_register = (TextView) findViewById(R.id.tv_quick_register);
        tv_quick_register.setOnClickListener(this);
        rl_get_password= (RelativeLayout) findViewById(R.id.rl_get_password);
        rl_get_password.setVisibility(View.VISIBLE);
    }

    /**
     * Both watchers apply one rule. The login button is enabled with the bright style only while
     * both fields are non-empty; a phone number with an empty password leaves it grey and
     * disabled.
     */
    private void setListener(){
        et_login_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(et_login_username.getText().length()>0&&et_login_password.getText().length()>0){
                    tv_login.setBackgroundResource(R.drawable.shape_fde323_r5);
                    tv_login.setTextColor(getResources().getColor(R.color.c_262626));
                    tv_login.setEnabled(true);
                }else{
                    tv_login.setBackgroundResource(R.drawable.shape_fdf8d9_r5);
                    tv_login.setTextColor(getResources().getColor(R.color.c_787878));
                    tv_login.setEnabled(false);
                }
            }
        });

        et_login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same check as the username watcher, so editing either field re-evaluates the
                // lengths of both.
                if(et_login_username.getText().length()>0&&et_login_password.getText().length()>0){
                    tv_login.setBackgroundResource(R.drawable.shape_fde323_r5);
                    tv_login.setTextColor(getResources().getColor(R.color.c_262626));
                    tv_login.setEnabled(true);
                }else{
                    tv_login.setBackgroundResource(R.drawable.shape_fdf8d9_r5);
                    tv_login.setTextColor(getResources().getColor(R.color.c_787878));
                    tv_login.setEnabled(false);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                // Closing with the X counts as a failed login, so stored credentials are cleared
                // and LOGIN_ERROR is returned.
                closeActivity(false);
                break;
            case R.id.iv_username_delete:
                // Emptying the field fires its watcher, which disables the login button.
                et_login_username.setText("");
                break;
            case R.id.tv_login:
                //友盟统计
                map_ekv.clear();
                map_ekv.put("LoginAndReg","登录页-登录按钮");
                MobclickAgent.onEvent(this,"LoginAndReg",map_ekv);
                // The tap is tracked before validation, so the event is sent even when the input
                // is then rejected.
                loginUserData();
                break;
            case R.id.tv_forget_password:
                //友盟统计
                map_ekv.clear();
                map_ekv.put("Fforget","找回密码忘记密码");
                MobclickAgent.onEvent(this,"Fforget",map_ekv);
                map_ekv.clear();
                map_ekv.put("LoginAndReg","找回密码忘记密码");
                MobclickAgent.onEvent(this,"LoginAndReg",map_ekv);
                // The forgot-password entry opens the register page with 1; quick register below
                // passes 0.
                ActivityNavigator.openRegisterNew(this,1);
                break;
            case R.id.tv_quick_register:
                //友盟统计
                map_ekv.clear();
                map_ekv.put("Lfastlogin","注册流程立即注册");
                MobclickAgent.onEvent(this,"Lfastlogin",map_ekv);
                map_ekv.clear();
                map_ekv.put("LoginAndReg","立即注册");
                MobclickAgent.onEvent(this,"LoginAndReg",map_ekv);
                ActivityNavigator.openRegisterNew(this,0);
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops: a blank or non-phone
     * username, then a blank password, then a password TextHelper rejects. Only input that passes
     * all three shows the dialog and starts the login.
     */
    private void loginUserData(){
        String username = et_login_username.getText().toString();
        String password = et_login_password.getText().toString();
        if (TextHelper.isBlank(username) || (!TextHelper.isBlank(username) && !TextHelper.isPhoneNumber(username))) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (TextHelper.isBlank(password)) {
            Toast.makeText(this, "请输入账号密码", Toast.LENGTH_SHORT).show();
        } else if(!TextHelper.isBlank(password)&&!TextHelper.isValidPassword(password)){
            Toast.makeText(this, getResources().getString(R.string.login_password_hint), Toast.LENGTH_SHORT).show();
        } else {
            // The dialog goes up before the request, and resovleListenerEvent dismisses it on
            // success or hides it on error.
            showDialog();
            mLoginViewModeler.login(username, password);
        }
    }

    /**
     * The old dismiss listener is removed before dismissing, so replacing the dialog does not
     * cancel requests tagged 2 for the new attempt.
     */
    private void showDialog() {
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        // Indeterminate and cancelable; a back-key cancel cancels requests tagged 1 and shows a
        // cancelled toast. Cancelling also dismisses, so the tag-2 listener then runs as well.
        mDialog = ProgressDialog.show(this, null, "正在登录中", true, true, new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog) {
                VolleyHelper.getRequestQueue().cancelAll(Integer.valueOf(1));
                Toast.makeText(LoginNewActivity.this, "取消登录", Toast.LENGTH_LONG).show();
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        // Runs on dismiss but not on hide, so onResume and onLoginError leave tag-2 requests
        // queued.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                VolleyHelper.getRequestQueue().cancelAll(Integer.valueOf(2));
            }
        });
    }

    @Override
    public void resovleListenerEvent(int what, Object obj) {
        switch (what) {
            case LoginVModel.LOGIN_ERROR:
                onLoginError((String) obj);
                break;
            case LoginVModel.LOGIN:
                if (mDialog != null){
                    mDialog.dismiss();
                }
                app.onLoginSuccessful((String) obj);
                closeActivity(true);
                Toast.makeText(this, "登录成功", Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void onLoginError(String errorDescription) {
        if (mDialog != null) {
            // Hiding keeps the dialog for the next attempt and avoids its dismiss listener, so the
            // user sees the error toast and can retry.
            mDialog.hide();
        }
        Toast.makeText(this, errorDescription, Toast.LENGTH_LONG).show();
    }

    /**
     * Single exit path. False clears the stored token, account and password and returns 110. True
     * returns 100 and first runs the jump from the launch intent, if there is one, so the target
     * opens as this page finishes.
     */
    private void closeActivity(boolean isSuccess){
        if(!isSuccess){
            mSharePreUtils.setSessionToken("");
            mSharePreUtils.setUserAccount("");
            mSharePreUtils.setUserPassword("");
            setResult(LOGIN_ERROR);
            Log.d("requestCode:","---------"+LOGIN_ERROR);
        }else{
            setResult(LOGIN_SUCCESS);
            if(comJumpModel!= null){
                BannerJumpHelper.handleJump(this,comJumpModel);
            }
            Log.d("requestCode:","---------"+LOGIN_SUCCESS);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and treated as a failed login, with stored credentials cleared before
        // closeActivity(false).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mSharePreUtils.setSessionToken("");
            mSharePreUtils.setUserAccount("");
            mSharePreUtils.setUserPassword("");
            closeActivity(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one in closeActivity, swaps in the slide-down exit that
        // matches the enter animation from onCreate.
        overridePendingTransition(0, R.anim.below_out);
    }
}
