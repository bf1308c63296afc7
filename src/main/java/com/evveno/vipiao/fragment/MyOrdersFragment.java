/*
 * Shows the logged-in user's orders in a pull-to-refresh list that loads more pages on scroll, and
 * after a payment offers a dialog for sharing that order's red packet. Every request goes through
 * MyOrdersVModel, which answers through resovleListenerEvent with an event code; that callback
 * updates the adapter, the empty or error layout, the footer and the page counter. The pay-success
 * pair (order code and flag) is set from the fragment arguments or from a local broadcast. It is
 * used up by the next successful list load that runs with the flag set. Tapping a row's coupon
 * button queries that single order and shows its dialog if the order still has a red packet.
 */
package com.evveno.vipiao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.log.Log;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.activity.OrderDetailsActivity;
import com.evveno.vipiao.activity.PreSaleOrderDetailsActivity;
import com.evveno.vipiao.adapter.OrdersAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.OrderItem;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.model.SingleOrderModel;
import com.evveno.vipiao.store.RequestCodes;
import com.evveno.vipiao.utils.CustomDialog;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.MyOrdersVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.jazzlistview.RefreshListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class MyOrdersFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, ViewBinderListener, RefreshListView.OnScrollBottomCallBack {

    /**
     * Created in onCreate, so it exists before onCreateView binds the layout to it and starts the
     * first request.
     */
    private MyOrdersVModel myOrdersViewModel;
    public EmptyLayout mEmptyLayout;
    RefreshListView     mListView;
    OrdersAdapter       mOrdersAdapter;
    CustomDialog        dialog;
    /**
     * Set from the arguments or by the receiver, and read only when a list load succeeds (event
     * 1).
     */
    private String paySuccessOrderCode;
    private boolean isPaySuccess;
    /**
     * Current page: getOrdersData resets it to 1, getMoreOrder adds one, and a failed load (event
     * -1) takes one off while it is above 1.
     */
    private int page = 1, page_size = 10;
    private PtrFrameLayout mSwipeLayout;
    View root;
    /**
     * Null means no receiver is registered; the register and unregister methods keep it that way.
     */
    PaySuccessBroadcastReceiver paySuccessBroadcastReceiver;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myOrdersViewModel = new MyOrdersVModel();
        // Without this listener no request result would reach resovleListenerEvent.
        myOrdersViewModel.setListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerPaySuccessReceiver();
        // getArguments() must not be null here. The pay state is taken from the arguments only
        // once; the key is then removed so later calls keep what the receiver recorded.
        if (getArguments().containsKey("pay_success")) {
            paySuccessOrderCode = getArguments().getString("order_id");
            isPaySuccess = getArguments().getBoolean("pay_success");
            getArguments().remove("pay_success");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_coupons:
                // The button's tag must hold an Integer row position into the adapter's current
                // list; a missing tag fails on unboxing.
                int o_pos = (Integer) view.getTag();
                OrderItem item = mOrdersAdapter.getList().get(o_pos);
                // The answer comes back as event 2, carrying a SingleOrderModel.
                myOrdersViewModel.getSingleOrders(item.getOrder_code());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterPaySuccessReceiver();
    }

    /**
     * 注册支付成功以后的广播
     */
    public void registerPaySuccessReceiver() {
        // The guard turns repeat calls into no-ops and skips registration while the fragment has
        // no activity.
        if (paySuccessBroadcastReceiver == null && getActivity() != null) {
            paySuccessBroadcastReceiver = new PaySuccessBroadcastReceiver();
            IntentFilter filter = new IntentFilter("action_pay_success");
            // Only broadcasts sent through LocalBroadcastManager with the action
            // "action_pay_success" reach this receiver.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(paySuccessBroadcastReceiver, filter);
        }
    }

    /**
     * 卸载支付成功以后的广播
     */
    private void unRegisterPaySuccessReceiver() {
        if (paySuccessBroadcastReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(paySuccessBroadcastReceiver);
            // Cleared so that a later registerPaySuccessReceiver call can create and register a
            // new receiver.
            paySuccessBroadcastReceiver = null;
        }
    }


    /**
     * 支付成功以后的广播
     */
    public class PaySuccessBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //订单code
            paySuccessOrderCode = intent.getStringExtra("order_id");
            // A missing extra gives false. The receiver only records the state; the dialog waits
            // for the next successful list load.
            isPaySuccess = intent.getBooleanExtra("pay_success", false);
        }
    }


    /**
     * 显示对话框
     */
    public void showCouponDialog(final OrderItem item) {
        // An order without a red packet gets no dialog; event 1 relies on this when no listed
        // order matches the paid code.
        if (item == null || item.getRedpacket() == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setTitle("您的订单已支付成功");
        // Total shown is the per-packet amount times the packet count, e.g. 5 × 10 gives the
        // message "50元分享红包".
        int money_amount = item.getRedpacket().getMoney_amount() * item.getRedpacket().getSum();

        builder.setMessage(money_amount + "元分享红包");
        builder.setPositiveButton("给小伙伴发红包", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //红包标题、描述、图片、链接
                String title = item.getRedpacket().getShare_title();
                String descrb = item.getRedpacket().getShare_description();
                // The share link joins the mobile base URL, the red packet id and "&from=android";
                // the same link is also used as the share id.
                String url = UrlConstants.mobileBaseUrl +
                        "activity/redpack/index.html?id=" + item.getRedpacket().getId() + "&from=android";

                String pictureId = item.getRedpacket().getShare_picture_id();
                ShareModel _shareModel = new ShareModel(title, descrb, url, pictureId);
                _shareModel.setShare_flag(6);
                _shareModel.setShare_id(url);

                new ShareUtils(getActivity(), _shareModel).show();
                // This dismisses the DialogInterface passed in, which shadows the dialog field.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Each call builds a new dialog and stores it in the field; it cannot be closed by tapping
        // outside it.
        dialog = builder.create(R.layout.dialog_coupons_layout);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_styles); // 添加动画
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before getOrdersData, which uses mListView.
        root = inflateAndBind(R.layout.activity_orders, myOrdersViewModel);
        initView(root);
        // The first load starts here; its result updates the list and the layout through
        // resovleListenerEvent.
        getOrdersData();

        mEmptyLayout.showLoading();
        mEmptyLayout.setEmptyOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击加载刷新
                mEmptyLayout.showLoading();
                getOrdersData();
            }
        });
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                getOrdersData();
            }
        });
        return root;
    }


    private void initView(View root) {
        mEmptyLayout = (EmptyLayout) root.findViewById(R.id.empty_layout);
        mListView = (RefreshListView) root.findViewById(R.id.list_view);
        mListView.setOnScrollBottomCallBack(this);
        mSwipeLayout = (PtrFrameLayout) root.findViewById(R.id.id_swipe_ly);
        // The refresh header stays visible for at least 1000 ms, even when the reload finishes
        // sooner.
        mSwipeLayout.setLoadingMinTime(1000);
        mSwipeLayout.setEnabledNextPtrAtOnce(true);
        VipiaoHeader header = new VipiaoHeader(getActivity());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mSwipeLayout);
        mSwipeLayout.setHeaderView(header);
        mSwipeLayout.addPtrUIHandler(header);
        // Pulling down reloads from page 1 through getOrdersData.
        mSwipeLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getOrdersData();
            }
        });
        mOrdersAdapter = new OrdersAdapter(getActivity());
        mOrdersAdapter.setClickListener(this);
        mListView.setAdapter(mOrdersAdapter);
        mListView.setOnItemClickListener(this);
        mEmptyLayout.setEmptyViewRes(R.layout.orders_empty_layout);
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击加载刷新
                mEmptyLayout.showLoading();
                getOrdersData();
            }
        });
    }

    /**
     * 获取列表的数据
     */
    public void getOrdersData() {
        //如果用户已经登录，就获取他的订单
        if (app != null && app.getLoginUserId() != null) {
            // Reloads always restart at page 1, turn load-more back on and put back the "more"
            // footer, so a finished "nothing more" state is undone. With no app or no logged-in
            // user nothing happens.
            page = 1;
            myOrdersViewModel.getOrders(page,page_size);
            mListView.setCanLoad(true);

            //移除尾部的提示加载信息框
            View root = LayoutInflater.from(getActivity()).inflate(R.layout.more_foot_view, null);
            mListView.setFootView(root);
        }
    }

    @Override
    public void upDragLoadMore() {
        getMoreOrder();
    }

    /**
     * 获取更多订单信息
     */
    public void getMoreOrder() {
        // The same login check as getOrdersData; when it fails the page number is left alone.
        if (app != null && app.getLoginUserId() != null) {
            // The page advances before the request is sent; a failed load-more steps it back.
            page = page + 1;
            myOrdersViewModel.getOrders(page,page_size);

            //移除尾部的提示加载信息框
            View root = LayoutInflater.from(getActivity()).inflate(R.layout.more_foot_view, null);
            mListView.setFootView(root);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position is checked against the view model's current order list; taps at or beyond
        // its size do nothing.
        if (i < myOrdersViewModel.getModel().getData().getOrders().size()) {
            Intent intent =null;
            if(myOrdersViewModel.getModel().getData().getOrders().get(i).getCommodity_type()==2){ // 预售商品
                intent = new Intent(getActivity(), PreSaleOrderDetailsActivity.class);
            }else{
                intent = new Intent(getActivity(), OrderDetailsActivity.class);
            }
            Bundle bundle = new Bundle();
            // The details screen gets the order code under "order_id" and false under
            // "add_orders".
            bundle.putString("order_id", myOrdersViewModel.getModel().getData().getOrders().get(i).getOrder_code());
            //修改它跳转的类中，标识它是“我的订单”
            bundle.putBoolean("add_orders", false);
            intent.putExtras(bundle);
            // When the details screen returns RESULT_OK, onActivityResult reloads the list.
            startActivityForResult(intent, RequestCodes.ORDER_DETAILS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCodes.ORDER_DETAILS) {
            // getActivity() must be non-null here, because the constant is read through the
            // activity instance.
            if (resultCode == getActivity().RESULT_OK) {
                getOrdersData();
            }
        } else {
            // Only other request codes go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void resovleListenerEvent(int eventCode, Object t) {
        // Events that arrive while the fragment has no activity are ignored, including the page
        // correction in event -1.
        if (getActivity() != null) {
            switch (eventCode) {
                // Event -2 shows a toast that the red packet is gone or expired, then reloads the
                // list from page 1.
                case -2:
                    Toast.makeText(getActivity(), "红包已抢完或过期", Toast.LENGTH_SHORT).show();
                    getOrdersData();
                    break;
                case 1: {
                    mListView.completeRefresh();
                    mSwipeLayout.refreshComplete();
                    // Event 1 takes the view model's order list as it is and sets it on the
                    // adapter, replacing what was shown instead of appending.
                    List<OrderItem> orderItemList = myOrdersViewModel.getModel().getData().getOrders();

                    Log.debug("getOrder", isPaySuccess + paySuccessOrderCode);
                    //如果是因为支付成功跳转到该界面，就弹优惠券
                    if (isPaySuccess && !TextHelper.isBlank(paySuccessOrderCode)) {
                        // The flag is cleared before the search, so one payment signal gives at
                        // most one dialog even when no order matches.
                        isPaySuccess = false;
                        OrderItem item = null;
                        // The loop keeps the last order whose code matches; with no match item
                        // stays null and showCouponDialog shows nothing.
                        for (OrderItem item1 : orderItemList) {
                            if (TextUtils.equals(item1.getOrder_code(), paySuccessOrderCode)) {
                                item = item1;
                            }
                        }
                        showCouponDialog(item);
                    }
                    //清除原来的数据
                    if (myOrdersViewModel.getModel().getStatusCode() && orderItemList != null && !orderItemList.isEmpty()) {
                        mOrdersAdapter.setList(orderItemList);
                        mOrdersAdapter.notifyDataSetChanged();
                        mEmptyLayout.hideAll();
                    } else {
                        mOrdersAdapter.setList(null);
                        mOrdersAdapter.notifyDataSetChanged();
                        mEmptyLayout.showEmpty();
                    }
                    break;
                }
                // This case ends the refresh and keeps the loaded list visible.
                case 10: {
                    //没有更多数据，换成到底的尾部并停止加载
                    View root = LayoutInflater.from(getActivity()).inflate(R.layout.nothing_foot_view, null);
                    mListView.setFootView(root);
                    // Load-more stays off until getOrdersData turns it back on.
                    mListView.setCanLoad(false);
                    mListView.completeRefresh();
                    mSwipeLayout.refreshComplete();
                    break;
                }
                case -1: {
                    // A failed load-more gives the page back, e.g. a failed request for page 3
                    // leaves page at 2, so the next scroll asks for page 3 again. The error view
                    // is shown on every failure.
                    if (page > 1) {
                        page--;
                    }
                    mListView.completeRefresh();
                    mSwipeLayout.refreshComplete();
                    mEmptyLayout.showError();
                }
                break;
                //单个订单查询情况处理-------------------------
                case 2:
                    //对单个订单的处理
                    SingleOrderModel orderModel = (SingleOrderModel) t;
                    OrderItem item = orderModel.getData().getOrder();
                    // Event 2 ends in either the share dialog or the same toast and full reload
                    // that event -2 gives.
                    if (item.getRedpacket() != null) {
                        showCouponDialog(item);
                    } else {
                        Toast.makeText(getActivity(), "红包已抢完或过期", Toast.LENGTH_SHORT).show();
                        getOrdersData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
