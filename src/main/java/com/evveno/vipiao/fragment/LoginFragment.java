/*
 * Runs the login screen: a phone-and-password form plus QQ, WeChat and Weibo sign-in, all driven
 * by a LoginVModel whose events come back through resovleListenerEvent. Button presses in the view
 * model arrive as event codes; the fragment then validates input or starts a platform
 * authorization, and the view model later reports LOGIN, LOGIN_OTHER or an error code with its
 * result. A single progress dialog in mDialog is shared by every login path and is shown before
 * each request. Hiding the dialog leaves its dismiss listener alone, while dismissing it also
 * cancels queued network requests tagged 2.
 */
package com.evveno.vipiao.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.textutil.AppUtils;
import com.android.textutil.PhoneHelper;
import com.android.textutil.TextHelper;
import com.android.net.VolleyHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.RegisterActivity;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.LoginVModel;

import java.util.HashMap;

/**
 * Receives view-model events as the ViewBinderListener passed to setListener in onCreate.
 */
public class LoginFragment extends BaseFragment implements
		ViewBinderListener {
	public View root;
	/**
	 * Platform user id from the last successful authorization, sent back as the open id when
	 * LOGIN_OTHER arrives.
	 */
	public String openid;
	public LoginVModel mLoginViewModeler;

	private Dialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view model must exist before onCreateView, because inflateAndBind binds the layout
		// to it.
		mLoginViewModeler = new LoginVModel();
		mLoginViewModeler.setListener(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		root = inflateAndBind(R.layout.fragment_login, mLoginViewModeler);
		initView();
		return root;

	}

	private void initView() {
		// Pre-fills the user name with the last 11 characters of the device number, so a
		// 14-character "+86" followed by 11 digits becomes just the 11 digits.
		String phoneNumber = PhoneHelper.getPhoneNumber(getActivity());
		if (!TextHelper.isBlank(phoneNumber) && phoneNumber.length() >= 11) {
			phoneNumber = phoneNumber.substring(phoneNumber.length() - 11,
					phoneNumber.length());
			mLoginViewModeler.setUserNameText(phoneNumber);
		}
		Bundle bundle = getArguments();
		if (bundle != null) {
			// When arguments exist but lack "login_data", this default keeps isFromSplash true,
			// the same as the field's initial value.
			isFromSplash = bundle.getBoolean("login_data", true);
		}
		EditText userName = (EditText) root
				.findViewById(R.id.login_uersname_edit);
		EditText passWord = (EditText) root
				.findViewById(R.id.login_password_edit);
		// Caps the user name at 11 characters and the password at 12, matching the length checks
		// used elsewhere in this class.
		TextHelper.limitInputLength(getActivity(), userName, 11);
		TextHelper.limitInputLength(getActivity(), passWord, 12);
	}

	public RelativeLayout login_password_edit_layout;
	public TextView top_right;

	private void initInput() {
		login_password_edit_layout = (RelativeLayout) root
				.findViewById(R.id.login_password_edit_layout);
		top_right = (TextView) root.findViewById(R.id.top_right);
		final EditText userName = (EditText) root
				.findViewById(R.id.login_uersname_edit);
		userName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the password row only while the typed text passes the phone-number check,
				// and hides it without freeing its space otherwise.
				if (TextHelper.isPhoneNumber(userName.getText().toString())) {
					login_password_edit_layout.setVisibility(View.VISIBLE);
				} else {
					login_password_edit_layout.setVisibility(View.INVISIBLE);
				}
			}
		});
		final EditText passWord = (EditText) root
				.findViewById(R.id.login_password_edit);
		passWord.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Shows the top-right view only for passwords of 6 to 12 characters; the 12
				// matches the input cap set in initView.
				if (passWord.getText().length() >= 6
						&& passWord.getText().length() <= 12) {
					top_right.setVisibility(View.VISIBLE);
				} else {
					top_right.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mDialog != null) {
			// Hide rather than dismiss, so the dismiss listener that cancels tag-2 requests does
			// not fire on resume.
			mDialog.hide();
		}
	}

	@Override
	public void onDestroy() {
		if (mDialog != null) {
			// Clears the listener first so tearing down the fragment does not cancel tag-2
			// requests through onDismiss.
			mDialog.setOnDismissListener(null);
			mDialog.dismiss();
		}
		super.onDestroy();
	}

	public void loginUserByOther(String uid, String iconURL, String uname) {
		// Stores the id before the request so the LOGIN_OTHER handler can pass the same value to
		// onLoginSuccessful.
		openid = uid;
		mLoginViewModeler.loginByOther(openid, iconURL, uname);
	}

	/** 第三方登陆 **/
	public void othersLogin(int type) {

		ShareSDK.initSDK(getActivity());
		String action = "";
		String actionName = "";
		// Maps a view id to a ShareSDK platform name and a display label; any other id leaves both
		// empty.
		switch (type) {
		case R.id.login_qq:
			action = QQ.NAME;
			actionName = "QQ";
			break;
		case R.id.login_weixin:
			action = Wechat.NAME;
			actionName = "微信";
			break;
		case R.id.login_weibo:
			action = SinaWeibo.NAME;
			actionName = "新浪微博";
			break;
		}
		Platform platform = ShareSDK.getPlatform(getActivity(), action);
		// Copied into a final local so the anonymous listener can build its toast text from it.
		final String finalName = actionName;
		platform.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Toast.makeText(getActivity(), finalName + "授权失败",
						Toast.LENGTH_SHORT).show();
				if (mDialog != null) {
					mDialog.hide();
				}
			}

			@Override
			public void onComplete(Platform platform, int actionWhat,
					HashMap<String, Object> res) {
				/* 得到openid */
				String uid = platform.getDb().getUserId();
				String pic = platform.getDb().getUserIcon();
				String uname = platform.getDb().getUserName();

				loginUserByOther(uid, pic, uname);

				if (mDialog != null) {
					mDialog.hide();
				}
				Toast.makeText(getActivity(), finalName + "授权成功",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(Platform platform, int action) {
				if (mDialog != null) {
					mDialog.hide();
				}
				Toast.makeText(getActivity(), finalName + "授权取消",
						Toast.LENGTH_SHORT).show();
			} 
		});
		platform.authorize(); 
	}

	boolean isFromSplash = true;

	private void loginUserData() {
		String userName = mLoginViewModeler.getUserNameText();
		String passWord = mLoginViewModeler.getPassWordText();

		// Checks run in order (phone format, empty password, password rule), and only the first
		// failure is reported; the request is sent only when all pass.
		if (TextHelper.isBlank(userName) || !TextHelper.isPhoneNumber(userName)) {
			Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT)
					.show();
		} else if (TextHelper.isBlank(passWord)) {
			Toast.makeText(getActivity(), "请输入账号密码", Toast.LENGTH_SHORT)
					.show();
		} else if (!TextHelper.isBlank(passWord) && !TextHelper.isValidPassword(passWord)) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.login_password_hint), Toast.LENGTH_SHORT)
					.show();
		} else {
			// 登录
			showDialog();
			mLoginViewModeler.login(userName, passWord);
		}
	}

	private void onLoginError(String message) {
		if (mDialog != null) {
			mDialog.hide();
		}
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	private void onLoginSuccessful(UserDataModel model, String userName,
			String passWord, String openID) {

		// Login succeeds only when the status code is true and data is present; otherwise the
		// server message is shown, or a generic failure when the model is null.
		if (model != null) {
			if (model.getStatusCode() && model.getData() != null) {
				app.onLoginSuccessful(model, userName, passWord, openID);
				toNextActivity();
				Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_LONG).show();
			} else {
				String message = model.getMessage();
				Toast.makeText(getActivity(), message, Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(getActivity(), "登录失败", Toast.LENGTH_LONG).show();
		}
		if (mDialog != null) {
			// Dismiss, not hide, so the dismiss listener also cancels any remaining tag-2
			// requests.
			mDialog.dismiss();
		}
	}

	private void toNextActivity() {
		// Both branches close the host activity; only a login reached from the splash flow then
		// opens home navigation.
		if (isFromSplash) {
			getActivity().finish();
			ActivityNavigator.openHomeNavigation(getActivity());
		} else {
			getActivity().finish();
		}
	}

	@Override
	public void resovleListenerEvent(int eventCode, Object data) {
		switch (eventCode) {
		case LoginVModel.QUICK_REGISTER: {
			Intent intent = new Intent(getActivity(), RegisterActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("login_data", true);
			intent.putExtras(bundle);
			// Marks the register screen as opened from login via "login_data".
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivity(intent);
			break;
		}
		case LoginVModel.LOGIN_WEIXIN:
			// WeChat login is offered only when its package is installed; QQ and Weibo skip this
			// check.
			if (AppUtils.hasPackageInstalled(getActivity(), "com.tencent.mm")) {
				showDialog();
				othersLogin(R.id.login_weixin);
			} else {
				Toast.makeText(getActivity(), R.string.no_installed_wx,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case LoginVModel.LOGIN_QQ:
			showDialog();
			othersLogin(R.id.login_qq);
			break;
		case LoginVModel.LOGIN_WEIBO:
			showDialog();
			othersLogin(R.id.login_weibo);
			break;
		case LoginVModel.LOGIN_OTHER_ERROR:
		case LoginVModel.LOGIN_ERROR:
			// For both error codes the event data is expected to be the message String.
			onLoginError((String) data);
			break;
		case LoginVModel.LOGIN:
			// Any exception while reading the model or form text becomes the generic login-error
			// toast instead of escaping this handler.
			try {
				String name = mLoginViewModeler.getUserNameText();
				String password = mLoginViewModeler.getPassWordText();
				onLoginSuccessful(mLoginViewModeler.getModel(), name, password,
						"");
			} catch (Exception e) {
				onLoginError("登录错误");
			}
			break;
		case LoginVModel.LOGIN_OTHER:
			try {
				// A platform login has no user name or password, so empty strings go in with the
				// stored openid.
				onLoginSuccessful(mLoginViewModeler.getModel(), "", "", openid);
			} catch (Exception e) {
				onLoginError("登录错误");
			}
			break;
		case LoginVModel.CLOSE:
			// Clears the in-memory user and the saved token, account and password before leaving
			// the screen.
			app.setUserData(null);
			mSharePreUtils.setSessionToken("");
			mSharePreUtils.setUserAccount("");
			mSharePreUtils.setUserPassword("");
			toNextActivity();
			break;
		case LoginVModel.TO_LOGIN:
			loginUserData();
			break;
		case LoginVModel.FORGET_PASSWORD:
			ActivityNavigator.openChangePasswordByType(getActivity(), 0);
			break;

		default:
			break;
		}
	}

	// 登录对话框
	private void showDialog() {
		// Any previous dialog is replaced; clearing its listener first keeps the replacement from
		// cancelling tag-2 requests.
		if (mDialog != null) {
			mDialog.setOnDismissListener(null);
			mDialog.dismiss();
		}
		// Indeterminate and cancelable: a back press cancels tag-1 requests, and because
		// cancelling also dismisses, onDismiss then cancels tag-2 requests too.
		mDialog = ProgressDialog.show(getActivity(), null, "正在登录中", true, true,
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						VolleyHelper.getRequestQueue().cancelAll(
								Integer.valueOf(1));
						Toast.makeText(getActivity(), "取消登录", Toast.LENGTH_LONG)
								.show();
					}
				});
		// Only a back press can cancel the dialog; touching outside it does nothing.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				VolleyHelper.getRequestQueue().cancelAll(
						Integer.valueOf(2));
			}
		});
	}

}
