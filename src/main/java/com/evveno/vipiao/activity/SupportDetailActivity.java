/*
 * Shows one support campaign. It reads the support id from the launching intent, asks
 * SupportDetailVModel for the detail, and receives results back through resovleListenerEvent,
 * which fills the recycler adapter with the fan ranking and starts a once-per-second countdown.
 * Pull-to-refresh and the error view's retry call loadData to reload from page 1, and scrolling to
 * the end calls getMoreData to append ranking pages. The bottom buttons share the campaign or,
 * once the user is logged in, slide up a popup where a commodity and quantity are picked before
 * the confirm-order screen opens. The body field holds the latest detail and is read by the share,
 * popup and confirm handlers.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.SupportDetailRecyAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.model.SupportCommodityBean;
import com.evveno.vipiao.model.SupportDetailModel;
import com.evveno.vipiao.model.SupportItemBean;
import com.evveno.vipiao.model.SupportRankModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.SupportDetailVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.layout.FlowLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;
import com.evveno.widget.recyclerview.NoAlphaItemAnimator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应援活动详情
 * 
 */
public class SupportDetailActivity extends SwipeBaseFragmentActivity implements View.OnClickListener,ViewBinderListener {
    
    private static final int LOGIN_REQUEST_INVITE_FRIENDS = 1;// 邀请好友

    /**
     * Request code for the login screen opened from the support button; onActivityResult checks it
     * to show the support popup after a successful login.
     */
    private static final int LOGIN_REQUEST_SUPPORT_POP = 2; // 我要支持
    
    /**
     * Shown only while the campaign status is "1"; otherwise tv_bottom_no_enable is shown in its
     * place, see updateBottomView.
     */
    private LinearLayout ll_bottom_enable_layout;
    private TextView tv_bottom_no_enable, com_bottom_left_tv, com_bottom_right_tv;
    
    /**
     * Popup for choosing commodity and quantity; created once in initPopWindow and reused for
     * every showing.
     */
    private PopupWindow pop;
    
    private TextView tv_pop_support_title, tv_pop_support_price, tv_select_number, tv_select_commodity_desc, tv_pop_bottom_pay_confirm;
    
   
    /**
     * Shared parameter map for analytics events; each handler clears it before putting its single
     * key, so entries from an earlier event are not sent again.
     */
    Map<String, String> map_ekv = new HashMap<String, String>();

    /**
     * Stays empty only when the intent had no usable id, in which case initIntent has already
     * called finish.
     */
    private String support_id = "";// 应援Id
   
    private PtrFrameLayout mPtrFrameLayout;

    private MyLoadMoreRecycleView mRecycleView;

    private SupportDetailRecyAdapter mRecyclerViewAdapter;

    private EmptyLayout mEmptyLayout;

    private SupportDetailVModel vModel;

    /**
     * Ranking page last requested; loadData resets it to 1, getMoreData increments it before
     * requesting, and updateFootView compares it with the total page count.
     */
    private int page = 1;

    /**
     * Ranking rows per page, used both in the rank requests and when deriving the page count from
     * the pagination total.
     */
    private int page_size = 10;
    
    /** 倒计时剩余秒数 */
    private long mCurremtTime;

    /**
     * Latest detail payload; null until the first successful load, so every reader checks it
     * before use.
     */
    private SupportDetailModel.Data body;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取传递的参数
        initIntent();

        setContentView(R.layout.activity_support_detail_layout);
        
        // A second, detached inflation of the same layout; this view is only used as the anchor
        // passed to showAtLocation when opening the popup.
        activityView = getLayoutInflater().inflate(R.layout.activity_support_detail_layout, null);
        
        // The view model reports results through resovleListenerEvent on this activity, so the
        // listener is set before initView triggers the first load.
        vModel = new SupportDetailVModel();
        vModel.setListener(this);
        // 初始化控件
        initView();

    }
    
    /**
     * 获取参数
     */
    public void initIntent() {
        // A missing or blank id shows a short toast and finishes the activity.
        if (getIntent() != null && !TextHelper.isBlank(getIntent().getStringExtra("support_id"))) {
            support_id = getIntent().getStringExtra("support_id");
        } else {
            ToastUtils.showShortToast(this, "\u6682\u65e0\u8be6\u60c5");
            finish();
        }

    }

    /**
     * 初始化控件
     */
    public void initView() {

        ll_bottom_enable_layout = (LinearLayout) findViewById(R.id.ll_bottom_enable_layout);
        tv_bottom_no_enable = (TextView) findViewById(R.id.tv_bottom_no_enable);
        com_bottom_left_tv = (TextView) findViewById(R.id.com_bottom_left_tv);
        com_bottom_right_tv = (TextView) findViewById(R.id.com_bottom_right_tv);
        
        com_bottom_left_tv.setOnClickListener(this);
        com_bottom_right_tv.setOnClickListener(this);
        
        // The bar starts in its disabled state until a detail with status "1" arrives.
        updateBottomView(false);


        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.swipe_ly);
        mRecycleView = (MyLoadMoreRecycleView) findViewById(R.id.recycle_view);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);

        // Keeps the refresh header visible for at least 1000 ms even when the response comes back
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
        VipiaoHeader header = new VipiaoHeader(this);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mPtrFrameLayout);

        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        // Pull-to-refresh reloads the whole detail from page 1; resovleListenerEvent calls
        // refreshComplete for every result, success or error.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mRecycleView.getContext());
        mRecyclerViewAdapter = new SupportDetailRecyAdapter(this);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setItemAnimator(new NoAlphaItemAnimator());
        mRecycleView.setAdapter(mRecyclerViewAdapter);
        // Another ranking page is requested only while the adapter's has-more flag is set; the
        // flag is cleared when a page comes back empty or updateFootView finds the last page
        // reached.
        mRecycleView.setOnLoadMoreListener(manager, mRecyclerViewAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mRecyclerViewAdapter.isHasMore()) {
                    getMoreData();
                }
            }
        });

        mEmptyLayout.setEmptyViewRes(R.layout.search_result_empty_layout);
        // Tapping the error view shows loading again and retries the full detail load.
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                loadData();
            }
        });
        mEmptyLayout.showLoading();
        
        // The popup is built before the first load because updateView fills the popup's views when
        // the detail arrives.
        initPopWindow();
        loadData();
    }
    
    /** 选择应援类型弹框 */
    public void initPopWindow() {

        // An existing popup is reused; only its content view and view references are rebuilt.
        if (pop == null) {
            pop = new PopupWindow(this);
        }

        View s = getLayoutInflater().inflate(R.layout.pop_support_detail_layout, null);
        pop_function_root = (LinearLayout) s.findViewById(R.id.pop_function_root);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(s);
        
        fl_pop_type_container = (FlowLayout) s.findViewById(R.id.fl_pop_type_container);
        tv_pop_support_title = (TextView) s.findViewById(R.id.tv_pop_support_title);
        tv_pop_support_price = (TextView) s.findViewById(R.id.tv_pop_support_price);
        tv_select_number = (TextView)s.findViewById(R.id.tv_select_number);
        tv_select_commodity_desc = (TextView)s.findViewById(R.id.tv_select_commodity_desc);
        tv_pop_bottom_pay_confirm = (TextView)s.findViewById(R.id.tv_pop_bottom_pay_confirm);
        
        // Both the area around the content and the close icon route to popDismiss through onClick.
        s.findViewById(R.id.pop_parent).setOnClickListener(this);
        s.findViewById(R.id.iv_close_btn).setOnClickListener(this);
        s.findViewById(R.id.iv_subtract_btn).setOnClickListener(this);
        s.findViewById(R.id.iv_plus_btn).setOnClickListener(this);
        tv_pop_bottom_pay_confirm.setOnClickListener(this);
        
    }
    
    /**
     * 弹出框 消失
     */
    public void popDismiss() {
        // Dismisses only when showing, and also clears the slide-in animation started on
        // pop_function_root.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        
        if(pop_function_root != null){
            pop_function_root.clearAnimation();
        }
    }
    
    /** 选择商品类型控件 */
    private FlowLayout fl_pop_type_container;

    /** 选择商品类型 */
    public void updateView() {

        // Bottom actions are enabled only when the campaign status equals the string "1"; a
        // missing body or support also disables them.
        if (body == null || body.getSupport() == null || !"1".equals(body.getSupport().getStatus())) {
            updateBottomView(false);
        } else {
            updateBottomView(true);
        }

        // Old type buttons are removed on every load so a refresh does not add duplicates.
        fl_pop_type_container.removeAllViews();

        // With no commodities the method returns here, leaving the popup's text and the current
        // selection fields as they were.
        if (body == null || body.getSupport() == null || body.getSupport().getCommodity() == null || body.getSupport().getCommodity().isEmpty()) {
            return;
        }
        
        // 赋值一些静态数据
        tv_pop_support_title.setText(body.getSupport().getTitle());
        
        final List<SupportCommodityBean> commodityBeens = body.getSupport().getCommodity();
        for (int i = 0; i < commodityBeens.size(); i++) {
            View skuItem = View.inflate(this, R.layout.support_pop_type_item_layout, null);
            TextView tv_type_title = (TextView) skuItem.findViewById(R.id.tv_type_title);
            tv_type_title.setText(commodityBeens.get(i).getTitle());
            // The tag keeps the index into commodityBeens so the shared click handler can look up
            // the matching bean.
            tv_type_title.setTag(i);

            // The first commodity is preselected with quantity 1, so currentView and
            // currentCommodityBean are set before any click handler reads them.
            if (i == 0) {
                selectedNum = 1;
                currentView = tv_type_title;
                tv_type_title.setSelected(true);
                currentCommodityBean = commodityBeens.get(0);
                updatePopView();
            }
            
            tv_type_title.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    // Switching type resets the quantity to 1, since the upper limit depends on
                    // the newly chosen commodity's inventory.
                    selectedNum = 1;
                    currentView.setSelected(false);
                    clickedView.setSelected(true);
                    currentView = (TextView) clickedView;
                    currentCommodityBean = commodityBeens.get((Integer) clickedView.getTag());
                    updatePopView();
                }
            });

            fl_pop_type_container.addView(skuItem);
        }

    }
    
    /** 底部按钮显示状态 */
    public void updateBottomView(boolean isEnable) {
        // Exactly one of the two bottom views is visible at a time.
        ll_bottom_enable_layout.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        tv_bottom_no_enable.setVisibility(!isEnable ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Type button currently marked selected; a click moves the selection from it to the clicked
     * button.
     */
    private TextView currentView;

    private SupportCommodityBean currentCommodityBean;

    /**
     * Quantity chosen in the popup; the minus and plus handlers keep it at least 1.
     */
    private int selectedNum = 1;
    
    private View activityView;
    
    private LinearLayout pop_function_root;
    
    /** 更新弹出框显示数据 */
    public void updatePopView() {
        if (currentCommodityBean == null) {
            return;
        }
        
        // Inventory of 0 or less disables the confirm button, though the quantity and price are
        // still displayed.
        if(NumberUtils.toInteger(currentCommodityBean.getInventory()) <= 0){
            tv_pop_bottom_pay_confirm.setEnabled(false);
        }else{
            tv_pop_bottom_pay_confirm.setEnabled(true);
        }
        
        tv_select_number.setText(selectedNum + "");
        // Shows the unit selling price of the chosen commodity; it is not multiplied by
        // selectedNum.
        tv_pop_support_price.setText("\u00a5 " + TextHelper.formatDecimalSmart(NumberUtils.toDouble(currentCommodityBean.getSelling_price())));
        tv_select_commodity_desc.setText("\u5df2\u9009\"" + currentCommodityBean.getTitle() + "\",\u6570\u91cf\"" + selectedNum + "\"");
        
    }
    
    /**
     * 返回
     */
    public void title_back(View v) {
        // Records an analytics event, then finishes only if the activity is not already finishing.
        map_ekv.clear();
        map_ekv.put("Airpage", "\u8fd4\u56de");
        // 统计
        MobclickAgent.onEvent(this, "Airpage", map_ekv);
        if (!this.isFinishing()) {
            this.finish();
        }
    }
    
    /**
     * 分享
     */
    public void com_share_click(View v) {
        map_ekv.clear();
        map_ekv.put("Airpage", "\u5206\u4eab");
        // 统计
        MobclickAgent.onEvent(this, "Airpage", map_ekv);
        // The analytics event is sent before this check, so a tap before the detail has loaded is
        // still counted but shares nothing.
        if(body == null || body.getSupport() == null ){
            return ;
        }
        
        SupportItemBean support = body.getSupport();
        // Shares the campaign title, description, picture and H5 link from the loaded detail; the
        // invite button in onClick builds the same share.
        new ShareUtils(this, new ShareModel(support.getTitle(), support.getDescription(), body.getH5_url(), support.getPic())).show();
    }
    
    public void loadData() {
        // Resetting page lets later getMoreData calls continue from page 2 after a refresh.
        page = 1;
        vModel.getSupportDetailData(support_id);
    }

    public void getMoreData() {
        // The page number is raised before the request, and updateFootView later compares the
        // total page count with it.
        page++;
        vModel.getSupportDetailRanks(support_id, page, page_size);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the support-popup request is handled; after LOGIN_SUCCESS the popup opens the same
        // way as from the support button.
        switch (requestCode) {
        case LOGIN_REQUEST_SUPPORT_POP:
            if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {// 支持弹出框
                pop_function_root.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_activity_translate_in));
                pop.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.pop_parent:// 点击弹出框 外围
        case R.id.iv_close_btn:// 点击关闭弹出框
            popDismiss();
            break;
        case R.id.tv_pop_bottom_pay_confirm:// 点击 确认支付
            map_ekv.clear();
            map_ekv.put("Ipurchase", "\u5e94\u63f4\u8be6\u60c5\u9875\u786e\u8ba4\u8d2d\u4e70");
            MobclickAgent.onEvent(this, "Ipurchase", map_ekv); 
            
            // No commodity is selected when the loaded detail had no commodities.
            if(currentCommodityBean == null){
                ToastUtils.showShortToast(this, "\u8bf7\u9009\u62e9\u5546\u54c1");
                return ;
            }
            
            // support_type falls back to an empty string when no detail is loaded; the quantity is
            // passed as text.
            String support_type = body != null && body.getSupport() != null ? body.getSupport().getSupport_type() : "" ;
            ActivityNavigator.openSupportConfirmOrder(this, currentCommodityBean.getId(), selectedNum + "", support_type);
            
            popDismiss();
            break;        
        case R.id.iv_subtract_btn:// 点击 - 
            // Minus stops at 1: from 1 the value drops to 0 and is set back to 1.
            selectedNum = selectedNum - 1;
            if(selectedNum <= 0){
                selectedNum = 1;
            }
            updatePopView();
            break;      
            
        case R.id.iv_plus_btn:// 点击 + 
            // Plus is capped by inventory. With inventory 3 and quantity 3 it becomes 4 and is set
            // back to 3; inventory 0 caps it to 0, which is then raised to 1.
            selectedNum = selectedNum + 1;
            if(currentCommodityBean != null && selectedNum > NumberUtils.toInteger(currentCommodityBean.getInventory())){
                selectedNum = NumberUtils.toInteger(currentCommodityBean.getInventory());
                if(selectedNum <= 0){
                    selectedNum = 1;
                }
            }
            updatePopView();
            break;  
            
        case R.id.com_bottom_left_tv:// 左边按钮：邀请好友参加
            map_ekv.clear();
            map_ekv.put("Airpage", "\u9080\u8bf7\u597d\u53cb\u53c2\u52a0");
            // 统计
            MobclickAgent.onEvent(this, "Airpage", map_ekv);
            if (body == null || body.getSupport() == null) {
                return;
            }

            SupportItemBean support = body.getSupport();
            new ShareUtils(this, new ShareModel(support.getTitle(), support.getDescription(), body.getH5_url(), support.getPic())).show();

            break;
        case R.id.com_bottom_right_tv:// 右边按钮：我要支持
            map_ekv.clear();
            map_ekv.put("Airpage", "\u6211\u8981\u652f\u6301");
            // 统计
            MobclickAgent.onEvent(this, "Airpage", map_ekv);
            
            // A second analytics event is sent for the same tap, with the map cleared again so it
            // carries only its own key.
            map_ekv.clear();
            map_ekv.put("Istand", "\u5e94\u63f4\u8be6\u60c5\u9875\u6211\u8981\u652f\u6301");
            // 统计
            MobclickAgent.onEvent(this, "Istand", map_ekv);
            
            // Users who are not logged in go to the login screen first, and onActivityResult opens
            // the popup once login succeeds.
            if (!app.isLogining()) {
                ActivityNavigator.openLoginNewForResult(this, LOGIN_REQUEST_SUPPORT_POP);
            } else {
                pop_function_root.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_activity_translate_in));
                pop.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
            }

            break;
        }
    }

    @Override
    public void resovleListenerEvent(int eventType, Object response) {
        // Every result ends both the pull-to-refresh and the load-more state, including errors.
        mPtrFrameLayout.refreshComplete();
        mRecycleView.setIsLoadingMore(false);
        switch (eventType) {
        case SupportDetailVModel.GET_SUPPORT_DETAIL_DATA_ERROR:// 加载失败
            mEmptyLayout.showError();
            break;
        case SupportDetailVModel.GET_SUPPORT_DETAIL_DATA_SUCCESS:// 详情数据
            SupportDetailModel detailModel = (SupportDetailModel) response;
            // The new detail replaces body and resets the adapter's fan list, campaign and own
            // rank; a null body clears all three.
            body = detailModel.getData();
            updateView();
            mRecyclerViewAdapter.setList(body == null ? null : body.getTop_fans());
            mRecyclerViewAdapter.setSupportItemBean(body == null ? null : body.getSupport());
            mRecyclerViewAdapter.setMy_rank(body == null ? null : body.getMy_rank());
            mRecyclerViewAdapter.notifyDataSetChanged();
            
            // The seconds remaining from the detail go to the adapter and are ticked down by
            // mTimeDateHandler; a missing or blank value shows 0 and starts no countdown.
            if (body == null || body.getSupport() == null || TextHelper.isBlank(body.getSupport().getRemaining_time())) {
                mRecyclerViewAdapter.setmCurremtTime(0);
            } else {
                // 倒计时赋值
                mCurremtTime = NumberUtils.toLong(body.getSupport().getRemaining_time());
                mRecyclerViewAdapter.setmCurremtTime(mCurremtTime);
                // If an earlier countdown is still running, a refresh queues a second tick, but
                // handleMessage removes all pending ticks before scheduling the next one, so only
                // one chain continues.
                mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
            }
            
            mEmptyLayout.hideAll();
            break;
        case SupportDetailVModel.GET_SUPPORT_DETAIL_RANK_SUCCESS:// 排行榜加载更多
            SupportRankModel supportRankModel = (SupportRankModel) response;
            SupportRankModel.Data data = supportRankModel.getData();
            // An empty page ends paging and leaves the list unchanged.
            if (data.getTop_fans() == null || data.getTop_fans().isEmpty()) {
                mRecyclerViewAdapter.setHasMore(false);
            } else {
                mRecyclerViewAdapter.addList(data.getTop_fans());
                mRecyclerViewAdapter.notifyDataSetChanged();
                updateFootView(data.getPagination());
            }
            break;
        }
    }

    /**
     * 根据分页信息更新是否还有更多数据
     */
    public void updateFootView(PaginationIntModel p) {
        int count = 0;
        if (p != null) {
            // Ceiling division. A total of 25 with page_size 10 gives 2 remainder 5, so 3 pages;
            // at page 2 has-more stays true, and at page 3 it becomes false. A null pagination
            // gives 0 pages and ends paging.
            count = p.getTotal() % page_size == 0 ? p.getTotal() / page_size : p.getTotal() / page_size + 1;
        }
        if (count <= page) {
            mRecyclerViewAdapter.setHasMore(false);
        } else {
            mRecyclerViewAdapter.setHasMore(true);
        }
    }

    /** 倒计时处理类 */
    private Handler mTimeDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                // Clearing pending ticks first keeps the countdown at one step per second even
                // when several ticks were queued.
                removeMessages(0);

                // At zero the adapter is set to 0 and no further tick is scheduled, which stops
                // the countdown.
                if (mCurremtTime <= 0) {
                    mRecyclerViewAdapter.setmCurremtTime(0);
                    return;
                }

                mCurremtTime = mCurremtTime - 1;
                mRecyclerViewAdapter.setmCurremtTime(mCurremtTime);
                mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Pending countdown ticks are dropped so the handler stops updating the adapter once the
        // activity is destroyed.
        mTimeDateHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
