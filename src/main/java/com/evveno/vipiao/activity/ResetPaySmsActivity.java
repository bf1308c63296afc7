/*
 * Drives the SMS check that comes before setting a new payment password for the logged-in user.
 * The phone shown is taken from the user data. Tapping the captcha button sends a code through
 * CaptchaVModel, and tapping next checks the entered code through RegisterYzmVmodel; each request
 * runs behind a cancellable progress dialog. Both view models report back through
 * resovleListenerEvent, which dismisses the dialog and then shows an error, starts the 60-second
 * resend countdown for a sent code, or opens the reset-password screen for a verified code. When
 * that screen returns RESULT_OK this activity closes too, and onDestroy clears the countdown
 * handler.
 */
package com.evveno.vipiao.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CaptchaVModel;
import com.evveno.vipiao.viewmodel.RegisterYzmVmodel;

public class ResetPaySmsActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener {
    CaptchaVModel mCaptchaVModel;
    RegisterYzmVmodel mRegisterYzmVmodel;
    private ImageView left_icon;
    private TextView tv_center_common_title, tv_captcha, tv_user_phone, tv_next;
    private EditText et_capture;
    /**
     * Assigned by showProcessDialog just before each request is sent, and dismissed in every case
     * of resovleListenerEvent.
     */
    protected ProgressDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models call back into this activity, so their listeners are set here before
        // any button can start a request.
        mCaptchaVModel = new CaptchaVModel();
        mCaptchaVModel.setListener(this);
        mRegisterYzmVmodel = new RegisterYzmVmodel();
        mRegisterYzmVmodel.setListener(this);
        setContentView(R.layout.activity_reset_pay_sms);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("设置支付密码");
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);
        et_capture = (EditText) findViewById(R.id.et_capture);
        tv_captcha = (TextView) findViewById(R.id.tv_captcha);
        tv_captcha.setOnClickListener(this);
        tv_user_phone = (TextView) findViewById(R.id.tv_user_phone);
        // The user name is displayed as the phone number; getYzm and check_Yzm read it back from
        // this view and reject it unless it passes the phone-number check.
        tv_user_phone.setText(app.getUserData().getUser_name());
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                this.finish();
                break;
            case R.id.tv_captcha:
                getYzm("1");
                break;
            case R.id.tv_next:
                check_Yzm("1");
                break;
        }
    }

    /**
     * 获得验证码
     */
    private void getYzm(String type) {
        String phone = tv_user_phone.getText().toString();
        // Blank or non-phone text stops here with a toast, and no request is sent.
        if (TextHelper.isBlank(phone) || !TextHelper.isPhoneNumber(phone)) {
            Toast.makeText(ResetPaySmsActivity.this, "用户手机号有误", Toast.LENGTH_SHORT).show();
        } else {
            // 显示发送中的提示
            showProcessDialog("正在发送中", 11);
            mCaptchaVModel.sendCaptcha(phone, type);

        }
    }

    /**
     * 验证验证码
     */
    private void check_Yzm(String type) {
        String phone = tv_user_phone.getText().toString();
        String capture = et_capture.getText().toString();
        if (TextHelper.isBlank(phone) || !TextHelper.isPhoneNumber(phone)) {
            Toast.makeText(ResetPaySmsActivity.this, "用户手机号有误", Toast.LENGTH_SHORT).show();
        } else if (TextHelper.isBlank(capture)) {
            Toast.makeText(ResetPaySmsActivity.this, "请输入4位验证码", Toast.LENGTH_SHORT).show();
        } else {
            // 显示验证中的提示
            showProcessDialog("正在验证中", 10);
            // Dialog tag 10 marks this check, separate from the captcha send's 11, so closing one
            // dialog only cancels requests queued under its own tag.
            mRegisterYzmVmodel.check_Yzm(phone, type, capture);
        }
    }

    /**
     * Dispatches results from both view models by command. REGISTER_ERROR and REGISTER come from
     * the code check, while -100 and CHANGE_PAY_PASSWORD come from the captcha send.
     */
    @Override
    public void resovleListenerEvent(int command, Object data) {
        switch (command) {
            // 验证验证码接口
            case RegisterYzmVmodel.REGISTER_ERROR:
                mDialog.dismiss();
                // An ErrorModel carries the server message; any other payload falls back to a
                // fixed text.
                if (data instanceof ErrorModel) {
                    ErrorModel errorModel = (ErrorModel) data;
                    ToastUtils.showToast(ResetPaySmsActivity.this, errorModel.getMessage());
                } else {
                    ToastUtils.showToast(ResetPaySmsActivity.this, "手机号或验证码有误");
                }
                break;
            case RegisterYzmVmodel.REGISTER:
                mDialog.dismiss();
                // Passes the displayed phone and the entered code on, and asks for a result under
                // CHANGE_PAY_PASSWORD so onActivityResult can close this screen once the password
                // is set.
                ActivityNavigator.openResetPayPasswordForResult(ResetPaySmsActivity.this,
                        tv_user_phone.getText().toString(), et_capture.getText().toString(), CHANGE_PAY_PASSWORD);
                break;
            // 获取验证码接口
            case -100:
                mDialog.dismiss();
                if (data instanceof ErrorModel) {
                    ErrorModel errorModel = (ErrorModel) data;
                    ToastUtils.showToast(ResetPaySmsActivity.this, errorModel.getMessage());
                } else {
                    ToastUtils.showToast(ResetPaySmsActivity.this, "获取验证码失败");
                }

                break;
            case CHANGE_PAY_PASSWORD:
                mDialog.dismiss();
                // Any pending tick is removed before the first one is sent, so a second success
                // does not run two countdowns at once.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessage(0);
                ToastUtils.showToastResource(ResetPaySmsActivity.this, R.string.captcha_success);
                break;
        }
    }

    /**
     * The value 100 is both the request code for the reset-password screen and the command that
     * reports a sent captcha in resovleListenerEvent.
     */
    private static final int CHANGE_PAY_PASSWORD = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHANGE_PAY_PASSWORD:
                // Only a confirmed reset closes this screen; backing out of the reset screen
                // leaves the user here to retry.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so that no queued message updates tv_captcha after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 获取验证码
     */
    int mCurrentIndex = 60;

    /**
     * Runs the resend countdown on the main thread, one tick per second. Starting from 60, the
     * first tick shows "(60s)", disables the button and leaves 59. Each later tick decrements and
     * reposts itself after 1000 ms. The tick that finds 0 resets the count to 60 and re-enables
     * the button, about 60 seconds after the send.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mCurrentIndex == 0) {
                mCurrentIndex = 60;
                tv_captcha.setEnabled(true);
                tv_captcha.setText("获取验证码");
            } else {
                // Removing message 0 before reposting keeps a single tick queued.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 1000);
                tv_captcha.setText("(" + String.valueOf(mCurrentIndex) + "s)");
                tv_captcha.setEnabled(false);
                mCurrentIndex--;
            }
        }
    };

    /**
     * 显示进度框
     *
     * @param message 显示的信息
     */
    protected void showProcessDialog(String message, final int type) {
        // Shows a cancelable, indeterminate dialog that ignores outside touches. Cancelling it
        // with back, or dismissing it for any reason, calls cancelAll on the Volley queue with the
        // given type as the tag, so requests queued under that tag deliver no response.
        mDialog = ProgressDialog.show(ResetPaySmsActivity.this, null, message, true, true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                VolleyHelper.getRequestQueue().cancelAll(type);

            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                VolleyHelper.getRequestQueue().cancelAll(type);
            }
        });

    }

}
