/*
 * Lists the signed-in user's ticket orders with pull-to-refresh and paged loading, and offers a
 * share-red-packet dialog for paid orders. Refreshes, retry taps and detail-screen results reset
 * page to 1 through getOrdersData, while scrolling raises it through getMoreData. The shared
 * MyOrdersVModel answers every request through resovleListenerEvent. A pay-success flag and order
 * code come from the fragment arguments or from a local "action_pay_success" broadcast. The next
 * successful list load looks up that order, opens showCouponDialog once and clears the flag.
 */
package com.evveno.vipiao.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.activity.OrderDetailsActivity;
import com.evveno.vipiao.activity.PreSaleOrderDetailsActivity;
import com.evveno.vipiao.adapter.OrderTicketlListRecyclerViewAdapter;
import com.evveno.vipiao.store.RequestCodes;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.OrderItem;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.model.SingleOrderModel;
import com.evveno.vipiao.utils.CustomDialog;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.MyOrdersVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderTicketFragment extends BaseFragment implements View.OnClickListener, ViewBinderListener {

    private Context mContext;
    private View rootView;
    private PtrFrameLayout mSwipeRefreshLayout;
    private MyLoadMoreRecycleView mRecycleView;
    private OrderTicketlListRecyclerViewAdapter recyclerViewAdapter;
    private EmptyLayout mEmptyLayout;//空数据及断网提示
    private LinearLayoutManager mLayoutManager;
    private MyOrdersVModel myOrdersViewModel;
    PaySuccessBroadcastReceiver paySuccessBroadcastReceiver;
    private int page = 1;
    private int page_size = 10;
    /**
     * Set from the arguments or the pay-success broadcast. The next successful list load consumes
     * it and sets it back to false, so the dialog appears once per payment.
     */
    private boolean isPaySuccess;
    public final static int FLUSH_REQUEST_CODE = 1;
    /**
     * Code of the order whose red packet should be offered after payment. It is matched against
     * each loaded order's order_code.
     */
    private String paySuccessOrderCode;
    /**
     * Attribute map reused for every analytics event. It is cleared before each event so labels
     * from earlier taps do not remain.
     */
    Map<String, String> map_ekv = new HashMap<>();
    /**
     * Holds the dialog most recently built by showCouponDialog.
     */
    CustomDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        myOrdersViewModel = new MyOrdersVModel();
        myOrdersViewModel.setListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver stays registered until onDestroy. getArguments() is dereferenced directly,
        // so the fragment must be created with arguments.
        registerPaySuccessReceiver();
        paySuccessOrderCode = getArguments().getString("order_id");
        isPaySuccess = getArguments().getBoolean("pay_success");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterPaySuccessReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_ticket, null);
        this.initView(rootView);
        return rootView;
    }

    @SuppressWarnings("unchecked")
    private void initView(View view) {
        mSwipeRefreshLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_order_ticket);
        mRecycleView = (MyLoadMoreRecycleView) view.findViewById(R.id.recycle_view);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);

        /**
         * 刷新设置
         */
        mSwipeRefreshLayout.setLoadingMinTime(1000);

        mSwipeRefreshLayout.setEnabledNextPtrAtOnce(true);
        final VipiaoHeader header = new VipiaoHeader(mContext);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setHeaderView(header);
        mSwipeRefreshLayout.addPtrUIHandler(header);

        mSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getOrdersData();
            }
        });


        mLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewAdapter = new OrderTicketlListRecyclerViewAdapter(mContext);
        // The adapter gets this fragment as owner and as click listener. Row and coupon taps
        // therefore arrive in onClick, which reads the row index from the view's tag.
        recyclerViewAdapter.setTicketFragment(this);
        recyclerViewAdapter.setClickListener(this);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setAdapter(recyclerViewAdapter);
        mRecycleView.setOnLoadMoreListener(mLayoutManager, recyclerViewAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (recyclerViewAdapter.isHasMore()) {
                    getMoreData();
                }
            }
        });
        mEmptyLayout.setEmptyOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                getOrdersData();
            }
        });
        mEmptyLayout.setErrorOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                getOrdersData();
            }
        });
        mEmptyLayout.showLoading();
        getOrdersData();

    }

    /**
     * 获取订单数据
     */
    public void getOrdersData() {
        if (app != null && app.getLoginUserId() != null) {
            page = 1;
            myOrdersViewModel.getOrders(page, page_size);
        }
    }

    /**
     * 加载更多数据
     */
    public void getMoreData() {
        if (app != null && app.getLoginUserId() != null) {
            // page is advanced before the request; a failed load-more steps it back.
            page++;
            myOrdersViewModel.getOrders(page, page_size);
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    public void resovleListenerEvent(int eventCode, Object object) {
        if (getActivity() == null) {
            return;
        }
        switch (eventCode) {
            // Failure path. A failed load-more steps page back so the same page is asked for
            // again, but page 1 is never lowered. Both spinners stop and the error view offers a
            // retry.
            case -1:
                if (page > 1) {
                    page--;
                }
                mRecycleView.setIsLoadingMore(false);
                mSwipeRefreshLayout.refreshComplete();
                mEmptyLayout.showError();
                break;
            // Event -2 tells the user the red packet is gone or expired, then reloads the list
            // from page 1.
            case -2:
                Toast.makeText(getActivity(), "红包已抢完或过期", Toast.LENGTH_SHORT).show();
                getOrdersData();
                break;
            case 10:
                mSwipeRefreshLayout.refreshComplete();
                mRecycleView.setIsLoadingMore(false);
                mEmptyLayout.showEmpty();
                break;
            // Answer to getSingleOrders from the coupon control. If the order has a red packet,
            // the dialog opens; otherwise the user sees the gone-or-expired message and the list
            // reloads.
            case 2:
                OrderItem order = ((SingleOrderModel) object).getData().getOrder();
                if (order.getRedpacket() != null) {
                    showCouponDialog(order);
                } else {
                    Toast.makeText(this.getActivity(), "红包已抢完或过期", Toast.LENGTH_SHORT).show();
                    getOrdersData();
                }
                break;
            case 1:
                mSwipeRefreshLayout.refreshComplete();
                mRecycleView.setIsLoadingMore(false);
                List<OrderItem> list = myOrdersViewModel.getModel().getData().getOrders();

                Log.d("getOrder", String.valueOf(isPaySuccess) + paySuccessOrderCode);
                // Further pages are assumed while the list holds at least page_size * page orders.
                // On page 2 with page_size 10, 20 or more orders keep load-more on, while 15 turn
                // it off.
                if (list.size() >= page_size * page) {
                    recyclerViewAdapter.setHasMore(true);
                } else {
                    recyclerViewAdapter.setHasMore(false);
                }
                // The flag is cleared before the search, so a later reload never shows the dialog
                // again, even when no order matched.
                if (isPaySuccess && !TextHelper.isBlank(paySuccessOrderCode)){//支付成功 弹出红包dialog
                    isPaySuccess = false;
                    OrderItem orderItem = null;
                    // The loop has no break, so if several orders share the code, the last one
                    // wins. With no match, orderItem stays null and showCouponDialog shows
                    // nothing.
                    for (OrderItem item : list) {
                        if (TextUtils.equals(item.getOrder_code(), paySuccessOrderCode)){
                            orderItem = item;
                        }
                    }
                    showCouponDialog(orderItem);
                }
                // A missing or empty list, or a false status code, clears the adapter and shows
                // the empty view. Otherwise the adapter's list is replaced by the received orders.
                if (list == null || list.isEmpty() || myOrdersViewModel.getModel().getStatusCode() == false) {
                    recyclerViewAdapter.setList(null);
                    recyclerViewAdapter.notifyDataSetChanged();
                    mEmptyLayout.showEmpty();
                } else {
                    recyclerViewAdapter.setList(list);
                    recyclerViewAdapter.notifyDataSetChanged();
                    mEmptyLayout.hideAll();
                }
                break;
        }
    }

    /**
     * 显示红包对话框
     */
    public void showCouponDialog(final OrderItem order) {
        // Nothing is shown unless the order carries a red packet. This also covers the null order
        // passed when the code lookup found no match.
        if (order != null && order.getRedpacket() != null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setTitle("您的订单已支付成功");
            // The advertised total is the per-packet amount times the packet count. For example, 5
            // per packet times 4 packets gives "20元分享红包".
            int money_item = order.getRedpacket().getMoney_amount() * order.getRedpacket().getSum();
            builder.setMessage(money_item + "元分享红包");
            builder.setPositiveButton("给小伙伴发红包",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Logs the pressed button under the shared analytics event name, with
                            // the button label held in the reused map.
                            map_ekv.clear();
                            map_ekv.put("Redshare", "分享按钮");
                            MobclickAgent.onEvent(getActivity(), "Redshare", map_ekv);

                            String title = order.getRedpacket().getShare_title();
                            String content = order.getRedpacket().getShare_description();
                            // The share link points at the red-packet page on the mobile base URL
                            // and carries the packet id and a from=android marker. The same URL is
                            // also set as the share id.
                            String url = UrlConstants.mobileBaseUrl + "activity/redpack/index.html?id=" + order.getRedpacket().getId() + "&from=android";
                            String picture_id = order.getRedpacket().getShare_picture_id();
                            ShareModel model = new ShareModel(title, content, url, picture_id);
                            model.setShare_flag(6);
                            model.setShare_id(url);
                            new ShareUtils(getActivity(), model).show();
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            map_ekv.clear();
                            map_ekv.put("Redshare", "关闭按钮");
                            MobclickAgent.onEvent(getActivity(), "Redshare", map_ekv);
                            dialog.dismiss();
                        }
                    });
            // The button listeners are attached to the builder before create, so the built dialog
            // already carries them. Tapping outside does not close it.
            dialog = builder.create(R.layout.dialog_coupons_layout);
            dialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.dialog_styles);
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only FLUSH_REQUEST_CODE together with RESULT_OK triggers a reload from page 1. Every
        // other request code goes to the default handling.
        if (requestCode == FLUSH_REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    getOrdersData();
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_order_item:
                // The tag carries the row index. It is checked against the model's current order
                // count before use, so an index beyond the list opens nothing.
                int mIndex = (int) v.getTag();
                int mSize = myOrdersViewModel.getModel().getData().getOrders().size();
                if (mIndex < mSize) {
                    Intent intent;
                    // Commodity type 2 opens the presale detail screen and every other type opens
                    // the regular one. Both receive the order code and add_orders=false and are
                    // started under REQUEST_ORDER_DETAILS.
                    if (myOrdersViewModel.getModel().getData().getOrders().get(mIndex).getCommodity_type() == 2){
                         intent = new Intent(getActivity(), PreSaleOrderDetailsActivity.class);
                    }else{
                        intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("order_id", myOrdersViewModel.getModel().getData().getOrders().get(mIndex).getOrder_code());
                    bundle.putBoolean("add_orders", false);
                    intent.putExtras(bundle);
                    this.startActivityForResult(intent, RequestCodes.REQUEST_ORDER_DETAILS);
                }
                break;
            case R.id.order_coupons:
                // Here the index is read against the adapter's list, not the model's. The tapped
                // order is fetched again by its code, and the answer comes back as event 2.
                int index = (int) v.getTag();
                OrderItem item = recyclerViewAdapter.getList().get(index);
                myOrdersViewModel.getSingleOrders(item.getOrder_code());

        }
    }


    public void registerPaySuccessReceiver() {
        if (paySuccessBroadcastReceiver == null && getActivity() != null) {
            paySuccessBroadcastReceiver = new PaySuccessBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter("action_pay_success");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(paySuccessBroadcastReceiver, intentFilter);
        }
    }

    private void unRegisterPaySuccessReceiver() {
        if (paySuccessBroadcastReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(paySuccessBroadcastReceiver);
            paySuccessBroadcastReceiver = null;
        }
    }

    /**
     * Stores the order code and flag from each pay-success broadcast. Nothing reloads here, so the
     * dialog appears on the next successful list load, such as a pull refresh.
     */
    public class PaySuccessBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            paySuccessOrderCode = intent.getStringExtra("order_id");
            isPaySuccess = intent.getBooleanExtra("pay_success", false);
        }
    }

    /**
     * 更新脚部视图
     */
    public void updateFootView() {
        // Stays 0 when the response has no pagination, which turns hasMore off.
        int pageSize = 0;
        PaginationIntModel pagination = myOrdersViewModel.getModel().getData().getPagination();
        if (pagination != null) {
            // Ceiling division of the total by page_size. A total of 25 with page_size 10 gives 3
            // pages, so hasMore stays on through page 2 and turns off at page 3.
            pageSize = pagination.getTotal() % page_size == 0 ? pagination.getTotal() / page_size : pagination.getTotal() / page_size + 1;
        }
        if (pageSize <= page) {
            recyclerViewAdapter.setHasMore(false);
        } else {
            recyclerViewAdapter.setHasMore(true);
        }
    }
}
