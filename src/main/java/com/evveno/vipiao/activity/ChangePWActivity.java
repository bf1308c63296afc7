/*
 * Lets the user enter a new password twice, either to finish registration or to reset a forgotten
 * password, depending on a mode read from the launching intent. onCreate creates both a
 * RegisterVModel and a ChangePwdVModel with this activity as listener, then binds the views and
 * reads userId, captcha and the mode. Two text watchers cap each field and enable the confirm
 * button only while both fields hold text. changePassWord validates the pair and calls the
 * matching view model behind a progress dialog. Replies arrive in resovleListenerEvent, which
 * dismisses the dialog and either shows the error text or logs an analytics event and runs
 * onChangePwdSuccessful.
 */
package com.evveno.vipiao.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ChangePwdVModel;
import com.evveno.vipiao.viewmodel.RegisterVModel;

import java.util.HashMap;
import java.util.Map;

public class ChangePWActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener {
    /**
     * Values expected in the "login_register" extra. They select which view model changePassWord
     * calls and which message onChangePwdSuccessful shows.
     */
    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_FORGET_PW = 1;

    private ImageView iv_close;
    private EditText et_password_setting1;
    private EditText et_password_setting2;

    private ImageView iv_password_delete1;
    private ImageView iv_password_delete2;
    private TextView tv_password_change;

    public RegisterVModel mRegisterModeler;//注册接口
    public ChangePwdVModel mChangePwdViewModeler;

    // 新密码接口数据
    private String username;
    /**
     * Both come from the intent and are passed unchanged to register or changePwd together with
     * the typed password.
     */
    private String captcha;

    /**
     * Created by showProcessDialog. Every reply case in resovleListenerEvent dismisses it, so a
     * request is expected to have shown it first.
     */
    protected ProgressDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChangePwdViewModeler = new ChangePwdVModel();
        mChangePwdViewModeler.setListener(this);
        mRegisterModeler = new RegisterVModel();
        mRegisterModeler.setListener(this);

        setContentView(R.layout.activity_change_pw);
        initView();
        initIntent();
    }

    /**
     * Reused analytics payload. It is cleared before each event so only that event's single key is
     * sent.
     */
    Map<String, String> map_ekv = new HashMap<String, String>();

    /**
     * 界面是否从注册流程进入，默认为‘注册’流程，可通过 TYPE_REGISTER TYPE_FORGET_PW 判断
     */
    public int page_type = TYPE_REGISTER;

    @Override
    protected void onResume() {
        super.onResume();
        // hide only conceals the dialog and does not dismiss it, so the dismiss listener that
        // cancels requests does not fire here; onStop dismisses a visible dialog, which does
        // cancel them.
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    // 初始化界面所有控件
    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        et_password_setting1 = (EditText) findViewById(R.id.et_password_setting1);
        et_password_setting2 = (EditText) findViewById(R.id.et_password_setting2);
        setListener();
        iv_password_delete1 = (ImageView) findViewById(R.id.iv_password_delete1);
        iv_password_delete1.setOnClickListener(this);
        iv_password_delete2 = (ImageView) findViewById(R.id.iv_password_delete2);
        iv_password_delete2.setOnClickListener(this);
        // Both clear buttons are shown from the start rather than only when their field has text.
        iv_password_delete1.setVisibility(View.VISIBLE);
        iv_password_delete2.setVisibility(View.VISIBLE);
        tv_password_change = (TextView) findViewById(R.id.tv_password_change);
        tv_password_change.setText(getResources().getString(R.string.ok));
        tv_password_change.setOnClickListener(this);
    }

    // 初始化启动 Intent 数据
    private void initIntent() {
        username = getIntent().getStringExtra("userId");
        captcha = getIntent().getStringExtra("captcha");
        // getExtras() is used without a null check, so the caller must attach extras carrying this
        // int.
        page_type = getIntent().getExtras().getInt("login_register");
    }

    private void setListener() {
        et_password_setting1.addTextChangedListener(new TextWatcher() {
            private int editStart;
            private int editEnd;
            // Holds the text reference captured in beforeTextChanged; afterTextChanged checks its
            // length against the 12-character limit.
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_password_setting1.getSelectionStart();
                editEnd = et_password_setting1.getSelectionEnd();
                // Past 12 characters the code shows a toast and deletes from one before the
                // selection start up to the selection end. It then writes the text back and puts
                // the cursor at the old start.
                if (temp.length() > 12) {
                    Toast.makeText(ChangePWActivity.this, "超过字数限制", Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_password_setting1.setText(s);
                    et_password_setting1.setSelection(tempSelection);
                }
                // The button becomes active (yellow background, dark text, enabled) only when both
                // fields have text. The second watcher repeats the check, so editing either field
                // updates it.
                if (et_password_setting1.getText().length() > 0 && et_password_setting2.getText().length() > 0) {
                    tv_password_change.setBackgroundResource(R.drawable.shape_fde323_r5);
                    tv_password_change.setTextColor(getResources().getColor(R.color.c_262626));
                    tv_password_change.setEnabled(true);
                } else {
                    tv_password_change.setBackgroundResource(R.drawable.shape_fdf8d9_r5);
                    tv_password_change.setTextColor(getResources().getColor(R.color.c_787878));
                    tv_password_change.setEnabled(false);
                }
            }
        });
        // Mirrors the first watcher for the confirm field, with the same 12-character cap and
        // button rule.
        et_password_setting2.addTextChangedListener(new TextWatcher() {
            private int editStart;
            private int editEnd;
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_password_setting2.getSelectionStart();
                editEnd = et_password_setting2.getSelectionEnd();
                if (temp.length() > 12) {
                    Toast.makeText(ChangePWActivity.this, "超过字数限制", Toast.LENGTH_SHORT).show();
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_password_setting2.setText(s);
                    et_password_setting2.setSelection(tempSelection);
                }
                if (et_password_setting1.getText().length() > 0 && et_password_setting2.getText().length() > 0) {
                    tv_password_change.setBackgroundResource(R.drawable.shape_fde323_r5);
                    tv_password_change.setTextColor(getResources().getColor(R.color.c_262626));
                    tv_password_change.setEnabled(true);
                } else {
                    tv_password_change.setBackgroundResource(R.drawable.shape_fdf8d9_r5);
                    tv_password_change.setTextColor(getResources().getColor(R.color.c_787878));
                    tv_password_change.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                closeActivity();
                break;
            }
            case R.id.iv_password_delete1: {
                // Clearing a field fires its watcher, which disables the confirm button again.
                et_password_setting1.setText("");
                break;
            }
            case R.id.iv_password_delete2: {
                et_password_setting2.setText("");
                break;
            }
            case R.id.tv_password_change: {
                changePassWord();
                break;
            }
        }
    }

    private void changePassWord(){
        String str1 = et_password_setting1.getText().toString();
        String str2 = et_password_setting2.getText().toString();
        // The checks run in order: blank, mismatch, then password format. The first one that fails
        // shows its toast and returns before any request or dialog.
        if (TextHelper.isBlank(str1) || TextHelper.isBlank(str2)) {
            Toast.makeText(this, "请输入正确的密码",
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (!str1.equals(str2)) {
            Toast.makeText(this, getResources().getString(R.string.passwd_password_erro),
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (!TextHelper.isValidPassword(str1)) {
            Toast.makeText(this, getResources().getString(R.string.login_password_hint),
                    Toast.LENGTH_SHORT).show();
            return;
        }else {
            // The 1 passed here becomes the Volley tag that the dialog cancels when it is
            // cancelled or dismissed.
            showProcessDialog("正在设置密码", 1);
            // 注册流程调用此接口
            if (page_type == ChangePWActivity.TYPE_REGISTER) {
                mRegisterModeler.register(username, et_password_setting1.getText()
                        .toString(), captcha);
            }
            // 忘记密码流程调用此接口
            else if (page_type == ChangePWActivity.TYPE_FORGET_PW) {
                mChangePwdViewModeler.changePwd(username, et_password_setting1.getText()
                        .toString(), captcha);
            }
        }
    }


    protected void showProcessDialog(String msg, final int type) {
        // The fifth argument makes the dialog cancellable with the back key, and the next line
        // blocks cancelling it by touching outside.
        mDialog = ProgressDialog.show(this, null, msg, true, true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // cancelAll(type) drops every queued or running Volley request tagged with that
                // value.
                VolleyHelper.getRequestQueue().cancelAll(type);
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing also cancels tagged requests, including the dismiss that follows a
                // reply in resovleListenerEvent.
                VolleyHelper.getRequestQueue().cancelAll(type);
            }
        });
    }

    @Override
    public void resovleListenerEvent(int codeStatus, Object object) {
        // The case constants from both view models share one switch, so Java requires them to be
        // distinct values.
        switch (codeStatus) {
            case ChangePwdVModel.CHANGE_ERROR: {
                mDialog.dismiss();
                // For error codes the payload is the message text, shown as a long toast.
                Toast.makeText(ChangePWActivity.this, (String)object, Toast.LENGTH_LONG).show();
                break;
            }
            case RegisterVModel.REGISTER_ERROR: {
                mDialog.dismiss();
                Toast.makeText(ChangePWActivity.this, (String)object, Toast.LENGTH_LONG).show();
                break;
            }
            // 忘记密码的请求
            case ChangePwdVModel.CHANGE:
                // Logs a reset-success analytics event before the dialog closes and the success
                // handling runs.
                map_ekv.clear();
                map_ekv.put("Fsuc", "找回密码成功设置");
                MobclickAgent.onEvent(this, "Fsuc", map_ekv);
                mDialog.dismiss();
                // For success codes the payload is the server's response string, which goes to the
                // app's login handling.
                onChangePwdSuccessful((String)object);
                break;
            case RegisterVModel.REGISTER:
                map_ekv.clear();
                map_ekv.put("Lsuc", "注册流程成功注册");
                MobclickAgent.onEvent(this, "Lsuc", map_ekv);
                mDialog.dismiss();
                onChangePwdSuccessful((String)object);
                break;
        }
    }

    /** 修改密码成功或者注册成功后，跳转操作在这里 */
    private void onChangePwdSuccessful(String data) {

        //发送退出消息
        Intent mIntent = new Intent();
        // Sent to any receivers registered for this action, so other login-flow screens listening
        // for it can close themselves.
        mIntent.setAction("action_finish_login_pages");
        sendBroadcast(mIntent);

        // 调用登录成功的相关处理
        app.onLoginSuccessful(data);
        // After login handling, registration goes on to the star selection screen with "register"
        // as its source, a reset only shows a message, and any other mode shows a generic message.
        if (page_type == TYPE_REGISTER) {
            Toast.makeText(ChangePWActivity.this, "注册成功", Toast.LENGTH_LONG)
                    .show();
            ActivityNavigator.openStarSelect(this, "register");
        } else if (page_type == TYPE_FORGET_PW) {
            // 修改登录密码
            Toast.makeText(ChangePWActivity.this, "修改密码成功", Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(ChangePWActivity.this, "设置密码成功", Toast.LENGTH_LONG)
                    .show();
        }
        // Reached in all three branches, so this screen always closes after a success.
        closeActivity();
    }

    // 关闭界面
    private void closeActivity() {
        finish();
    }
}
