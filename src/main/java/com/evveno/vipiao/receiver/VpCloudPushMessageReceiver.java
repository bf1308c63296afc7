/*
 * Handles push SDK callbacks for order results and notification taps. onMessage parses the message
 * content into a PushMsgModelNew. Actions other than program_order are handed to PushMsgService.
 * For program_order, the receiver first closes the order screen with a local broadcast, then
 * either stores the message, notifies the static listener list and shows the success notice, or
 * shows the failure notice. Which notice appears depends on whether the app is in the foreground
 * and which activity is on top. onNotificationOpened turns the tapped payload into a jump,
 * deferring it to HomeNavigationActivity while SplashActivity is on top.
 */
package com.evveno.vipiao.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.android.textutil.AppUtils;
import com.android.textutil.JsonUtils;
import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.activity.GrabTicketFailDialogActivity;
import com.evveno.vipiao.activity.GrabTicketSuccessDialogActivity;
import com.evveno.vipiao.activity.HomeNavigationActivity;
import com.evveno.vipiao.activity.PayStyleActivity;
import com.evveno.vipiao.db.PushMsgDao;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.model.PushMsgModel;
import com.evveno.vipiao.model.PushMsgModelNew;
import com.evveno.vipiao.model.PushParamModel;
import com.evveno.vipiao.service.PushMsgService;
import com.evveno.vipiao.utils.BannerJumpHelper;
import com.evveno.vipiao.utils.NotificationHelper;

import java.util.ArrayList;

public class VpCloudPushMessageReceiver extends MessageReceiver {

    /**
     * app and pushStore are assigned only in closeDealOrderAndBroadcast, so onMessage must call
     * that method before it saves an order message.
     */
    private VipiaoApplication app;
    private PushMsgDao pushStore;

    /**
     * The list is static, so every receiver instance shares the registered listeners. The add and
     * remove methods lock on this list.
     */
    private static ArrayList<OnCloudPushListener> listeners = new ArrayList<OnCloudPushListener>();

    public static void addCloudPushListener(OnCloudPushListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    public static void removeCloudPushListener(OnCloudPushListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    /**
     * Copies the listeners into an array while holding a lock, then calls each one outside the
     * lock. A listener that removes itself during onCloudPush therefore does not disturb the loop.
     */
    void notifyCloudPushListeners() {
        Object[] temp = null;
        synchronized(this) {
            if (listeners == null) {
                return;
            }
            temp = listeners.toArray();
        }
        if (temp == null) return;
        for (int i = 0 ; i < temp.length; i++) {
            ((OnCloudPushListener)temp[i]).onCloudPush();
        }
    }

    /**
     * Order results arrive with the action program_order. Every other action is passed to
     * PushMsgService under the extra key push_msg_service.
     */
    @Override
    protected void onMessage(Context context, CPushMessage message) {
        super.onMessage(context, message);
        Log.c("Hui-Application","------------onMessage----------getContent():"+message.getContent());
        PushMsgModelNew pushMsgModelNew = JsonUtils.parseObject( message.getContent(), PushMsgModelNew.class);
        // Putting the constant first means a null action goes to the service branch instead of
        // throwing.
        if(!"program_order".equals(pushMsgModelNew.getAction())){
            Intent intentPush = new Intent(context, PushMsgService.class);
            intentPush.putExtra("push_msg_service", pushMsgModelNew);
            context.startService(intentPush);
        } else {
            // This runs first in the order branch for two reasons: it tells the order screen to
            // close, and it loads the app and pushStore fields used below.
            closeDealOrderAndBroadcast(context);
            // Status 1 is treated as a successful order. The message is stored for the logged-in
            // user with the flag "0" and the current time in milliseconds as text, the listeners
            // are notified, and the success notice is shown. Any other status shows only the
            // failure notice.
            if(pushMsgModelNew.getStatus()==1){
                pushStore.saveMessage(app.getLoginUserId(), pushMsgModelNew.getTitle(), pushMsgModelNew.getMessage(), pushMsgModelNew.getAction(), pushMsgModelNew.getParams(), "0", System.currentTimeMillis()+"");
                Log.c("Hui-Application","------------onMessage----------queryPushMsgBaseUserId:" + pushStore.queryMessages(app.getLoginUserId()).toString());
                notifyCloudPushListeners();
                showOrderSuccessNotice(context, pushMsgModelNew);
            } else {
                showOrderFailNotice(context, pushMsgModelNew);
            }
        }
    }

    /**
     * Sends action_make_order with close_deal_order set to true through LocalBroadcastManager, so
     * only receivers in this app's process get it. It also initializes NotificationHelper before
     * either notice method posts a notification.
     */
    public void closeDealOrderAndBroadcast(Context context){
        app = (VipiaoApplication)context.getApplicationContext();
        pushStore = PushMsgDao.getInstance(context);
        NotificationHelper.init(context);
        Intent intent = new Intent();
        intent.setAction("action_make_order");
        Bundle bundle = new Bundle();
        bundle.putBoolean("close_deal_order", true);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    /**
     * Chooses one of three outputs by app state. In the background it posts a notification that
     * opens PayStyleActivity with the order code and is_notify. If CreateOrderActivity is on top
     * it broadcasts the order code with order_is_success_flag set to true. Otherwise it starts
     * GrabTicketSuccessDialogActivity with FLAG_ACTIVITY_NEW_TASK, which Android requires when
     * starting an activity from a non-activity context.
     */
    public void showOrderSuccessNotice(Context context, PushMsgModelNew pushMsgModelNew){
        PushParamModel pushParam = JsonUtils.parseObject(pushMsgModelNew.getParams(), PushParamModel.class);
        if(!AppUtils.isAppOnForeground2(context)){
            Intent intent = new Intent(context, PayStyleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("order_id", pushParam.getOrder_code());
            bundle.putBoolean("is_notify", true);
            intent.putExtras(bundle);
            intent.setAction("action_make_order");
            NotificationHelper.showNotification(context, R.mipmap.ic_launcher, pushMsgModelNew.getTitle(), pushMsgModelNew.getMessage(), intent, NotificationHelper.getBadgeCount());
            Log.c("Hui-Application","------------onMessage----------setOrderSuccessNotifition: NotificationUtils.getNotify_id()" + NotificationHelper.getBadgeCount());
        }else if("CreateOrderActivity".equals(AppUtils.getTopActivityName2(context))){
            Intent intent = new Intent();
            intent.setAction("action_make_order");
            Bundle bundle = new Bundle();
            bundle.putString("order_id", pushParam.getOrder_code());
            bundle.putBoolean("order_is_success_flag", true);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            Log.c("Hui-Application","------------onMessage----------setOrderSuccessNotifition: OrderDetailsActivity");
        }else{
            Intent intent = new Intent(context, GrabTicketSuccessDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("order_id", pushParam.getOrder_code());
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Log.c("Hui-Application","------------onMessage----------setOrderSuccessNotifition: GrabTicketSuccessDialogActivity");
        }
    }
    /**
     * Follows the same three cases as the success path. In the background it broadcasts is_notify
     * and posts a notification that opens GrabTicketFailDialogActivity with no extras. With
     * CreateOrderActivity on top it broadcasts the failure flag and the message. Otherwise it
     * opens the fail dialog directly with the message.
     */
    public void showOrderFailNotice(Context context, PushMsgModelNew pushMsgModelNew){
        if(!AppUtils.isAppOnForeground2(context)){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_notify", true);
            intent.putExtras(bundle);
            intent.setAction("action_make_order");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            Intent intent2 = new Intent(context, GrabTicketFailDialogActivity.class);
            NotificationHelper.showNotification(context, R.mipmap.ic_launcher, pushMsgModelNew.getTitle(), pushMsgModelNew.getMessage(),intent2, NotificationHelper.getBadgeCount());
            Log.c("Hui-Application","------------onMessage----------setOrderFailNotifition: isAppOnForeground");
        }else if("CreateOrderActivity".equals(AppUtils.getTopActivityName2(context))){
            Intent intent = new Intent();
            intent.setAction("action_make_order");
            Bundle bundle = new Bundle();
            bundle.putBoolean("order_is_success_flag", false);
            bundle.putString("order_fail_msg", pushMsgModelNew.getMessage());
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            Log.c("Hui-Application","------------onMessage----------setOrderFailNotifition: OrderDetailsActivity");
        }else {
            Intent intent = new Intent(context, GrabTicketFailDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("order_fail_act_flag", false);
            bundle.putString("order_fail_msg", pushMsgModelNew.getMessage());
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * s2 carries the JSON payload that jumpToPushTarget parses. While SplashActivity is on top the
     * jump is deferred to HomeNavigationActivity. Otherwise any pending deferred jump is cleared
     * first, so an earlier tap cannot fire a second jump later, and the target opens immediately.
     */
    @Override
    protected void onNotificationOpened(final Context context, String s, String s1, String s2) {
        super.onNotificationOpened(context, s, s1, s2);
        Log.c("Hui-Application","------------onNotificationOpened----------s2:" + s2);

        if("SplashActivity".equals(AppUtils.getTopActivityName2(context))){
            Log.c("Hui-Application","------------onNotificationOpened----------SplashActivity:" + AppUtils.getTopActivityName2(context));
            setPushNotifyJump(context, s2);
        }else {
            Log.c("Hui-Application","------------onNotificationOpened----------SplashActivity:no");
            HomeNavigationActivity.setPushNotifyJumpToActListener(null);
            jumpToPushTarget(context, s2);
        }
    }

    /**
     * The listener captures context and s2, so the jump runs only when HomeNavigationActivity
     * calls onJumpAct.
     */
    private void setPushNotifyJump(final Context context, final String s2) {
        HomeNavigationActivity.setPushNotifyJumpToActListener(new HomeNavigationActivity.OnPushNotifyJumpListener() {
            @Override
            public void onJumpAct() {
                jumpToPushTarget(context, s2);
                Log.c("Hui-Application","------------onNotificationOpened----------HomeNavigationActivity跳转执行了");
            }
        });
    }
    /**
     * Maps the push action to a type code and link id on a BannerJumpTypeModel, then hands it to
     * BannerJumpHelper. For example, the action presale with params id 42 gives link id 42 and
     * type 2. An unmatched action leaves the type and link unset, and handleJump is still called.
     */
    public void jumpToPushTarget(Context context, String s2){
        PushMsgModel pushMsgModel = JsonUtils.parseObject(s2, PushMsgModel.class);
        Log.c("Hui-Application","------------onNotificationOpened---------pushMsgModel.getParams() " + pushMsgModel.getParams());
        // params is a JSON string inside the payload, so it is parsed a second time into a
        // PushParamModel.
        PushParamModel pushParamModel = JsonUtils.parseObject(pushMsgModel.getParams(), PushParamModel.class);
        String action = pushMsgModel.getAction();
        BannerJumpTypeModel jumpModel = new BannerJumpTypeModel();
        if("h5".equals(action)){
            jumpModel.setLink_id(pushParamModel.getLink_url());
            jumpModel.setType("1");//h5
        }else if("program".equals(action)){
            jumpModel.setLink_id(pushParamModel.getId());
            jumpModel.setType("3");
            jumpModel.setScene_id(pushParamModel.getScene_id());
        }else if("presale".equals(action)){
            jumpModel.setLink_id(pushParamModel.getId());
            jumpModel.setType("2");
        }else if("message".equals(action)){
            // The message action sets only a type and no link id.
            jumpModel.setType("1000");
        }else if("program_order".equals(action)){
            jumpModel.setLink_id(pushParamModel.getOrder_code());
            jumpModel.setType("1001");
        }else if("presale_order".equals(action)){
            jumpModel.setLink_id(pushParamModel.getOrder_code());
            jumpModel.setType("1002");
        }else if("unity".equals(action)){
            jumpModel.setLink_id(pushParamModel.getOrder_code());
            jumpModel.setType("13");
        }else if("preTickt_scene_id".equals(action)){
            jumpModel.setLink_id(pushParamModel.getScene_id());
            jumpModel.setType("17");
        }
        BannerJumpHelper.handleJump(context, jumpModel);
    }

    /**
     * Callback run through notifyCloudPushListeners after a successful order message has been
     * saved.
     */
    public interface OnCloudPushListener {
        void onCloudPush();
    }
}
