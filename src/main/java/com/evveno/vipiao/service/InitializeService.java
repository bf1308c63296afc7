/*
 * Runs third-party setup work on the IntentService worker thread when the service is started with
 * its one init action. start() sends an explicit intent carrying ACTION_INIT_WHEN_APP_CREATE, and
 * onHandleIntent forwards only that action to performInit, which runs each setup step in a fixed
 * sequence. It sets up crash reporting, the Mob SDK, deep-link sharing, the logging switch,
 * storage, Volley, analytics and push registration. initMw and configUmengAnalytics each read the
 * channel from the manifest metadata key VIPIAO_CHANNEL, and fall back to AppConfig.channel when
 * the lookup throws. Both write the value they read into chanel_name.
 */
package com.evveno.vipiao.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.android.config.AppConfig;
import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.textutil.StorageManager;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.utils.LogUtils;
import com.zxinsight.MLink;
import com.zxinsight.MWConfiguration;
import com.zxinsight.MagicWindowSDK;

/**
 * 用于处理后台初始化第三方工具
 */
public class InitializeService extends IntentService {

    Context context;
    /**
     * Intents with any other action reach onHandleIntent but run no setup.
     */
    private static final String ACTION_INIT_WHEN_APP_CREATE = "com.evveno.vipiao.service.action.INIT";
    /**
     * Starts empty and is overwritten by initMw and then by configUmengAnalytics, but only when
     * their metadata lookups do not throw.
     */
    public String chanel_name = "";

    /**
     * Assigned in initCloudChannel from PushServiceFactory, so it stays null until push setup has
     * run.
     */
    private CloudPushService cloudPushService;

    public InitializeService() {
        // IntentService uses this name for its worker thread.
        super("InitializeService");
    }


    /**
     * 启动IntentService
     */
    public static void start(Context context) {
        LogUtils.logDebug("开启intentService**********");
        // An explicit component intent, so only this service receives it; startService queues it
        // for onHandleIntent on the worker thread.
        Intent intent = new Intent(context, InitializeService.class);
        intent.setAction(ACTION_INIT_WHEN_APP_CREATE);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtils.logDebug("初始化第三方工具***-----------------------*");
        // A null intent or any other action returns without doing anything.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_INIT_WHEN_APP_CREATE.equals(action)) {
                LogUtils.logDebug("初始化第三方工具**************************");
                performInit();
            }
        }
    }


    /**
     * Steps run one after another on the worker thread; the analytics and push steps get the
     * Application instance rather than this service.
     */
    private void performInit() {

        /***** Bugly 错误处理 ****/
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        /****** 短信 MobInit ****/
        MobSDK.init(getApplication(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");

        /*****   智能分享 **********/
        initMw();

        /**** 日志输出开关 ***/
        Log.setDebug(false);

        /**** 缓存 Storage Manager ****/
        StorageManager.getInstance().setContext(getApplication());

        /*****    volley初始化   *****/
        VolleyHelper.init(getApplication());

        //配置友盟统计分析
        configUmengAnalytics();


        // 阿里云推送

        initCloudChannel(getApplication());
    }

    private void initMw() {
        String channel;
        try {
            // GET_META_DATA is required for appInfo.metaData to be filled; without it metaData is
            // null and the catch block supplies the fallback channel.
            ApplicationInfo appInfo = getApplication().getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // A null metaData throws here and falls back, but an absent key makes getString return
            // null, which is passed on as the channel.
            channel = appInfo.metaData.getString("VIPIAO_CHANNEL");
            this.chanel_name = channel;
        } catch (Exception e) {
            channel = AppConfig.channel;
        }
        MWConfiguration config = new MWConfiguration(getApplication());
        config.setChannel(channel)
                .setDebugModel(false)
                .setPageTrackWithFragment(true)
                .setSharePlatform(0)//设置分享中间页平台样式类型
                .setMLinkOpen();
        MagicWindowSDK.initSDK(config);
        //集成deferredRouter方法，SDK会在初始化、参数获取成功后回调该deferredRouter方法
        MLink.getInstance(getApplication()).deferredRouter();
    }



    /**
     * 初始化推送通道
     */
    private void initCloudChannel(final Context applicationContext) {
        // init must run before getCloudPushService, which returns the service instance that init
        // prepared.
        PushServiceFactory.init(applicationContext);
        cloudPushService =PushServiceFactory.getCloudPushService();

        if (cloudPushService != null) {
            // Registration completes asynchronously; both callbacks only log, so a failure leaves
            // the app running without push.
            cloudPushService.register(applicationContext, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.d("Cloud", "init cloudchannel success--" + response);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Log.d("Cloud", "init cloudchannel failed--" + errorCode + errorMessage);
                }
            });
        } else {
            Log.d("Cloud", "CloudPushService is null");
        }
    }


    private void configUmengAnalytics() {
        String channel;
        try {
            ApplicationInfo appInfo = getApplication().getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Same lookup and fallback as in initMw, repeated so this channel and chanel_name do
            // not depend on initMw having run.
            channel = appInfo.metaData.getString("VIPIAO_CHANNEL");
            this.chanel_name = channel;
        } catch (Exception e) {
            channel = AppConfig.channel;
        }

        MobclickAgent.a(false);

        MobclickAgent.a(30000L);

        // Starts analytics with the app's sign key and the resolved channel in the normal scenario
        // type.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(
                getApplication(),
                AppConfig.signKey, channel,
                MobclickAgent.EScenarioType.E_UM_NORMAL));
    }
}
