/*
 * Collects a payment password typed twice, checks that both entries are non-blank, exactly six
 * characters long and equal, then shows a progress dialog and asks the wallet view model to set
 * it. Both view models report back through resovleListenerEvent, which closes the dialog first and
 * then branches on the event code. On success it triggers a personal-info update, broadcasts the
 * wallet-opened action and closes the screen. On failure it stays open and shows the error
 * message.
 */
package com.evveno.vipiao.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.PersonalVModel;
import com.evveno.vipiao.viewmodel.WalletVModel;

import java.util.HashMap;

public class SetPayPasswordActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener {

    //控件
    private TextView tv_center_common_title;
    private TextView tv_sure;
    private ImageView left_icon;
    private EditText et_pay_password1; //第一次输入密码
    private EditText et_pay_password2; //第二次输入密码
    private PersonalVModel vmodel; //个人设置vmodel
    private WalletVModel walletVModel; //钱包vmodel

    /**
     * Progress dialog held so resovleListenerEvent can dismiss it when a result arrives.
     */
    private Dialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        walletVModel = new WalletVModel(this);
        walletVModel.setListener(this);
        // Registered with the same listener as walletVModel, so its events also reach
        // resovleListenerEvent.
        vmodel = new PersonalVModel(app);
        vmodel.setListener(this);
        setContentView(R.layout.activity_set_pay_password);
        initView();
    }

    private void initView() {
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("设置支付密码");
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);
        et_pay_password1 = (EditText) findViewById(R.id.et_pay_password1);
        et_pay_password2 = (EditText) findViewById(R.id.et_pay_password2);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.tv_sure://确认点击事件
                checkInputInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 检查输入信息
     */
    private void checkInputInfo() {
        String pay_password1 = et_pay_password1.getText().toString();
        String pay_password2 = et_pay_password2.getText().toString();
        // Only the length is checked, so any six non-blank characters pass this step; each failed
        // check shows its own message and stops before any request is sent.
        if (TextHelper.isBlank(pay_password1) || pay_password1.length() != 6) {
            Toast.makeText(this, "请设置6位数字密码", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextHelper.isBlank(pay_password2) || pay_password2.length() != 6) {
            Toast.makeText(this, "请确认密码为6位数", Toast.LENGTH_LONG).show();
            return;
        }
        if (!pay_password1.equals(pay_password2)) {
            Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog is shown before the request, so a reply that arrives quickly still finds
        // mDialog set and can dismiss it.
        showDialog();
        walletVModel.setPayPassword(pay_password1);
    }

    /**
     * 显示dialog提示用户
     */
    private void showDialog() {
        // The dialog is indeterminate and cancelable by the back key, but cancelling only closes
        // it and does not stop the running request.
        mDialog = ProgressDialog.show(this, null, "正在设置密码", true, true, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void resovleListenerEvent(int event, Object object) {
        // Dismissed on every event, whichever view model sends it, and on both the success and the
        // failure path.
        if (null != mDialog) {
            mDialog.dismiss();
        }
        switch (event) {
            case PersonalVModel.NAME_CLICK_EVENT://密码设置成功
                ToastUtils.showShortToast(this, "密码设置成功,钱包功能已开通");
                // The update is sent with an empty map, and any event it raises comes back through
                // this same method.
                vmodel.update(new HashMap<>());
                Intent i = new Intent();
                // Action string that other components receive to learn that the wallet is now
                // open.
                i.setAction("com.evveno.vipiao.openwallet");
                sendBroadcast(i);
                finish();
                break;
            // Failure code; a null payload falls back to a generic message, and the screen stays
            // open so the user can retry.
            case -3://密码设置失败
                ErrorModel error = (ErrorModel) object;
                ToastUtils.showShortToast(this, error == null ? "密码设置出错" : error.getMessage());
                break;
        }
    }
}
