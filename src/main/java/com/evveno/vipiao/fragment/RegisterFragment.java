/*
 * Runs a two-step phone registration: the first panel takes the phone number and SMS captcha, the
 * second takes the password. RegisterVModel and CaptchaVModel both report back through
 * resovleListenerEvent, which closes the progress dialog and acts on success or failure. A captcha
 * success starts a handler countdown that locks the phone field and the send button for 60 ticks.
 * The progress dialog is tied to a request tag, so closing it cancels the Volley requests queued
 * under that tag. On success the access token goes to the app, and the screen either opens the
 * home navigation or just closes, depending on the login_data argument.
 */
package com.evveno.vipiao.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.textutil.PhoneHelper;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.LoginActivity;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CaptchaVModel;
import com.evveno.vipiao.viewmodel.RegisterVModel;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, ViewBinderListener {

    public RegisterVModel mRegisterModeler;
    public CaptchaVModel mCaptchaVModel;
    protected ProgressDialog mDialog;
    EditText passwordEdit;
    EditText userNameEdit;
    EditText yzmEdit;
    TextView RightBtn;
    ImageView bottom_left;
    TextView bottom_right_text;
    LinearLayout phone_layout;
    LinearLayout passwd_layout;
    TextView register_ver_tv;
    TextView top_btn;
    private ImageView user_name_dele_btn;
    private ImageView passwd_dele_btn;
    private ImageView yzm_dele_btn;
    /**
     * Seconds left in the captcha countdown; the handler counts it down, and it goes back to 60
     * when the countdown ends or the view is destroyed.
     */
    int mCurrentIndex = 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRegisterModeler = new RegisterVModel();
        mRegisterModeler.setListener(this);
        mCaptchaVModel = new CaptchaVModel();
        mCaptchaVModel.setListener(this);
    }

    private View root;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflates the layout bound to the register view model; initView then needs root to look
        // up its views.
        root = inflateAndBind(R.layout.fragment_register, mRegisterModeler);
        initView();
        return root;
    }

    private void initView() {
        phone_layout = (LinearLayout) root.findViewById(R.id.phone_layout);
        passwd_layout = (LinearLayout) root.findViewById(R.id.passwd_layout);
        // Starts on the phone and captcha panel; toNextPage swaps to the password panel.
        passwd_layout.setVisibility(View.GONE);
        phone_layout.setVisibility(View.VISIBLE);
        passwd_dele_btn = (ImageView) root.findViewById(R.id.passwd_dele_btn);
        user_name_dele_btn = (ImageView) root.findViewById(R.id.user_name_dele_btn);
        yzm_dele_btn = (ImageView) root.findViewById(R.id.yzm_dele_btn);
        yzm_dele_btn.setOnClickListener(this);
        user_name_dele_btn.setOnClickListener(this);
        passwd_dele_btn.setOnClickListener(this);
        register_ver_tv = (TextView) root.findViewById(R.id.register_ver_tv);
        top_btn = (TextView) root.findViewById(R.id.top_btn);
        top_btn.setOnClickListener(this);
        bottom_right_text = (TextView) root.findViewById(R.id.bottom_right_text);
        Spanned description_item = Html.fromHtml(
                "我已阅读并同意" + "<font color=#ffc719><b>" + "悦行" + "</b></font>" + "用户协议");
        bottom_right_text.setText(description_item);
        bottom_right_text.setOnClickListener(this);
        bottom_left = (ImageView) root.findViewById(R.id.bottom_left);
        // The agreement check starts selected; registerUser refuses to send while it is not
        // selected.
        bottom_left.setSelected(true);
        RightBtn = (TextView) root.findViewById(R.id.top_right);
        userNameEdit = (EditText) root.findViewById(R.id.login_uersname_edit);
        passwordEdit = (EditText) root.findViewById(R.id.login_password_edit);
        // Caps input at 11 characters for the phone, 12 for the password and 6 for the captcha.
        TextHelper.limitInputLength(getActivity(), userNameEdit, 11);
        TextHelper.limitInputLength(getActivity(), passwordEdit, 12);
        yzmEdit = (EditText) root.findViewById(R.id.login_ver_edit);
        TextHelper.limitInputLength(getActivity(), yzmEdit, 6);
        RightBtn.setOnClickListener(this);
        bottom_left.setOnClickListener(this);
        register_ver_tv.setOnClickListener(this);

        // 预填本机号码的后11位
        String m = PhoneHelper.getPhoneNumber(getActivity());
        // Keeps only the last 11 characters, so a 14-character number with a prefix fills in just
        // its final 11; shorter or blank numbers are ignored.
        if (!TextHelper.isBlank(m) && m.length() >= 11) {
            userNameEdit.setText(m.substring(m.length() - 11, m.length()));
        }

        Bundle intent = getArguments();
        if (intent != null) {
            // A missing login_data flag counts as true, which sends toNextActivity to the home
            // navigation.
            isFromSplash = intent.getBoolean("login_data", true);
        }
    }

    public void yzmDele(View v) {
        yzmEdit.setText("");
    }

    public void passwordDele(View v) {
        // Toggles the button's selected state; when selected the password shows as plain text,
        // otherwise it is masked again.
        passwd_dele_btn.setSelected(!passwd_dele_btn.isSelected());
        if (passwd_dele_btn.isSelected()) {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            passwordEdit.setInputType(
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    public void usernameDele(View v) {
        userNameEdit.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Drops any pending countdown tick so the handler does not touch views after they are
        // gone, and resets the counter for a new view.
        mHandler.removeMessages(0);
        mCurrentIndex = 60;
        super.onDestroyView();
    }

    boolean isFromSplash = true;

    private void toNextActivity() {
        // In both branches the host activity is finished; only when isFromSplash is true is the
        // home navigation opened as well.
        if (isFromSplash) {
            getActivity().finish();
            ActivityNavigator.openHomeNavigation(getActivity());
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.top_left:
                toNextActivity();
                break;
            case R.id.top_right:
                registerUser();
                break;
            case R.id.user_name_dele_btn:
                usernameDele(arg0);
                break;
            case R.id.passwd_dele_btn:
                passwordDele(arg0);
                break;
            case R.id.register_ver_tv:
                getYzm();
                break;
            case R.id.yzm_dele_btn:
                yzmDele(arg0);
                break;
            case R.id.quick_login:
                // Opens the login screen with login_data false, and CLEAR_TOP so an existing
                // LoginActivity in the task is reused and the ones above it are cleared.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                Bundle b = new Bundle();
                b.putBoolean("login_data", false);
                intent.putExtras(b);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
                break;
            case R.id.top_btn:
                toNextPage();
                break;
            case R.id.bottom_left:
                // Toggles the agreement check that registerUser checks first.
                bottom_left.setSelected(!bottom_left.isSelected());
                break;
            case R.id.bottom_right_text:
                ActivityNavigator.openAgreement((Context) getActivity(), 0);
                break;
            default:
                break;

        }
    }

    /**
     * 第一步 更换界面
     */
    private void toNextPage() {
        // Only checks that the phone is valid and the captcha is not blank before showing the
        // password panel; the captcha itself is not verified here.
        String tel = userNameEdit.getText().toString();
        String yzmCode = yzmEdit.getText().toString();
        Log.d("getUserData", "captcha length " + yzmCode.length());
        if (!TextHelper.isBlank(tel) && TextHelper.isPhoneNumber(tel)) {
            if (TextHelper.isBlank(yzmCode)) {
                Toast.makeText(getActivity(), "请发送验证码", Toast.LENGTH_SHORT).show();
            } else {
                passwd_layout.setVisibility(View.VISIBLE);
                phone_layout.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 注册用户
     */
    private void registerUser() {
        // 基本判断
        if (!bottom_left.isSelected()) {
            // The agreement check comes before any field checks, so an unchecked box gives this
            // message even when the fields are empty.
            Toast.makeText(getActivity(), "请阅读用户协议", Toast.LENGTH_SHORT).show();
            return;
        }
        String tel = userNameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String yzmCode = yzmEdit.getText().toString();
        Log.d("getUserData", "captcha length " + yzmCode.length());
        // Checks in this order: phone format, then password present, then password format, then
        // captcha present; only the first failure is shown.
        if (!TextHelper.isBlank(tel) && TextHelper.isPhoneNumber(tel)) {
            if (TextHelper.isBlank(password)) {
                Toast.makeText(getActivity(), "请输入账号密码", Toast.LENGTH_SHORT).show();
            } else if (!TextHelper.isBlank(password) && !TextHelper.isValidPassword(password)) {
                Toast.makeText(getActivity(), getResources().getString(R.string.login_password_hint),
                        Toast.LENGTH_SHORT).show();
            } else if (TextHelper.isBlank(yzmCode)) {
                Toast.makeText(getActivity(), "请发送验证码", Toast.LENGTH_SHORT).show();
            } else {
                // Tag 10 ties this dialog to the register request, so cancelling or dismissing it
                // cancels requests under that tag.
                showProcessDialog("正在注册中", 10);
                mRegisterModeler.register(tel, password, yzmCode);
            }
        } else {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    private void onRegisterSuccessfull(String accesstoken) {
        app.onLoginSuccessful(accesstoken);
        toNextActivity();
        Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_LONG).show();
    }

    private void getYzm() {
        String tel = userNameEdit.getText().toString();
        if (!TextHelper.isBlank(tel) && TextHelper.isPhoneNumber(tel)) {
            // Tag 11 ties the dialog to the captcha request; the "0" argument is passed on to
            // sendCaptcha as is.
            showProcessDialog("正在发送中", 11);
            mCaptchaVModel.sendCaptcha(tel, "0");
        } else {
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    private void onRegisterError(String msg) {
        // Assumes showProcessDialog ran before the request, so mDialog is set when the error comes
        // back.
        mDialog.dismiss();
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    // 验证码倒计时, 每秒一次
    public Handler mHandler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    // At zero the countdown ends: the counter goes back to 60 and the send button,
                    // phone field and clear button are enabled again.
                    if (mCurrentIndex == 0) {
                        mCurrentIndex = 60;
                        register_ver_tv.setEnabled(true);
                        root.findViewById(R.id.user_name_dele_btn).setEnabled(true);
                        register_ver_tv.setText("获取验证码");
                        userNameEdit.setEnabled(true);
                    } else {
                        root.findViewById(R.id.user_name_dele_btn).setEnabled(false);
                        userNameEdit.setEnabled(false);
                        // Clears any queued tick before scheduling the next one 1000 ms later, so
                        // only one tick chain runs at a time even if a new countdown starts.
                        mHandler.removeMessages(0);
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                        // Shows the current value and then decrements it, so the button reads 60s
                        // down to 1s and is enabled again on the tick after 1s.
                        String index = mCurrentIndex + "";
                        register_ver_tv.setText(index + "s");
                        register_ver_tv.setEnabled(false);
                        mCurrentIndex--;
                    }

                }
            };

    protected void showProcessDialog(String msg, final int what) {
        // The dialog can be cancelled but not by touching outside it; both cancel and dismiss
        // cancel every queued request tagged with what.
        mDialog = ProgressDialog.show(getActivity(), null, msg, true, true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        VolleyHelper.getRequestQueue().cancelAll(what);
                    }
                });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                VolleyHelper.getRequestQueue().cancelAll(what);
            }
        });
    }

    @Override
    public void resovleListenerEvent(int eventId, Object data) {
        switch (eventId) {
            case RegisterVModel.REGISTER:
                // Closes the dialog before the success handling, which finishes the activity.
                mDialog.dismiss();
                onRegisterSuccessfull((String) data);

                break;
            case RegisterVModel.REGISTER_ERROR:
                onRegisterError((String) data);
                break;
            // Event 100 closes the dialog, shows the captcha_success message and starts the
            // countdown at once with an immediate tick.
            case 100:
                mDialog.dismiss();
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessage(0);
                Toast.makeText(getActivity(), R.string.captcha_success, Toast.LENGTH_SHORT).show();
                break;

            // Event -100 closes the dialog and shows the message passed as data.
            case -100:
                mDialog.dismiss();
                String msg = (String) data;
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

}
