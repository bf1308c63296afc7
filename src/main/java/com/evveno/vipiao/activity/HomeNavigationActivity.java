/*
 * Hosts the app's four bottom tabs as fragments in one container and routes launch and new intents
 * to them. onCreate builds the views and fragments and shows tab 0. It then starts the view
 * model's loads, handles a splash-ad banner passed in the intent, and handles an order-page
 * action. onNewIntent repeats the order action and also handles a play-tab action. Every tab
 * switch goes through changeFragment, paired with an update of preChekedId so that onClick's
 * same-tab guard stays right. The view model answers through resovleListenerEvent, which starts
 * the splash ad and the upgrade dialog, and two static listeners let other classes hook into
 * onCreate and onResume.
 */
package com.evveno.vipiao.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.textutil.AppUtils;
import com.android.textutil.FileUtils;
import com.android.textutil.StorageManager;
import com.android.textutil.TextHelper;
import com.android.net.VolleyHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.BaseFragmentActivity;
import com.evveno.vipiao.fragment.FindFragment;
import com.evveno.vipiao.fragment.HomePageFragmentThreePTD;
import com.evveno.vipiao.fragment.NewMineFragment;
import com.evveno.vipiao.fragment.PlayFragment;
import com.evveno.vipiao.fragment.TicketPageFragment;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.model.UpgradeModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.BannerJumpHelper;
import com.evveno.vipiao.utils.CustomDialog;
import com.evveno.vipiao.utils.CustomDialog.Builder;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.HomeViewModel;
import com.evveno.vipiao.viewmodel.PcaModeler;
import com.zxinsight.MLink;
import com.zxinsight.Session;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeNavigationActivity extends BaseFragmentActivity implements View.OnClickListener, ViewBinderListener, HomePageFragmentThreePTD.JumpToHotPlayPage {
    /**
     * 消息请求码
     */
    public static final int MSG_REQUEST_CODE = 0x0;

    /**
     * Request code checked in onActivityResult; a LOGIN_SUCCESS result for it opens the map.
     */
    public static final int TRIBE_REQUEST_CODE = 0x1;


    /**
     * 粉丝更多
     */
    public static final int FANDOM_REQUEST_CODE = 0x2;

    public static final int FANDOM_LIST_REQUEST_CODE = 0x3;

    /**
     * 智聊提交分类发帖
     */
    public static final int SUBMIT_POST_REQUEST_CODE = 0x4;

    /**
     * 是否由onNewIntent进入
     */
    private boolean isFromNewIntent = false;

    //首页
    private TicketPageFragment ticketPageFragment;

    private ImageView iv_home;
    private ImageView iv_program;
    private ImageView iv_active;
    private ImageView iv_mine;
    private TextView tv_home;
    private TextView tv_program;
    private TextView tv_active;
    private TextView tv_mine;

    /**
     * Id of the tab layout last switched to; onClick compares each tap against it.
     */
    private int preChekedId;

    /**
     * List positions define the tab indexes used by changeFragment and onClick: 0 home, 1 program,
     * 2 active, 3 mine.
     */
    private ArrayList<Fragment> fragmentList;

    // 当前的Fragment切页
    private Fragment mCurrentFrgment;


    /**
     * Reused to carry program_type_id from initPlayAction into changeFragment.
     */
    private Bundle bundle = new Bundle();

    /**
     * Shared attribute map for analytics events, cleared before each use so earlier keys are not
     * sent again.
     */
    Map<String, String> map_ekv = new HashMap<>();

    /**
     * 处理远程推送数据跳转事件的回调接口
     */
    public static interface OnPushNotifyJumpListener {
        void onJumpAct();
    }

    /**
     * Held statically and called at the end of each onCreate, so a listener set before this
     * activity is created still fires.
     */
    private static OnPushNotifyJumpListener mOnPushNotifyJumpListener;


    public static interface OnPushJiFenDialogListener {
        void onShowToast();
    }

    private static OnPushJiFenDialogListener mOnPushJiFenDialogListener;

    // ViewModel
    private HomeViewModel mHomeViewModel;

    /**
     * Order matters here: initView creates the fragments and shows tab 0 before initOrderAction
     * may switch to tab 3, and initActivity starts the load whose callback uses
     * ticketPageFragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null rather than savedInstanceState hands no saved state to the superclass; the
        // tabs are built again by initView below.
        super.onCreate(null);
        app.hasInitFlag = true;
        setContentView(R.layout.activity_home_navigation);
        MLink.getInstance(this).deferredRouter();
        setExitWithToast(true);

        // 初始化视图
        initView();
        // 初始化响应类
        initActivity();
        // 广告跳转
        AdImageJump();
        // 初始化notification分支
        initOrderAction(null);

        if (mOnPushNotifyJumpListener != null) {
            mOnPushNotifyJumpListener.onJumpAct();
        }
    }

    /**
     * Binds the four icons and labels that changeFragment toggles and wires the four tab layouts
     * to onClick, then builds the fragments, so it must run before any tab switch.
     */
    public void initView() {

        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_program = (ImageView) findViewById(R.id.iv_program);
        iv_active = (ImageView) findViewById(R.id.iv_active);
        iv_mine = (ImageView) findViewById(R.id.iv_mine);
        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_program = (TextView) findViewById(R.id.tv_program);
        tv_active = (TextView) findViewById(R.id.tv_active);
        tv_mine = (TextView) findViewById(R.id.tv_mine);

        //切换fragment
        findViewById(R.id.rl_home_layout).setOnClickListener(this);
        findViewById(R.id.rl_program_layout).setOnClickListener(this);
        findViewById(R.id.rl_active_layout).setOnClickListener(this);
        findViewById(R.id.rl_mine_layout).setOnClickListener(this);

        //初始化Fragment
        initFragment();

    }

    /**
     * 初始化四个Fragment并默认设置为第一页
     */
    private void initFragment() {
        ticketPageFragment = new TicketPageFragment();
        fragmentList = new ArrayList<Fragment>(3);
        fragmentList.add(ticketPageFragment);
        fragmentList.add(new PlayFragment());
        fragmentList.add(new FindFragment());
        fragmentList.add(new NewMineFragment());

        //设置第一个初始化fragment
        preChekedId = R.id.rl_home_layout;
        // preChekedId is set together with the switch so that a later tap on the home tab is
        // ignored.
        changeFragment(0, null);

    }


    /**
     * Creates the view model that later calls resovleListenerEvent, fetches PcaModeler data only
     * when the cached city file is missing, then requests update data.
     */
    public void initActivity() {
        mHomeViewModel = new HomeViewModel();
        mHomeViewModel.setListener(this);

        // 获取地址数据缓存文件
        File file = StorageManager.getFile(this, getResources().getString(R.string.city_json_path));
        // An existing cache file skips the PcaModeler fetch; otherwise the cache directory is
        // created before the fetch starts.
        if (!file.exists()) {
            file = new File(FileUtils.getCacheDir(this));
            file.mkdirs();
            PcaModeler pcaModeler = new PcaModeler(this);
            pcaModeler.getPcaData();
        }

        // 获取版本更新
        mHomeViewModel.getUpdateData();
    }

    public void initSchemeData() {
        String uri = getIntent().getDataString();
        // Returns when either the scheme or the data string is blank, as on a plain start with no
        // URI.
        if (TextHelper.isBlank(getIntent().getScheme()) || TextHelper.isBlank(uri)) {
            return;
        }

        String[] ss = uri.split("/");
        if (uri.indexOf("ticket") != -1) {
            if (ss.length == 6) {
                Intent intent = new Intent(this, ProgramNewDetailActivity.class);
                intent.putExtra("program_id", ss[5]);
                startActivity(intent);

            }
            if (ss.length == 7) {
                Intent intent = new Intent(this, ProgramNewDetailActivity.class);
                intent.putExtra("program_id", ss[5]);
                intent.putExtra("scene_id", ss[6]);
                startActivity(intent);
            }
        }
    }

    /**
     * 广告页面跳转
     */
    public void AdImageJump() {

        Intent intent = this.getIntent();
        if (intent == null) {
            return;
        }
        // The "ad_banner_model" extra is null when absent and is handed to BannerJumpHelper as is;
        // the analytics event is logged either way.
        BannerJumpTypeModel bannerJumpTypeModel = (BannerJumpTypeModel) intent.getSerializableExtra("ad_banner_model");
        map_ekv.clear();
        map_ekv.put("Ticket", "广告弹窗");
        MobclickAgent.onEvent(VolleyHelper.mContext, "Ticket", map_ekv);
        BannerJumpHelper.handleJump(this, bannerJumpTypeModel);
    }


    /**
     * @return the isFromNewIntent
     */
    public boolean isFromNewIntent() {
        return isFromNewIntent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stays true from each onNewIntent until the next onPause, so isFromNewIntent tells
        // callers whether the current resume followed a new intent.
        isFromNewIntent = true;
        // The new intent is passed on explicitly because getIntent still returns the launch
        // intent; setIntent is never called here.
        if (intent != null) {
            initOrderAction(intent);
            initPlayAction(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFromNewIntent = false;
    }

    /**
     * 启动分支同时去展示菜单页或者详情页
     *
     * @param intent 意图
     */
    public void initOrderAction(Intent intent) {
        // With a null argument the launch intent is checked, as onCreate does; otherwise the given
        // one. For "to_my_order_action" it selects the mine tab, then opens the order page with
        // order_id, pay_success (default false) and order_type_id (default 0).
        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), "to_my_order_action")) {
                preChekedId = R.id.rl_mine_layout;
                changeFragment(3, null);
                ActivityNavigator.openMyOrderWithPay(this, intent.getStringExtra("order_id"),
                        intent.getBooleanExtra("pay_success", false),
                        intent.getIntExtra("order_type_id", 0));
            }

        } else {
            if (TextUtils.equals(getIntent().getAction(), "to_my_order_action")) {
                preChekedId = R.id.rl_mine_layout;
                changeFragment(3, null);
                ActivityNavigator.openMyOrderWithPay(this, getIntent().getStringExtra("order_id"),
                        getIntent().getBooleanExtra("pay_success", false),
                        getIntent().getIntExtra("order_type_id", 0));
            }
        }
    }

    /**
     * Switches to the program tab only when a "to_home_play_action" intent carries
     * program_type_id, passing that id through the shared bundle.
     */
    public void initPlayAction(Intent intent) {
        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), "to_home_play_action")) {
                if (intent.hasExtra("program_type_id")) {
                    preChekedId = R.id.rl_program_layout;
                    bundle.putString("program_type_id", intent.getStringExtra("program_type_id"));
                    changeFragment(1, bundle);
                }
                // Cleared after every such intent so a stale program_type_id cannot reach a later
                // changeFragment call.
                bundle.clear();
            }
        }
    }


    /** "More shows" on a home page opens the program tab. */
    @Override
    public void jumpPage(Fragment fragment) {
        preChekedId = R.id.rl_program_layout;
        changeFragment(1, null);
    }

    @Override
    public void onClick(View v) {
        // A tap on the tab already selected does nothing. Each case logs a Bottom_navigation
        // event, records the tab in preChekedId, then switches.
        if (preChekedId != v.getId()) {
            switch (v.getId()) {
                case R.id.rl_home_layout:
                    map_ekv.clear();
                    map_ekv.put("Bottom_navigation", "首页");
                    MobclickAgent.onEvent(this, "Bottom_navigation", map_ekv);
                    preChekedId = R.id.rl_home_layout;
                    changeFragment(0, null);
                    break;
                case R.id.rl_program_layout:
                    map_ekv.clear();
                    map_ekv.put("Bottom_navigation", "演出");
                    MobclickAgent.onEvent(this, "Bottom_navigation", map_ekv);
                    preChekedId = R.id.rl_program_layout;
                    changeFragment(1, null);
                    break;
                case R.id.rl_active_layout:
                    map_ekv.clear();
                    map_ekv.put("Bottom_navigation", "广场");
                    MobclickAgent.onEvent(this, "Bottom_navigation", map_ekv);
                    preChekedId = R.id.rl_active_layout;
                    changeFragment(2, null);
                    break;
                case R.id.rl_mine_layout:
                    map_ekv.clear();
                    map_ekv.put("Bottom_navigation", "我的");
                    MobclickAgent.onEvent(this, "Bottom_navigation", map_ekv);
                    preChekedId = R.id.rl_mine_layout;
                    changeFragment(3, null);
                    break;
            }
        }
    }

    /**
     * 切换fragment
     *
     * @param index
     * @param bundle
     */
    private void changeFragment(int index, Bundle bundle) {

        // Only the icon and label matching index are selected. An index outside 0 to 3 clears all
        // of them and then fails at fragmentList.get.
        iv_home.setSelected(index == 0);
        iv_program.setSelected(index == 1);
        iv_active.setSelected(index == 2);
        iv_mine.setSelected(index == 3);
        tv_home.setSelected(index == 0);
        tv_program.setSelected(index == 1);
        tv_active.setSelected(index == 2);
        tv_mine.setSelected(index == 3);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only the previously shown fragment is hidden; the others stay hidden from earlier
        // switches, so one tab is visible at a time.
        if (mCurrentFrgment != null) {
            ft.hide(mCurrentFrgment);
        }

        // Fragment not null
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentList.get(index).getClass().getName());
        // A fragment the manager already holds under the class-name tag takes precedence over the
        // list instance, so a tab is not added twice.
        if (fragment == null) {
            fragment = fragmentList.get(index);
        }

        mCurrentFrgment = fragment;
        // On first display the fragment is added under its class name, the tag looked up above. A
        // PlayFragment receives the program type through initCurrentProgramTypeId before it is
        // attached, while an added one gets setCurrentProgramTypeId.
        if (!mCurrentFrgment.isAdded()) {
            ft.add(R.id.layout_content, mCurrentFrgment,
                    mCurrentFrgment.getClass().getName());
            if (mCurrentFrgment instanceof PlayFragment) {

                if (bundle != null) {
                    PlayFragment playFragment = (PlayFragment) mCurrentFrgment;

                    playFragment.initCurrentProgramTypeId(bundle.getString("program_type_id"));
                }


            }
        } else {
            ft.show(mCurrentFrgment);
            if (mCurrentFrgment instanceof PlayFragment) {
                if (bundle != null) {
                    PlayFragment playFragment = (PlayFragment) mCurrentFrgment;
                    playFragment.setCurrentProgramTypeId(bundle.getString("program_type_id"));
                }

            }
        }
        // commitAllowingStateLoss does not throw when called after the activity state is saved,
        // for example from onNewIntent; such a switch can be lost on restore.
        ft.commitAllowingStateLoss();

    }

    /**
     * 提示升级
     *
     * @param model
     */
    public void showUpdateDialog(UpgradeModel model) {

        CustomDialog mCustomDialog = null;

        // 版本变化时重置提示次数
        if (TextHelper.isBlank(mSharePreUtils.getLoginName()) || !TextUtils.equals(mSharePreUtils.getLoginName(), model.getVersion())) {
            mSharePreUtils.setMode(1);
        }
        // The last announced version is stored through setLoginName and the reminder count through
        // setMode. Storing the version before the checks means the reset to 1 above happens only
        // on the first call for each new version.
        mSharePreUtils.setLoginName(model.getVersion());

        int reminds = mSharePreUtils.getMode();
        if (!TextHelper.isBlank(model.getVersion())) {
            // 需要更新
            if (AppUtils.compareVersion(model.getVersion(), AppUtils.getAppVersion2(this)) > 0) {
                // Forced upgrade: both buttons finish the activity and the dialog cannot be
                // dismissed by back or an outside touch, so the user either updates or leaves.
                if (model.getForced() == 1) {
                    // 强制升级
                    Builder builder = new Builder(this);
                    builder.setMessage(model.getDescription());
                    builder.setTitle(model.getVersion() + "版本更新提示");
                    builder.setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mSharePreUtils.setMode(1);
                            link(model.getLink_url());
                            finish();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mSharePreUtils.setMode(1);
                            finish();
                        }
                    });


                    mCustomDialog = builder.create(R.layout.dialog_update_layout);
                    mCustomDialog.setCancelable(false);
                    mCustomDialog.setCanceledOnTouchOutside(false);

                } else {
                    // 非强制升级
                    if (reminds > model.getReminds()) {
                        // A non-forced prompt is shown at most getReminds() times per version.
                        // Example with getReminds() 2: counts 1 and 2 show the dialog and store 2
                        // and 3, then 3 > 2 returns. Confirming resets the count to 1.
                        return;
                    }
                    mSharePreUtils.setMode(reminds + 1);
                    Builder builder = new Builder(this);
                    builder.setMessage(model.getDescription());
                    builder.setTitle(model.getVersion() + "更新提示");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mSharePreUtils.setMode(1);
                            link(model.getLink_url());
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    mCustomDialog = builder.create(R.layout.dialog_update_layout);
                    mCustomDialog.setCancelable(false);
                    mCustomDialog.setCanceledOnTouchOutside(false);
                }

                if (null != mCustomDialog && !mCustomDialog.isShowing()) {
                    mCustomDialog.show();
                }
            }
        }
    }

    /**
     * 跳转升级
     *
     * @param url 跳转url
     */
    private void link(String url) {
        // Opens the download URL with whichever app handles ACTION_VIEW for it.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void resovleListenerEvent(int requestCode, Object result) {

        switch (requestCode) {
            // Request code 1 is the update-data result: its splash-ad banner goes to the home
            // fragment, and the upgrade dialog appears only when an upgrade model arrived.
            case 1:

                // 获取UpgradeModel
                UpgradeModel upgradeModel = mHomeViewModel.getUpgradeModel();

                //开屏广告
                ticketPageFragment.startLoadAdImage(mHomeViewModel.getBannerJumpTypeModel());
                if (upgradeModel != null) {
                    // 提示更新
                    showUpdateDialog(upgradeModel);
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fires on every resume, not once, while a listener is registered; this class never clears
        // it.
        if (mOnPushJiFenDialogListener != null) {
            //弹窗回调
            mOnPushJiFenDialogListener.onShowToast();
        }

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TRIBE_REQUEST_CODE:
                // 登录成功
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    FileUtils.copyAssetToStorage(this, "CustomMap4.data");

                    // The map opens 500 ms after the login result, on the main thread through the
                    // label's handler. Without user data the nickname falls back to "小唯" and the
                    // header to an empty string.
                    tv_mine.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String nickName = app.getUserData() == null ? "小唯" : app.getUserData().getNick_name();
                            String header = app.getUserData() == null ? "" : app.getUserData().getHeader();
                            ActivityNavigator.openMap(HomeNavigationActivity.this, app.getLoginUserId(), nickName, header, Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    }, 500);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 远程推送到动态更新数据
     */
    public static void setPushNotifyJumpToActListener(final OnPushNotifyJumpListener listener) {
        // Static, so the listener outlives any single activity instance and is read in the next
        // onCreate.
        mOnPushNotifyJumpListener = listener;
    }

    public static void setOnPushJiFenDialogListener(final OnPushJiFenDialogListener listener) {
        // Read on every onResume of any instance of this activity until replaced.
        mOnPushJiFenDialogListener = listener;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Session.onKillProcess();
    }
}
