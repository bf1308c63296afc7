/*
 * Settings screen whose rows each log a MobclickAgent event under the key "My_set" and then open a
 * page, clear caches, dial the service number or start a logout. Rows that need a signed-in user
 * either act at once or open the login screen for a result, and onActivityResult repeats the same
 * action when login returns LOGIN_SUCCESS. The inherited app object's login state decides whether
 * the exit and pay-password rows show, both when the view is built and later through userListener.
 * userListener is registered in onActivityCreated and removed in onDetach. Logout is delegated to
 * LoginOutVModel, whose outcome arrives in resovleListenerEvent.
 */
package com.evveno.vipiao.fragment;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.AppUtils;
import com.android.textutil.FileUtils;
import com.android.textutil.PhoneUtils;
import com.android.textutil.StorageManager;
import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.activity.LoginNewActivity;
import com.evveno.vipiao.activity.MyAddressActivity;
import com.evveno.vipiao.activity.PersonActivity;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.db.CommentMsgDao;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.model.WbTokenModel;
import com.evveno.vipiao.store.AppConstants;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ComDialogUtils;
import com.evveno.vipiao.utils.DialogUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.LoginOutVModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 *
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener,
        ViewBinderListener {

    /**
     * Request codes passed to the login screen so onActivityResult knows which action to resume;
     * each is handled by its own case there.
     */
    public static final int LOGIN_REQUEST_PERSON = 100;
    public static final int LOGIN_REQUEST_ADDRESS = 101;
    public static final int LOGIN_REQUEST_CHANGE_PWD = 102;
    private View root;
    /**
     * Both directories are set in onActivityCreated; the size label sums them and the clean row
     * deletes both.
     */
    File cacheFile;
    File aliCacheFile;
    private TextView clean_memory;
    /**
     * Filled from the "is_open_wallet" argument; it starts empty so the pay-password row stays
     * hidden when no arguments are given.
     */
    private String isOpenWallet = "";

    private LoginOutVModel mLoginOutVModel;

    ProgressDialog progress;
    /**
     * One map is reused for every analytics event and cleared before each, so an event carries a
     * single entry.
     */
    Map<String, String> map_ekv = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginOutVModel = new LoginOutVModel();
        mLoginOutVModel.setListener(this);

        if(getArguments() != null) {
            isOpenWallet = getArguments().getString("is_open_wallet");
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_setting, container, false);
        root.findViewById(R.id.main_side_bar_person_root).setOnClickListener(this);
        root.findViewById(R.id.main_side_bar_address_root).setOnClickListener(this);
        root.findViewById(R.id.main_side_bar_password_change).setOnClickListener(this);

        // Only the exact string "1" shows the pay-password row; any other value hides it.
        if(isOpenWallet.equals("1")) {
            root.findViewById(R.id.main_side_bar_password_change).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.main_side_bar_password_change).setVisibility(View.GONE);
        }

        root.findViewById(R.id.setting_clean).setOnClickListener(this);
        root.findViewById(R.id.setting_opinion).setOnClickListener(this);
        root.findViewById(R.id.setting_we).setOnClickListener(this);
        root.findViewById(R.id.setting_version).setOnClickListener(this);

        root.findViewById(R.id.setting_phone).setOnClickListener(this);
        root.findViewById(R.id.personal_exit).setOnClickListener(this);

        // The exit row is shown only while logged in; userListener keeps it in step after later
        // login or logout.
        if(app.isLogining()) {
            root.findViewById(R.id.personal_exit).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.personal_exit).setVisibility(View.GONE);
        }

        clean_memory = (TextView)root.findViewById(R.id.clean_memory);

        return root;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cacheFile = new File(FileUtils.getCacheDir(getActivity()));
        aliCacheFile = new File(AppConstants.ALI_CACHE_DIR);
        com.android.log.Log.debug("fetchUserProfile notifyContactProfileUpdate!", AppConstants.ALI_CACHE_DIR);
        com.android.log.Log.debug("fetchUserProfile notifyContactProfileUpdate!", FileUtils.getCacheDir(getActivity()));
        String allCacheSizeStr = "";
        try {
            // The two directory sizes are added before formatting; if either lookup throws,
            // allCacheSizeStr stays empty and the label below falls back to "0M".
            long allCacheSize = FileUtils.getDirSize(cacheFile) + FileUtils.getDirSize(aliCacheFile);
            allCacheSizeStr = StorageManager.getInstance().formatSize(allCacheSize);
        } catch (Exception e) {
            com.android.log.Log.error("get size error!!");
        }
        if (clean_memory != null) {
            if (!TextHelper.isBlank(allCacheSizeStr)) {
                clean_memory.setText(allCacheSizeStr);
            } else {
                clean_memory.setText("0M");
            }
        }

        ((TextView)root.findViewById(R.id.version_text)).setText("V" + AppUtils.getAppVersion2(getActivity()));

        // Registering here and removing in onDetach means login changes reach this screen only
        // while it is attached.
        app.registerOnUserLoginListener(userListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        app.unregisterOnUserLoginListener(userListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_opinion:
                map_ekv.clear();
                map_ekv.put("My_set", "意见反馈");
                MobclickAgent.onEvent(getActivity(), "My_set", map_ekv);
                ActivityNavigator.openOpinion(getActivity());
                break;

            case R.id.setting_clean:
                //清除缓存
                map_ekv.clear();
                map_ekv.put("My_set", "清理缓存");
                MobclickAgent.onEvent(getActivity(), "My_set", map_ekv);
                // The comment-message delete runs on its own thread, while both cache directories
                // are deleted here on the click; the label is reset to "0M" without measuring
                // again.
                deleteAllCommentMsg();
                if (cacheFile != null && cacheFile.exists()) {
                    StorageManager.getInstance().deleteRecursively(cacheFile);
                }
                if (aliCacheFile != null && aliCacheFile.exists()) {
                    StorageManager.getInstance().deleteRecursively(aliCacheFile);
                }
                clean_memory.setText("0M");
                break;

            case R.id.main_side_bar_person_root:
                map_ekv.clear();
                map_ekv.put("My_set", "我的资料");
                MobclickAgent.onEvent(getActivity(), "My_set", map_ekv);
                if (app.isLogining()) {
                    personClick();
                } else {
                    // When not logged in, login opens with this request code, and onActivityResult
                    // calls personClick once login succeeds.
                    ActivityNavigator.openLoginNewForFragmentResult( this, getActivity(), LOGIN_REQUEST_PERSON);
                }
                break;

            case R.id.main_side_bar_address_root:
                map_ekv.clear();
                map_ekv.put("My_set", "我的地址");
                MobclickAgent.onEvent(getActivity(), "My_set", map_ekv);
                if (app.isLogining()) {
                    addressClick();
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult( this, getActivity(), LOGIN_REQUEST_ADDRESS);
                }
                break;

            case R.id.main_side_bar_password_change:
                map_ekv.clear();
                map_ekv.put("My_set", "修改支付密码");
                MobclickAgent.onEvent(getActivity(), "My_set", map_ekv);
                if (app.isLogining()) {
                    changePwdClick();
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult( this, getActivity(), LOGIN_REQUEST_CHANGE_PWD);
                }
                break;

            case R.id.setting_we:
                map_ekv.clear();
                map_ekv.put("My_set", "关于我们");
                MobclickAgent.onEvent(getActivity(), "My_set", map_ekv);
                ActivityNavigator.openAboutUs(getActivity());
                break;

            case R.id.setting_phone:
                /**
                 * 客服电话
                 */
                map_ekv.clear();
                map_ekv.put("My_set", "客服电话");
                MobclickAgent.onEvent(getActivity(), "My_set", map_ekv);
                // The dialled number comes from a string resource rather than being built here.
                PhoneUtils.callPhone(getActivity(), getActivity().getResources().getString(R.string.setting_phone_number));
                break;

            case R.id.personal_exit:
                map_ekv.clear();
                map_ekv.put("My_set", "退出登录");
                MobclickAgent.onEvent(getActivity(), "My_set", map_ekv);
                // The confirm dialog only appears while logged in; the progress dialog made on
                // confirm is closed in resovleListenerEvent.
                if (app.isLogining()) {
                    ComDialogUtils.getInstance().showConfirmDialog(getActivity(), getActivity().getResources().getString(R.string.confirm_logout), new ComDialogUtils.OnDialogClickListener() {
                        @Override
                        public void onSureClick() {
                            progress = DialogUtils.showProgressDialog(getActivity(), "正在退出，请稍后...");
                            mLoginOutVModel.loginOut();
                        }
                    });
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes other than LOGIN_SUCCESS, and the request code 0 used by personClick, match
        // no action here.
        switch (requestCode) {
            case LOGIN_REQUEST_PERSON:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    personClick();
                }
                break;
            case LOGIN_REQUEST_ADDRESS:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    addressClick();
                }
                break;
            case LOGIN_REQUEST_CHANGE_PWD:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    changePwdClick();
                }
                break;
        }
    }

    /**
     * 删除所有的评论消息
     */
    public void deleteAllCommentMsg() {
        // The delete runs on a new thread so the click returns without waiting; the user id and
        // activity are read when the thread runs, not when it is started.
        new Thread() {
            @Override
            public void run() {
                super.run();
                CommentMsgDao.getInstance(getActivity()).deleteByUser(app.getLoginUserId());
            }
        }.start();
    }

    @Override
    public void resovleListenerEvent(int evnetType, Object data) {
        // The progress dialog is dismissed before the outcome is checked, so it closes on both
        // error and success.
        DialogUtils.dismiss(progress);
        switch (evnetType) {
            case LoginOutVModel.LOGIN_OUT_ERROR:
                //请求失败
                Toast.makeText(getActivity(), (String) data, Toast.LENGTH_SHORT).show();
                break;
            case LoginOutVModel.LOGIN_OUT_SUCCESS:
                loginOutSuccess();
                break;
        }
    }

    /**
     * On login, the exit row shows and the pay-password row follows the user's is_wallet flag,
     * shown only for "1"; on logout both rows are hidden.
     */
    private VipiaoApplication.OnUserLoginListener userListener = new VipiaoApplication.OnUserLoginListener() {

        @Override
        public void onLoginOrLogout(UserDataModel.BodyItem userDataModel) {
            if(app.isLogining()) {
                root.findViewById(R.id.personal_exit).setVisibility(View.VISIBLE);

                if (userDataModel.getIs_wallet().equals("1")) {
                    root.findViewById(R.id.main_side_bar_password_change).setVisibility(View.VISIBLE);
                } else {
                    root.findViewById(R.id.main_side_bar_password_change).setVisibility(View.GONE);
                }
            } else {
                root.findViewById(R.id.personal_exit).setVisibility(View.GONE);
                root.findViewById(R.id.main_side_bar_password_change).setVisibility(View.GONE);
            }
        }
    };

    /**
     * 退出成功
     */
    public void loginOutSuccess() {
        // The stored token is cleared before the app is told of the logout, and the exit row is
        // then hidden directly here.
        mSharePreUtils.setWbToken((WbTokenModel) null);
        app.OnLoginOut();

        root.findViewById(R.id.personal_exit).setVisibility(View.GONE);

    }

    public void addressClick() {
        Intent it_address = new Intent(getActivity(), MyAddressActivity.class);
        startActivity(it_address);
    }

    public void changePwdClick() {
        ActivityNavigator.openResetPaySms(getActivity());
    }

    public void personClick() {
        Intent it_person = new Intent(getActivity(), PersonActivity.class);
        // Started with request code 0, which onActivityResult does not handle, so the result is
        // ignored.
        startActivityForResult(it_person, 0);
    }
}
