/*
 * Signs the user in by phone and password or through a third-party platform via ShareSDK, then
 * routes onward. The bound view model reports both button taps and server results through
 * resovleListenerEvent, which dispatches on the code to validation and login, platform
 * authorization, registration, password recovery or closing. A platform authorization yields a
 * user id, icon and name that go back to the view model for the server login. One progress dialog
 * field is shared by these paths: shown before a request, then hidden or dismissed when it ends.
 * Where the screen goes on leaving depends on isFromSplash.
 */
package com.evveno.vipiao.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.net.VolleyHelper;
import com.android.textutil.AppUtils;
import com.android.textutil.PhoneHelper;
import com.android.textutil.TextHelper;
import com.mob.MobSDK;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.LoginVModel;

import java.util.HashMap;

public class LoginActivity extends SwipeBaseFragmentActivity implements ViewBinderListener {
    public LoginVModel mLoginViewModeler;
    private Dialog mDialog;
    /**
     * Platform user id from the latest third-party authorization.
     */
    String openid;

    /**
     * True unless the starting intent carries login_data as false; when true, leaving opens the
     * home navigation, otherwise the screen just finishes.
     */
    boolean isFromSplash = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginViewModeler = new LoginVModel();
        mLoginViewModeler.setListener(this);
        inflateAndBind(R.layout.activity_login, mLoginViewModeler);//绑定ViewModel
        initView();
    }

    /**
     * 设置初始值
     */
    private void initView() {
        String phone = PhoneHelper.getPhoneNumber(this);
        // Prefills the user name with the last 11 characters of the device number, e.g. a
        // 13-character value gives substring(2, 13); blank or shorter values leave the field as it
        // is.
        if (!TextHelper.isBlank(phone) && phone.length() >= 11) {
            mLoginViewModeler.setUserNameText(phone.substring(phone.length() - 11, phone.length()));
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromSplash = bundle.getBoolean("login_data", true);
        }
    }

    @Override
    protected void onResume() {
        super.onResumeFlag(true);
        super.onResume();
        // A progress dialog still showing when the screen returns is hidden; hide only makes it
        // invisible, so the dismiss listener does not run.
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back clears the in-memory user and the stored session token, account and password, then
        // leaves; returning true keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            app.setUserData(null);
            mSharePreUtils.setSessionToken("");
            mSharePreUtils.setUserAccount("");
            mSharePreUtils.setUserPassword("");
            toNextActivity();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void loginUserByOther(String uid, String url, String name) {
        openid = uid;
        mLoginViewModeler.loginByOther(openid, url, name);
    }

    public void othersLogin(int id) {
        MobSDK.init(LoginActivity.this);

        String platformName = "";
        String userWay = "";
        // Maps the tapped button id to the ShareSDK platform name and to a label used in the
        // result toasts.
        switch (id) {
            case R.id.login_weixin:
                platformName = Wechat.NAME;
                userWay = "微信";
                break;
            case R.id.login_qq:
                platformName = QQ.NAME;
                userWay = "QQ";
                break;
            case R.id.login_weibo:
                platformName = SinaWeibo.NAME;
                userWay = "新浪微博";
                break;
        }
        // The listener is set before authorize so the outcome reaches it; each outcome hides the
        // dialog and shows a toast with the label.
        Platform plat = ShareSDK.getPlatform(platformName);
        final String finalUserWay = userWay;
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The user id, icon and name are read from the platform's stored account data and
                // passed on for the server login.
                String uid = platform.getDb().getUserId();
                String url = platform.getDb().getUserIcon();
                String name = platform.getDb().getUserName();
                loginUserByOther(uid, url, name);
                if (mDialog != null) {
                    mDialog.hide();
                }
                Toast.makeText(LoginActivity.this, finalUserWay + "授权成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(LoginActivity.this, finalUserWay + "授权失败", Toast.LENGTH_SHORT).show();
                if (mDialog != null) {
                    mDialog.hide();
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (mDialog != null) {
                    mDialog.hide();
                }
                Toast.makeText(LoginActivity.this, finalUserWay + "授权取消", Toast.LENGTH_SHORT).show();
            }
        });
        plat.authorize();
    }

    private void loginUserData() {
        String userName = mLoginViewModeler.getUserNameText();
        String userPass = mLoginViewModeler.getPassWordText();
        // Checks run in order and stop at the first failure: a valid phone number, a non-blank
        // password, then the password format; only then is the dialog shown and the request sent.
        if (TextHelper.isBlank(userName) || !TextHelper.isPhoneNumber(userName)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextHelper.isBlank(userPass)) {
            Toast.makeText(this, "请输入账号密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!TextHelper.isBlank(userPass) && !TextHelper.isValidPassword(userPass)){
            Toast.makeText(this, getResources().getString(R.string.login_password_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        showDialog();
        mLoginViewModeler.login(userName, userPass);
    }

    private void onLoginError(String errorMsg) {
        // dismiss, unlike hide, also fires the dismiss listener set in showDialog.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }

    private void toNextActivity() {
        // Both branches finish this screen; only when it was reached from the splash screen is
        // home navigation opened as well.
        if (isFromSplash) {
            finish();
            ActivityNavigator.openHomeNavigation(this);
        } else {
            finish();
        }
    }

    @Override
    public void resovleListenerEvent(int code, Object obj) {
        switch (code) {
            case LoginVModel.LOGIN://登陆成功
                if (mDialog != null)
                    mDialog.dismiss();
                // On success the result object is the user data string, which the application
                // stores before the screen is left.
                String userData = (String) obj;
                app.onLoginSuccessful(userData);
                toNextActivity();
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                break;
            case LoginVModel.LOGIN_ERROR:
                onLoginError((String) obj);
                break;
            case LoginVModel.LOGIN_OTHER_ERROR:
                onLoginError((String) obj);
                break;
            case LoginVModel.LOGIN_WEIBO://微博登陆
                showDialog();
                othersLogin(R.id.login_weibo);
                break;
            case LoginVModel.LOGIN_QQ://qq登陆
                showDialog();
                othersLogin(R.id.login_qq);
                break;
            case LoginVModel.LOGIN_WEIXIN:
                // WeChat authorization starts only when the WeChat package is installed; otherwise
                // only a toast is shown.
                boolean is_wx_install = AppUtils.hasPackageInstalled(this, "com.tencent.mm");
                if (is_wx_install) {
                    showDialog();
                    othersLogin(R.id.login_weixin);
                } else {
                    Toast.makeText(this, R.string.no_installed_wx, Toast.LENGTH_SHORT).show();
                }
                break;
            case LoginVModel.QUICK_REGISTER:
                Intent intent = new Intent(this, RegisterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("login_data", true);
                intent.putExtras(bundle);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//释放当前指定Activity之上的所有Activity
                startActivity(intent);
                break;
            case LoginVModel.CLOSE://关闭登录界面
                // The same clearing of user data and stored credentials as the back key, followed
                // by the same exit path.
                app.setUserData(null);
                mSharePreUtils.setSessionToken("");
                mSharePreUtils.setUserAccount("");
                mSharePreUtils.setUserPassword("");
                toNextActivity();
                break;
            case LoginVModel.TO_LOGIN://登录
                loginUserData();
                break;
            case LoginVModel.FORGET_PASSWORD:
                ActivityNavigator.openChangePasswordByType(this, 0);
                break;
        }
    }

    private void showDialog() {
        // The dialog can be cancelled by the back key, but setCanceledOnTouchOutside(false) below
        // blocks cancelling by a touch outside it.
        mDialog = ProgressDialog.show(this, null, "正在登录中", true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling drops queued requests tagged 1; since Dialog.cancel also dismisses,
                // the dismiss listener then drops those tagged 2 as well.
                VolleyHelper.getRequestQueue().cancelAll(1);
                Toast.makeText(LoginActivity.this, "取消登录", Toast.LENGTH_LONG).show();
            }
        });
        mDialog.setCanceledOnTouchOutside(false);//设置dialog以外区域点击时不能取消
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {//取消数据请求
            @Override
            public void onDismiss(DialogInterface dialog) {
                VolleyHelper.getRequestQueue().cancelAll(2);
            }
        });
    }
}
