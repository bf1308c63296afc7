/*
 * Shows the user's reservation orders in a paged list with pull-to-refresh and load-more. When
 * opened with a true "pay_success" argument, it also fetches share info, shows an invitation
 * dialog and shares a WeChat mini program card. MyOrdersVModel answers through
 * resovleListenerEvent using event codes: 30 means the list loaded, -30 means an error, and 5
 * means share info arrived. The list and its pagination total are read back from the view model,
 * not from the event. On the share path, getData asks for share info while needShowShare is true,
 * and event 5 fills the share fields and shows the dialog. Dismissing the dialog clears the flag,
 * and the share button downloads the image in the background and then calls sendMiniApps.
 */
package com.evveno.vipiao.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.textutil.TextHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.NewOrderReserveAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.interfaceclass.DebouncedClickListener;
import com.evveno.vipiao.model.NewReserveListModel;
import com.evveno.vipiao.model.ReserveShareModel;
import com.evveno.vipiao.utils.LogUtils;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.MyOrdersVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预约订单fragment
 */

public class OrderReserveFragment extends BaseFragment implements View.OnClickListener, ViewBinderListener {



    private Context mContext;
    private View mRootView;
    private PtrFrameLayout mPtrFrameLayout;
    private MyLoadMoreRecycleView mRecycleView;
    private NewOrderReserveAdapter mRvAdapter;
    private MyOrdersVModel mMyOrdersVModel;
    private EmptyLayout mEmptyLayout;
    /**
     * These views live in the dialog layout; initDialog sets them, and event 5 fills them.
     */
    private TextView tv_buyticket_num,tv_probability_num;//抢票人数,抢票机率
    private int page = 1;
    /**
     * Used both as the request size and as the divisor in updateFootView's page count.
     */
    private int page_size = 10;
    private String paySuccessOrderCode;//需要分享的订单id
    /**
     * Set from the fragment arguments; while true, every getData call also asks for share info,
     * and the dialog's dismiss listener clears it.
     */
    private boolean needShowShare = false;
    private AlertDialog dialog;//弹出框
    /**
     * Filled from the share-info response just before the dialog is shown, so they are set
     * whenever the share button can be pressed.
     */
    private String share_back_img, share_title,share_program_title,share_url;//分享出去的图片,标题
    /**
     * Reused for every analytics event and cleared first, so each event carries exactly one key.
     */
    Map<String, String> map_ekv = new HashMap<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mMyOrdersVModel = new MyOrdersVModel();
        mMyOrdersVModel.setListener(this);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_order_reserve, null);
        // Share handling is enabled only when the arguments exist and carry pay_success as true.
        if (getArguments() != null && getArguments().getBoolean("pay_success")) {//从支付成功页跳进来
            paySuccessOrderCode = getArguments().getString("order_id");//code分享用的
            needShowShare = true;
        }
        initView();
        return mRootView;
    }


    private void initView() {
        mPtrFrameLayout = (PtrFrameLayout) mRootView.findViewById(R.id.ptr_order_support);
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
        VipiaoHeader refreshheader = new VipiaoHeader(mContext);
        PtrFrameLayout.LayoutParams p = new PtrFrameLayout.LayoutParams(
                PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT);
        refreshheader.setLayoutParams(p);
        refreshheader.setPtrFrameLayout(mPtrFrameLayout);
        mPtrFrameLayout.setHeaderView(refreshheader);
        mPtrFrameLayout.addPtrUIHandler(refreshheader);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });

        mRecycleView = (MyLoadMoreRecycleView) mRootView.findViewById(R.id.recycle_view);
        mRvAdapter = new NewOrderReserveAdapter(mContext);
        LinearLayoutManager lm = new LinearLayoutManager(mRecycleView.getContext());
        mRecycleView.setLayoutManager(lm);
        mRecycleView.setAdapter(mRvAdapter);
        // Load-more asks for the next page only while updateFootView has left hasMore true.
        mRecycleView.setOnLoadMoreListener(lm, mRvAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mRvAdapter.isHasMore()) {
                    getMoreData();
                }
            }
        });
        mEmptyLayout = (EmptyLayout) mRootView.findViewById(R.id.empty_layout);
        // The empty view and the error view both retry from page 1.
        mEmptyLayout.setEmptyOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEmptyLayout.showLoading();
                getData();
            }
        });
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEmptyLayout.showLoading();
                getData();
            }
        });
        // The dialog and its text views must exist before any share-info response is handled, so
        // initDialog runs before the first getData.
        initDialog();
        mEmptyLayout.showLoading();
        getData();
    }
    private void initDialog() {
        dialog = new AlertDialog.Builder(mContext, R.style.DialogNoActionBar).create();
        View view = View.inflate(mContext, R.layout.dialog_reserve_invitation_friend_layout, null);
        View  iv_close_btn = view.findViewById(R.id.iv_close_btn);
        iv_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_buyticket_num = (TextView) view.findViewById(R.id.tv_buyticket_num);
        tv_probability_num = (TextView) view.findViewById(R.id.tv_probability_num);
        ImageView iv_to_share = (ImageView) view.findViewById(R.id.iv_to_share);
        iv_to_share.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onMultiClick(View v) {
                map_ekv.clear();
                map_ekv.put("ReservePaySucc","邀请助力");
                MobclickAgent.onEvent(mContext,"ReservePaySucc", map_ekv); //支付成功弹窗-邀请好友助力
                // dismiss also fires the OnDismissListener below, so a share tap logs the close
                // event too and clears needShowShare.
                dialog.dismiss();
                startLoadGifImage(share_back_img);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                map_ekv.clear();
                map_ekv.put("ReservePaySucc","关闭");
                MobclickAgent.onEvent(mContext,"ReservePaySucc", map_ekv); //支付成功弹窗-关闭
                needShowShare = false;
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setView(view, 0, 0, 0, 0);
    }
    /**
     * 下载分享图片后分享到小程序
     */
    public void startLoadGifImage(String url) {
        new AsyncTask<Void, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... params) {
                // Reads the whole response body into memory in 1024-byte chunks and returns null
                // on a non-200 status or an exception; the connection is disconnected in finally
                // on every path.
                HttpURLConnection conn = null;
                try {
                    URL imageUrl = new URL(url);
                    conn = (HttpURLConnection) imageUrl.openConnection();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    InputStream in = conn.getInputStream();
                    // getInputStream throws an IOException for many error statuses before this
                    // check runs, and the catch below turns that into a null result.
                    if (conn.getResponseCode() == 200) {
                        byte buff[] = new byte[1024];
                        int len;
                        while ((len = in.read(buff)) > 0) {
                            out.write(buff, 0, len);
                        }

                        return out.toByteArray();
                    }else {
                        LogUtils.logInfo("连接不成功");
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    if(conn != null){
                        conn.disconnect();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(byte[] bytes) {
                // Runs on the UI thread; every branch still shares, and a missing or undecodable
                // image passes null, which sendMiniApps replaces with the bundled default image.
                if (bytes != null && bytes.length > 0) {
                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (decodeByteArray != null) {
                        // The mini program page receives the paid order's code as the reserve_code
                        // query parameter.
                        sendMiniApps(share_url, "YOUR_MINI_PROGRAM_ID", "page/hd/index?reserve_code=" + paySuccessOrderCode,
                                share_title, share_program_title, decodeByteArray);
                    }else {
                        sendMiniApps(share_url, "YOUR_MINI_PROGRAM_ID", "page/hd/index?reserve_code=" + paySuccessOrderCode,
                                share_title, share_program_title, null);
                    }
                }else {
                    sendMiniApps(share_url, "YOUR_MINI_PROGRAM_ID", "page/hd/index?reserve_code=" + paySuccessOrderCode,
                            share_title, share_program_title, null);
                }
            }
        }.execute();
    }
    private void sendMiniApps(String url,String userName,String path,String title,String desc,Bitmap iconBitmap) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = url;//webpageUrl 低版本微信兼容
        miniProgramObj.userName = userName;//要跳转的小程序的原始id 微信公众平台上查找
        miniProgramObj.path = path;//小程序页面的路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        if (!TextUtils.isEmpty("")) {
            msg.title = title;//分享给朋友时的标题
        }
        // The description is set only when non-empty, so a blank program title leaves the message
        // default.
        if (!TextUtils.isEmpty(desc)) {
            msg.description = desc;
        }
        if (iconBitmap != null) {
            msg.setThumbImage(iconBitmap);
        }else {
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_img);//传入默认图片
            msg.setThumbImage(bmp);
        }
        Log.i("TAG", "sendMiniApps title: " + title);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Produces "miniProgram" followed by the current milliseconds, giving each request its own
        // transaction id.
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = 0;//标识发送给好友SendMessageToWX.Req.WXSceneSession  发送到朋友圈WXSceneTimeline 收藏到微信收藏WXSceneFavorite

        // The API is created and registered on every share rather than held in a field.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }
    private String buildTransaction(final String type) {
        // A null type gives the bare millisecond value as the id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }
    public void getData() {
        // Resetting to page 1 makes setData1 replace the list.
        page = 1;
        mMyOrdersVModel.getNewReserveOrders(page, page_size, "");
        // Share info is requested on each refresh until the dialog is dismissed once.
        if (needShowShare) {
            mMyOrdersVModel.getReserveShareInfo(paySuccessOrderCode);
        }
    }
    public void getMoreData() {
        // Incremented before the request; an error event -30 shows the error view whichever page
        // failed.
        page++;
        mMyOrdersVModel.getNewReserveOrders(page, page_size, "");
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * A message with what 1 shares the mini program card with the default thumbnail, skipping the
     * image download.
     */
    private Handler mTimeDateHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1://小程序分享
                    sendMiniApps(share_url, "YOUR_MINI_PROGRAM_ID",
                            "page/hd/index?reserve_code=" + paySuccessOrderCode, share_title, share_program_title,null);
                    break;
            }
        }
    };


    @Override
    public void resovleListenerEvent(int eventType, Object event) {
        // Both indicators are cleared for every event, whichever request caused it.
        mPtrFrameLayout.refreshComplete();
        mRecycleView.setIsLoadingMore(false);
        switch (eventType) {
            case -30:
                mEmptyLayout.showError();
                break;
            case 30:
                // The list is read from the view model inside setData1; the event object is not
                // used here.
                setData1();
                break;
            case 5://拿到分享信息
                ReserveShareModel model = (ReserveShareModel) event;
                if (null != model) {
                    // Both values come from shared preferences. For example, a probability of
                    // "0.35" becomes "35.0%", and a blank people count shows "0%".
                    String peopleCount = mSharePreUtils.getNickName();//抢票人数
                    String probability = mSharePreUtils.getRealName();//抢票机率
                    tv_buyticket_num.setText("共有"+ peopleCount +"人正在抢票");
                    String probability_num;
                    if(!TextHelper.isBlank(peopleCount)){
                        probability_num = new DecimalFormat("0.0").format(NumberUtils.toDouble(probability)*100.0) + "%";
                    }else {
                        probability_num = "0%";
                    }
                    tv_probability_num.setText("当前成功机率 "+  probability_num);
                    // The share fields are filled and the dialog is shown only when the response
                    // has a data block.
                    if(model != null&&model.getData()!=null){
                        share_back_img = model.getData().getBack_img();
                        share_title = model.getData().getTitle();
                        share_program_title = model.getData().getProgram_title();
                        share_url = model.getData().getUrl();
                        dialog.show();
                    }
                }
                break;
            default:
                break;
        }

    }

    //新版的预约列表的数据
    public void setData1() {
        List<NewReserveListModel.DataBean.ReserveBean> list = mMyOrdersVModel.getNewReserveList();
        // An empty first page clears the adapter, shows the empty view and returns before hideAll.
        // An empty later page only disables load-more and falls through to refresh the rows.
        if (list == null || list.isEmpty()) {
            if (page == 1) {
                mRvAdapter.setList(null);
                mEmptyLayout.showEmpty();
                return;
            } else {
                mRvAdapter.setHasMore(false);
            }
        } else {
            if (page == 1) {
                mRvAdapter.setList(list);
            } else {
                mRvAdapter.addList(list);
            }
            // Whether more pages exist comes from the server's total, not from the size of this
            // page.
            updateFootView();
        }
        mRvAdapter.notifyDataSetChanged();
        mEmptyLayout.hideAll();
    }

    /**
     * 检测和控制底部加载更多
     */
    public void updateFootView() {
        int pageCount = 0;
        NewReserveListModel.DataBean.PaginationBean paginationInt = mMyOrdersVModel.getNewReserveListPaginationIntModel();
        if (paginationInt != null){
            int totalCount = paginationInt.getTotal();
            // Ceiling division: a total of 25 with page_size 10 gives 2 pages plus a remainder of
            // 5, so 3 pages; a total of 20 gives exactly 2.
            pageCount = (totalCount % page_size == 0) ? (totalCount / page_size) : (totalCount / page_size + 1);

        }

        // With no pagination data, pageCount stays 0 and hasMore becomes false. With 3 pages, page
        // 2 keeps hasMore true and page 3 turns it off.
        if (pageCount <= page) {
            mRvAdapter.setHasMore(false);
        } else {
            mRvAdapter.setHasMore(true);
        }
    }


}
