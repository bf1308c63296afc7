/*
 * Shows one reservation order, picked by the reserve code in the launching intent, and offers
 * actions on it: cancel, invite friends, add expedite beans, and open the ticket order. Each
 * onResume disables the action buttons and asks the view model for the order detail and the share
 * info. The view model answers through resovleListenerEvent, which stores the results, fills the
 * views and re-enables the buttons. The invite action downloads the share background image on an
 * AsyncTask and sends a mini-program message through the WeChat SDK, falling back to a Handler
 * message when the download yields nothing. The same Handler runs a once-per-second countdown to
 * the reservation close time and is cleared in onDestroy.
 */
package com.evveno.vipiao.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.ReserveLevelModel;
import com.evveno.vipiao.model.ReserveOrderDetailModel;
import com.evveno.vipiao.model.ReserveShareModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.LogUtils;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ReserveOrderDetailVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for its own buttons and as the ViewBinderListener that receives
 * every result from ReserveOrderDetailVModel.
 */
public class ReserveOrderDetailActivity extends SwipeBaseFragmentActivity implements View.OnClickListener,ViewBinderListener {
    private Context mContext;
    private View root;
    private ImageView left_icon;
    private TextView tv_center_common_title, right_text;
    private EmptyLayout empty_layout;

    private String share_back_img;
    private String reserve_code;
    private String order_id;
    private TextView tv_order_status;
    private TextView tv_order_probability;
    private TextView tv_order_title;
    private TextView tv_order_address;
    private TextView tv_program_time;
    private TextView tv_order_price_leve;
    private TextView tv_ticket_num;
    private TextView tv_expedite_bean;
    private TextView tv_expedite_bean_price;
    private TextView tv_expedite_bean_num;
    private TextView tv_order_total;
    private TextView tv_order_id;
    private TextView tv_order_time;
    private TextView tv_reserve_endtime;
    private TextView tv_recipient_phone_name;
    private TextView tv_recipient_address;
    private TextView tv_delete_order;
    private TextView tv_invitation_friend;
    private TextView tv_add_expedite_bean;
    private TextView tv_to_order_detail;
    private RelativeLayout rl_menu_layout;


    /**
     * Last order detail from the view model; null until the first detail result arrives, which is
     * why the add-bean click checks it before use.
     */
    private ReserveOrderDetailModel model;

    private ReserveOrderDetailVModel vModel;

    /**
     * Ticket count parsed from the detail in updateReserveOrderDetail and handed on to the
     * expedite screen; stays 0 until the detail loads.
     */
    private int selectTicketNum;





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_order_detail);
        mContext = this;
        // reserve_code keys every view-model request and the share path, while order_id is only
        // used to open the ticket order screen.
        reserve_code = getIntent().getStringExtra("reserve_code");
        order_id = getIntent().getStringExtra("order_id");
        root = View.inflate(mContext, R.layout.activity_reserve_order_detail, null);
        vModel = new ReserveOrderDetailVModel();
        // The listener must be set before any request is made, otherwise results from initData
        // would have nowhere to go.
        vModel.setListener(this);
        // Only binds views here; data is requested in onResume, which runs after onCreate, so
        // every view exists before a result can arrive.
        initViews();
    }

    private void initViews() {

        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);

        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("抢票详情");
        tv_center_common_title.setTextSize(17f);
        tv_center_common_title.setTextColor(getResources().getColor(R.color.c_292b3e));

        right_text = (TextView) findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("已助力好友");
        right_text.setTextColor(getResources().getColor(R.color.c_757b81));
        right_text.setTextSize(14f);
        right_text.setOnClickListener(this);

        tv_order_status= (TextView) findViewById(R.id.tv_order_status);

        tv_order_probability= (TextView) findViewById(R.id.tv_order_probability);

        tv_order_title= (TextView) findViewById(R.id.tv_order_title);

        tv_order_address= (TextView) findViewById(R.id.tv_order_address);

        tv_program_time= (TextView) findViewById(R.id.tv_program_time);

        tv_order_price_leve= (TextView) findViewById(R.id.tv_order_price_leve);

        tv_ticket_num= (TextView) findViewById(R.id.tv_ticket_num);

        tv_expedite_bean= (TextView) findViewById(R.id.tv_expedite_bean);

        tv_expedite_bean_price= (TextView) findViewById(R.id.tv_expedite_bean_price);

        tv_expedite_bean_num= (TextView) findViewById(R.id.tv_expedite_bean_num);

        tv_order_total= (TextView) findViewById(R.id.tv_order_total);

        tv_order_id= (TextView) findViewById(R.id.tv_order_id);

        tv_order_time= (TextView) findViewById(R.id.tv_order_time);

        tv_reserve_endtime= (TextView) findViewById(R.id.tv_reserve_endtime);

        tv_recipient_phone_name= (TextView) findViewById(R.id.tv_recipient_phone_name);

        tv_recipient_address= (TextView) findViewById(R.id.tv_recipient_address);

        tv_delete_order= (TextView) findViewById(R.id.tv_delete_order);
        tv_delete_order.setOnClickListener(this);

        tv_invitation_friend= (TextView) findViewById(R.id.tv_invitation_friend);
        tv_invitation_friend.setOnClickListener(this);

        tv_add_expedite_bean= (TextView) findViewById(R.id.tv_add_expedite_bean);
        tv_add_expedite_bean.setOnClickListener(this);

        rl_menu_layout= (RelativeLayout) findViewById(R.id.rl_menu_layout);



        tv_to_order_detail= (TextView) findViewById(R.id.tv_to_order_detail);
        tv_to_order_detail.setOnClickListener(this);

        empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
        // The loading state stays until the first view-model callback, which hides it whatever the
        // result code is.
        empty_layout.showLoading();

    }


    /**
     * Builds a mini-program message whose webpageUrl serves as the fallback link and whose path
     * opens the given page, then sends it to a chat session. A null thumbnail is replaced with the
     * bundled share_img drawable, so every message carries an image.
     */
    private void sendMiniApps(String web,
                              String userName,
                              String path, String title,
                              String description,
                              Bitmap bitmap) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = web;
        miniProgramObj.userName = userName;
        miniProgramObj.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        if (!TextUtils.isEmpty("")) {
            msg.title = title;
        }
        // An empty description is left unset rather than sent as an empty string.
        if (!TextUtils.isEmpty(description)) {
            msg.description = description;
        }
        if (bitmap != null) {
            msg.setThumbImage(bitmap);
        } else {
            msg.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_img));
        }
        Log.i("TAG", "sendMiniApps title: " + title);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "miniProgram" followed by the current milliseconds, so each
        // request gets its own tag.
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);

        // The API object is created and registered on each send, so no SDK state has to be kept
        // between shares.
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    /**
     * A null type yields just the millisecond string.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Copies raw pixel memory, not an encoded image: the array length equals getByteCount, so a
     * 100x100 ARGB_8888 bitmap gives 40000 bytes.
     */
    private byte[] bitmapToByteArray(Bitmap bmp) {
        int bytes = bmp.getByteCount();

        ByteBuffer buf = ByteBuffer.allocate(bytes);
        bmp.copyPixelsToBuffer(buf);

        byte[] byteArray = buf.array();
        return byteArray;
    }
    /**
     * Posts what 1 to the handler, which shares without a downloaded thumbnail; skipped once
     * onDestroy has nulled the handler.
     */
    private void sendImageNullMsg() {
        if (mTimeDateHandler != null) {
            Message timeDateMessage = Message.obtain();
            timeDateMessage.what = 1;
            timeDateMessage.obj = null;
            mTimeDateHandler.sendMessage(timeDateMessage);
        }
    }

    /**
     * Downloads the image bytes on a background thread, then shares on the main thread in
     * onPostExecute, so sendMiniApps always runs on the UI thread.
     */
    public void startLoadGifImage(final String imgUrl) {
        new AsyncTask<Void, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... params) {
                HttpURLConnection con = null;
                try {
                    URL url = new URL(imgUrl);
                    con = (HttpURLConnection) url.openConnection();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The stream is opened before the status check; if opening fails, the
                    // IOException handler catches it and the task returns null.
                    InputStream inputStream = con.getInputStream();
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        byte[] buffer = new byte[1024];
                        int len;
                        // Reads in 1 KB chunks until read reports end of stream, so a 2500-byte
                        // body takes three reads of 1024, 1024 and 452 bytes.
                        while ((len = inputStream.read(buffer)) > 0) {
                            baos.write(buffer, 0, len);
                        }
                        byte[] bytes = baos.toByteArray();
                        return bytes;
                    } else {
                        LogUtils.logInfo("连接不成功");
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the successful return, so the connection is
                    // always released.
                    if (con != null) {
                        con.disconnect();
                    }
                }

                // Reached for a non-OK status, a malformed or null URL, or any read error;
                // onPostExecute then takes the fallback branch.
                return null;
            }


            @Override
            protected void onPostExecute(byte[] bytes) {
                // No bytes goes through the handler's what 1 branch; bytes that do not decode into
                // a bitmap share with null, which uses the bundled drawable.
                if (bytes != null && bytes.length > 0) {
                    Bitmap factory = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (factory != null) {
                        // The reserve code travels as a query parameter in the mini-program path
                        // so the shared page opens this reservation.
                        sendMiniApps(share_url, "YOUR_MINI_PROGRAM_ID", ("page/hd/index?reserve_code=" + reserve_code), share_title, share_program_title, factory);
                    } else {
                        sendMiniApps(share_url, "YOUR_MINI_PROGRAM_ID", ("page/hd/index?reserve_code=" + reserve_code), share_title, share_program_title, null);
                    }
                } else {
                    sendImageNullMsg();
                }
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Buttons stay disabled until a fresh detail arrives, so returning from another screen
        // cannot act on stale data; the detail success branch re-enables them.
        setViewsEnable(false);
        initData();
    }

    private void initData() {
        if (vModel != null) {
            // The two requests are independent and may return in either order, because each result
            // is handled in its own branch.
            vModel.getReserveOrderDetail(reserve_code);
            vModel.getReserveShareInfo(reserve_code);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_text:
                // map_ekv is shared by every click handler, so it is cleared before each event to
                // send exactly one key and value.
                map_ekv.clear();
                map_ekv.put("ReserveOrderDetail", "查看助力好友");
                MobclickAgent.onEvent(mContext, "ReserveOrderDetail", map_ekv);
                ActivityNavigator.openReserveFriendHelpList(mContext, reserve_code);
                break;
            case R.id.tv_delete_order:
                map_ekv.clear();
                map_ekv.put("ReserveOrderDetail", "取消订单");
                MobclickAgent.onEvent(mContext, "ReserveOrderDetail", map_ekv);
                if (vModel != null) {
                    // Only opens the confirmation dialog; the cancel request is sent from its
                    // confirm button.
                    showCancelOrderDialog(mContext);
                }
                break;
            case R.id.tv_invitation_friend:
                map_ekv.clear();
                map_ekv.put("ReserveOrderDetail", "邀请微信好友");
                MobclickAgent.onEvent(mContext, "ReserveOrderDetail", map_ekv);
                // Uses whatever share_back_img the last share-info result stored.
                startLoadGifImage(share_back_img);
                break;
            case R.id.tv_add_expedite_bean:
                map_ekv.clear();
                map_ekv.put("ReserveOrderDetail", "增加加油包");
                MobclickAgent.onEvent(mContext, "ReserveOrderDetail", map_ekv);
                // Needs a loaded detail, because the expedite screen is built from its title,
                // venue, fares, probabilities and bean price.
                if (model != null && model.getData() != null) {
                    ReserveOrderDetailModel.DataBean bean = model.getData();
                    ReserveLevelModel levelModel = new ReserveLevelModel(bean.getTitle(), bean.getVenue_name(), bean.getStart_time(), bean.getFares(), bean.getProbability(), "false", bean.getRb_probability(), bean.getRb_price(), bean.getClose_reserve());
                    levelModel.setHelp_probability(bean.getHelp_probability());
                    levelModel.setAll_probability(bean.getAll_probability());
                    // Opens the expedite screen in add-bean mode with the current ticket count and
                    // the number of beans already bought.
                    ActivityNavigator.openReserveExpediteWithBean(mContext, levelModel, selectTicketNum, NumberUtils.toInteger(model.getData().getRefuel_number()).intValue(), reserve_code, ReserveExpediteActivity.TYPE_FOR_ADD_EXPEDITE_BEAN);
                }
                break;
            case R.id.tv_to_order_detail:

                map_ekv.clear();
                map_ekv.put("ReserveOrderDetail", "查看购票订单");
                MobclickAgent.onEvent(mContext, "ReserveOrderDetail", map_ekv);
                // A blank order id shows a toast and returns before navigation.
                if (TextHelper.isBlank(order_id)) {
                    ToastUtils.showShortToast(mContext, "订单编号有误");
                    return;
                }
                ActivityNavigator.openOrderDetails(mContext, order_id);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks and share messages and nulling the handler makes later
        // sendImageNullMsg and updateCountDown calls skip it.
        if (mTimeDateHandler != null) {
            mTimeDateHandler.removeCallbacksAndMessages(null);
            mTimeDateHandler = null;
        }
    }

    @Override
    public void resovleListenerEvent(int what, Object object) {
        // Hides the loading view for every result code, including share and cancel results.
        empty_layout.hideAll();
        switch (what) {

            case ReserveOrderDetailVModel.REQUEST_RESERVE_ORDER_DETAIL_SUCC:
                model = (ReserveOrderDetailModel) object;
                updateReserveOrderDetail();
                setViewsEnable(true);
                break;
            case ReserveOrderDetailVModel.REQUEST_GET_RESERVE_SHARE_SUCC:
                ReserveShareModel shareModel = (ReserveShareModel) object;
                // Share fields change only when data is present; otherwise earlier values are
                // kept.
                if (shareModel != null && shareModel.getData() != null) {
                    share_back_img = shareModel.getData().getBack_img();
                    share_title = shareModel.getData().getTitle();
                    share_program_title = shareModel.getData().getProgram_title();
                    share_url = shareModel.getData().getUrl();
                }
                break;

            case ReserveOrderDetailVModel.REQUEST_CANCEL_ORDER_SUCC:
                ToastUtils.showShortToast(mContext, "订单取消成功");
                // On success the order list opens with argument 1 and this screen closes; a
                // failure also closes the screen, but without navigating.
                ActivityNavigator.openMyOrder(mContext, 1);
                finish();
                break;
            case ReserveOrderDetailVModel.REQUEST_CANCEL_ORDER_FAIL:
                ToastUtils.showShortToast(mContext, "取消订单失败");
                finish();
                break;

        }
    }

    /**
     * Covers four buttons; the back icon and the ticket-order link are left enabled at all times.
     */
    private void setViewsEnable(boolean is) {
        right_text.setEnabled(is);
        tv_delete_order.setEnabled(is);
        tv_invitation_friend.setEnabled(is);
        tv_add_expedite_bean.setEnabled(is);
    }




    private void updateReserveOrderDetail() {
        if (model != null && model.getData() != null) {
            ReserveOrderDetailModel.DataBean bean = model.getData();
            // Stays empty for a status outside the cases below, so the label then shows nothing.
            String status="";
            // Visibility is reset to defaults on every update, before the switch adjusts it, so a
            // refresh after a status change does not keep the previous state's buttons.
            tv_to_order_detail.setVisibility(View.GONE);
            tv_delete_order.setVisibility(View.VISIBLE);
            tv_invitation_friend.setVisibility(View.GONE);
            tv_add_expedite_bean.setVisibility(View.GONE);
            rl_menu_layout.setVisibility(View.VISIBLE);
            // Status decides the label and which action buttons are shown
            switch (bean.getStatus()){
                case "":
                    status="待支付";
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.c_c1c1c1));
                    break;
                case "0":
                    status="待支付";
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.c_c1c1c1));
                    break;
                case "1":
                    status="全力抢票中";
                    tv_invitation_friend.setVisibility(View.VISIBLE);
                    tv_add_expedite_bean.setVisibility(View.VISIBLE);
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.c_ff5646));
                    break;
                case "2":
                    status="抢票取消";
                    rl_menu_layout.setVisibility(View.GONE);
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.c_c1c1c1));
                    break;
                case "3":
                    status="抢票成功";
                    tv_delete_order.setVisibility(View.GONE);
                    tv_to_order_detail.setVisibility(View.VISIBLE);
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.c_c1c1c1));
                    break;
                case "4":
                    status="抢票失败";
                    rl_menu_layout.setVisibility(View.GONE);
                    tv_order_status.setTextColor(mContext.getResources().getColor(R.color.c_c1c1c1));
                    break;
            }
            tv_order_status.setText(status);
            DecimalFormat df = new DecimalFormat("0.0");
            // The probability arrives as a fraction and is shown as a percent with one decimal:
            // 0.356 becomes "35.6%", and 0.005 "0.5%".
            String probability =df.format(NumberUtils.toDouble(bean.getAll_probability())*100)+"%";
            tv_order_probability.setTextSize(24f);
            SpannableStringBuilder builder1 = TextHelper.highlightText(mContext, probability, "%", R.style.reserve_probability_text);
            tv_order_probability.setText(builder1);
            tv_order_title.setText(bean.getTitle());
            tv_order_address.setText(bean.getVenue_name());
            tv_program_time.setText(DateUtils.formatDotDateWeekTime(bean.getStart_time()));
            tv_order_price_leve.setText("票档" + bean.getFares());
            // Kept for the add-bean click, which passes it on to the expedite screen.
            selectTicketNum= NumberUtils.toInteger(bean.getTicket_num());
            tv_ticket_num.setText("X "+bean.getTicket_num()+"个");
            tv_expedite_bean_price.setText(bean.getRb_price()+"元/个");
            // A blank refuel number is shown as zero.
            tv_expedite_bean_num.setText("X " + (TextHelper.isBlank(bean.getRefuel_number())?"0":bean.getRefuel_number())+"个");
            tv_order_total.setTextSize(11f);
            String price = "¥ " + bean.getAmount();
            // Only the amount part gets the total style; the currency prefix keeps the default
            // style.
            SpannableStringBuilder sp = TextHelper.highlightText(mContext, price, bean.getAmount() + "", R.style.reserve_total_text1);
            tv_order_total.setText(sp);
            tv_order_id.setText("订单编号：    " + bean.getReserve_code());

            tv_order_time.setText("订单时间：    " + bean.getCreated_at());
            tv_recipient_phone_name.setText(bean.getName() + "," + bean.getMobile());
            tv_recipient_address.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddress());


            // The remaining time is recomputed from the close time on each update and then the
            // countdown is restarted.
            timeDateDisparity = getTimeDownCount(bean);
            updateCountDown();

        }
    }
    /**
     * Returns milliseconds until the reservation closes: 0 when the close time is blank, and a
     * negative value once it has passed, which updateCountDown treats as finished.
     */
    private long getTimeDownCount(ReserveOrderDetailModel.DataBean bean) {
        long count = 0;
            LogUtils.logDebug("结束时间："+bean.getClose_reserve_time()+"   当前时间："+System.currentTimeMillis());
            if(TextHelper.isBlank(bean.getClose_reserve_time()+"")|| "null".equals(bean.getClose_reserve_time())){
                return count;
            }
            // Close time is in seconds
            count =  (bean.getClose_reserve_time() *1000L ) - System.currentTimeMillis();


        return count;
    }
    /**
     * Remaining milliseconds for the countdown, decreased by each tick rather than read again from
     * the clock.
     */
    private long timeDateDisparity = 0;
    private boolean timeFlag = false;
    // what 0: countdown tick every second; what 1: share to the mini program
    private Handler mTimeDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick subtracts 1000 ms and shows days, hours and minutes from the remaining
            // seconds: 90500 becomes 89500, then 89 seconds is formatted.
            if (msg.what == 0) {
                if (timeDateDisparity <= 0) {
                    // Once time runs out the tick stops rescheduling itself and the zero text
                    // stays.
                    this.removeMessages(0);
                    timeFlag = false;
                    tv_reserve_endtime.setText("0 天 0 时 0 分");
                } else {
                    timeDateDisparity = timeDateDisparity -1000;
                    tv_reserve_endtime.setText(DateUtils.formatDurationDHM(timeDateDisparity/1000));
                    if (!isFinishing()) {
                        // Removing before sending keeps at most one tick pending; no new tick is
                        // queued while the activity is finishing.
                        this.removeMessages(0);
                        mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
                    }

                }
            } else if (msg.what == 1) {
                // Both branches share with a null thumbnail, so sendMiniApps falls back to the
                // bundled drawable.
                if (shareImg != null) {
                    sendMiniApps(share_url, "YOUR_MINI_PROGRAM_ID", ("page/hd/index?reserve_code=" + reserve_code), share_title, share_program_title, null);
                } else {
                    sendMiniApps(share_url, "YOUR_MINI_PROGRAM_ID", ("page/hd/index?reserve_code=" + reserve_code), share_title, share_program_title, null);
                }
            }
        }
    };
    /**
     * Starts or stops the countdown from timeDateDisparity; the first tick comes one second later,
     * until then the field keeps its previous text.
     */
    private void updateCountDown() {

        if (timeDateDisparity <= 0 && mTimeDateHandler != null) {
            mTimeDateHandler.removeMessages(0);
            tv_reserve_endtime.setText("0 天 0 时 0 分");
            timeFlag = false;
        } else if (mTimeDateHandler != null) {
            timeFlag = true;
            // Clearing pending ticks first stops repeated updates, one per onResume, from stacking
            // several ticks per second.
            mTimeDateHandler.removeMessages(0);
            mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            // The handler is only null after onDestroy, so this branch just logs.
            com.android.log.Log.c("handler_log", "mTimeDateHandler为空");
        }
    }

    private Bitmap shareImg = null;
    /**
     * Reused for every analytics event on this screen, including the dialog buttons.
     */
    Map<String, String> map_ekv = new HashMap<>();
    /**
     * The share fields are filled by the share-info result and stay null until it arrives.
     */
    private String share_url;
    private String share_title;
    private String share_program_title;
    /**
     * The parameter shadows the mContext field, so the button listeners use
     * ReserveOrderDetailActivity.this.mContext for analytics. The left button only logs and
     * dismisses; the right button dismisses and then asks the view model to cancel, with the
     * outcome arriving as a cancel success or failure result.
     */
    private void showCancelOrderDialog(Context mContext) {
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.DialogNoActionBar).create();
        View menuView = View.inflate(mContext, R.layout.dialog_reserve_cancel, null);
        LinearLayout ll_left_btn = (LinearLayout) menuView.findViewById(R.id.ll_left_btn);
        LinearLayout ll_right_btn = (LinearLayout) menuView.findViewById(R.id.ll_right_btn);

        TextView text1 = (TextView) menuView.findViewById(R.id.text1);
        TextView tv_right = (TextView) menuView.findViewById(R.id.tv_right);
        TextView tv_left = (TextView) menuView.findViewById(R.id.tv_left);

        text1.setText("确定取消订单？");
        tv_left.setText("取消");
        tv_right.setText("确定");

        ll_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map_ekv.clear();
                map_ekv.put("ReserveOrderDetail", "取消取消订单");
                MobclickAgent.onEvent(ReserveOrderDetailActivity.this.mContext, "ReserveOrderDetail", map_ekv);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        ll_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map_ekv.clear();
                map_ekv.put("ReserveOrderDetail", "确认取消订单");
                MobclickAgent.onEvent(ReserveOrderDetailActivity.this.mContext, "ReserveOrderDetail", map_ekv);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                vModel.cancelReserveOrder(reserve_code);
            }
        });

        // Zero spacing lets the custom layout fill the dialog without default padding.
        dialog.setView(menuView, 0, 0, 0, 0);
        dialog.show();
    }

}
