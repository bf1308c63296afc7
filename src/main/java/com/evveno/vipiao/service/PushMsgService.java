/*
 * Handles push-message intents in onStartCommand, on the main thread, before IntentService queues
 * them; onHandleIntent on the worker thread only logs. A PushMsgModelNew in the "push_msg_service"
 * extra is routed by its action. "vipiao_point" goes to setShowToast, and "fandom_dynamic" calls
 * the static comment listener if one is set. setShowToast picks the popup style. "toast" shows a
 * short toast. "tooltip" shows the points toast at once, or, while the top activity is named
 * SplashActivity, hands it to HomeNavigationActivity as a listener that removes itself when fired.
 */
package com.evveno.vipiao.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.android.log.Log;
import com.android.textutil.AppUtils;
import com.evveno.vipiao.activity.HomeNavigationActivity;
import com.evveno.vipiao.model.PushMsgModelNew;
import com.evveno.vipiao.model.PushParamModel;
import com.evveno.vipiao.utils.ToastUtils;

public class PushMsgService extends IntentService {

    public PushMsgService() {
        super("push_msg_service");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        com.android.log.Log.i("Hui-Application", "onHandleIntent执行了");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("Hui-Application", "onCreate执行了");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("Hui-Application", "onDestroy执行了");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        com.android.log.Log.i("Hui-Application", "onStartCommand执行了");
        // A non-null extra of another Serializable type would throw ClassCastException at the cast
        // below.
        if (intent != null && intent.getSerializableExtra("push_msg_service") != null) {
            PushMsgModelNew pushMsg = (PushMsgModelNew) intent.getSerializableExtra("push_msg_service");
            // Comparing from the constant side keeps a null action from throwing; unknown actions
            // are ignored.
            if ("vipiao_point".equals(pushMsg.getAction())) {//积分通知
                setShowToast(pushMsg);
            } else if ("fandom_dynamic".equals(pushMsg.getAction())) {
                if (mOnCommentMsgNotifyListener != null) {
                    mOnCommentMsgNotifyListener.onNotify();
                }
            }
        }
        // Queues the intent to onHandleIntent and returns IntentService's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    public void setShowToast(PushMsgModelNew msg) {
        final PushParamModel paramModel = msg.getPushParamModel();
        // A missing param model, or a popup value other than "toast" or "tooltip", shows nothing.
        if (paramModel != null) {
            if ("toast".equals(paramModel.getPopup())) {
                ToastUtils.showShortToast(PushMsgService.this, msg.getMessage());
                Log.i("Hui-Application", "toast执行了");
            } else if ("tooltip".equals(paramModel.getPopup())) {
                Log.i("Hui-Application", "tooltip执行了");
                final PushMsgModelNew finalMsg = msg;
                // Matches the bare activity name; any other top activity takes the immediate
                // branch.
                if ("SplashActivity".equals(AppUtils.getTopActivityName2(PushMsgService.this))) {//存在闪屏页
                    HomeNavigationActivity.setOnPushJiFenDialogListener(new HomeNavigationActivity.OnPushJiFenDialogListener() {
                        @Override
                        public void onShowToast() {
                            // Clears itself first so the points toast fires only once per
                            // registration.
                            HomeNavigationActivity.setOnPushJiFenDialogListener(null);
                            //积分弹窗
                            ToastUtils.showPointsToast(PushMsgService.this, paramModel.getScore(), finalMsg.getMessage());
                        }
                    });
                } else {//不存在闪屏页 直接调用积分弹窗
                    // Drops any listener left by an earlier splash-time push, so an older message
                    // is not shown again later.
                    HomeNavigationActivity.setOnPushJiFenDialogListener(null);
                    ToastUtils.showPointsToast(PushMsgService.this, paramModel.getScore(), finalMsg.getMessage());
                }
            }
        }
    }

    /**
     * Static, so it is shared by every instance and outlives this service; while it is null,
     * "fandom_dynamic" pushes have no effect.
     */
    private static OnCommentMsgNotifyListener mOnCommentMsgNotifyListener;

    public static void setOnCommentMsgNotifyListener(
            OnCommentMsgNotifyListener mOnCommentMsgNotifyListener1) {
        mOnCommentMsgNotifyListener = mOnCommentMsgNotifyListener1;
    }

    public interface OnCommentMsgNotifyListener {
        void onNotify();
    }
}
