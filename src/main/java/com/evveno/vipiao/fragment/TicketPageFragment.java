/*
 * Shows the ticket home list in a pull-to-refresh, load-more RecyclerView, backed by
 * TicketPageVModel, which reports every result through resovleListenerEvent. loadData and
 * loadMoreData set the shared page counter before each request, and setData, updateFootView and
 * the error branch read it or step it back, so it always holds the page being requested or last
 * loaded. Scrolling fades the title bar from transparent to white over the first 300 px.
 * startLoadAdImage loads an ad picture at most once per day and shows it in a full-screen popup
 * after one second. On a background thread the city list is fetched; its success starts location,
 * and the location result arrives over EventBus and may offer to switch the selected city.
 */
package com.evveno.vipiao.fragment;

import android.animation.ArgbEvaluator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.textutil.DateUtils;
import com.android.textutil.FileUtils;
import com.android.textutil.StorageManager;
import com.android.textutil.TextHelper;
import com.android.net.CacheBitmapTask;
import com.badoo.mobile.util.WeakHandler;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.SearchActivity;
import com.evveno.vipiao.adapter.TicketPageRecyclerViewAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.OnHeaderStateChangeListener;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.customview.RoundImageView;
import com.evveno.vipiao.pair.FlagText;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.model.SelectCityModel;
import com.evveno.vipiao.model.TicketPageModel;
import com.evveno.vipiao.utils.AppPreferences;
import com.evveno.vipiao.utils.BannerJumpHelper;
import com.evveno.vipiao.utils.LocationHelper;
import com.evveno.vipiao.utils.LogUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CitySelectVModel;
import com.evveno.vipiao.viewmodel.TicketPageVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * *
 * 到票页
 */
public class TicketPageFragment extends BaseFragment implements View.OnClickListener, ViewBinderListener {
    /**
     * City list view model, created off the main thread in getPlaycityList and read back in
     * resovleListenerEvent when GET_CITIES_SUCCESS arrives.
     */
    CitySelectVModel cityvmodel;
    Context mContext;
    private View root;
    private EmptyLayout mEmptyLayout;
    private View titleBar;
    private PtrFrameLayout mPtrFrameLayout;
    private MyLoadMoreRecycleView mRecycleView;
    private TicketPageRecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Sum of all vertical scroll deltas since the view was created; drives the title bar colour
     * and the search button background.
     */
    private float dyTotal;
    private RelativeLayout search_btn;
    private TicketPageVModel mVModel;
    /**
     * Current page, 1-based: reset by loadData, advanced by loadMoreData, stepped back after a
     * failed load.
     */
    private int page=1;
    private int page_size=10;
    LinearLayoutManager layoutManager;
    int evaluate;
    ArgbEvaluator mColorEvaluator;
    LocationHelper locationUtil;
    AppPreferences sharePreUtils;
    private PopupWindow pop;
    private BannerJumpTypeModel mBannerJumpTypeModel;
    private RoundImageView iv_ad_img;
    private ImageView iv_close_window;
    private WeakHandler handler;
    private String lastHomeAdTime = "";
    /**
     * The start colour has a zero alpha byte, so the title bar begins fully transparent and only
     * gains opacity as dyTotal grows.
     */
    int starColor = 0x666666;
    int endColor = 0xffffffff;
    /**
     * Lives with the fragment instance, so when initView runs again for a recreated view the city
     * list is not requested a second time.
     */
    private boolean hasSwitched=false;
    private CacheBitmapTask mCacheBitmapTask;
    /**
     * Reused analytics parameter map; it is cleared before each event so earlier keys are not sent
     * again.
     */
    Map<String, String> map_ekv = new HashMap<>();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreate, which builds the view model with it; onAttach runs before onCreate.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVModel=new TicketPageVModel(mContext);
        // The fragment receives every view model result through resovleListenerEvent.
        mVModel.setListener(TicketPageFragment.this);
        handler = new WeakHandler();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root =inflater.inflate(R.layout.fragment_ticket_page_layout, container, false);
        initView();
        initPopWindow(inflater);
        // onCreateView can run again for the same fragment when its view is recreated, so the
        // isRegistered check prevents a second registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);//注册EventBus
        return root;
    }
    public void initView(){
        mColorEvaluator = new ArgbEvaluator();
        titleBar=root.findViewById(R.id.com_top_title_layout);
        mPtrFrameLayout= (PtrFrameLayout) root.findViewById(R.id.swipe_ly);
        mRecycleView= (MyLoadMoreRecycleView) root.findViewById(R.id.recycle_view);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                titleBar.setVisibility(View.VISIBLE);
                dyTotal +=dy;
                // At dyTotal 150 the fraction is 0.5, giving an alpha of about 127, halfway from
                // transparent to white; past 300 the fraction would exceed 1, so the branch below
                // uses endColor directly.
                evaluate = (int) mColorEvaluator.evaluate((dyTotal/ 300f), starColor, endColor);
                if(dyTotal>300){
                    titleBar.setBackgroundColor(endColor);
                }else{
                    titleBar.setBackgroundColor(evaluate);
                }
                // The search button changes to its other background after 200 px, before the title
                // bar is fully opaque.
                if (dyTotal>200){
                    search_btn.setBackground(getResources().getDrawable(R.drawable.shape_dcdee2_style0));
                }else {
                    search_btn.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_style0));
                }

            }
        });
        mEmptyLayout= (EmptyLayout) root.findViewById(R.id.empty_layout);
        // The scroll listener added above reads search_btn only when a scroll happens, which is
        // after this assignment.
        search_btn=(RelativeLayout) root.findViewById(R.id.search_btn);
        search_btn.setOnClickListener(this);
        // Keeps the refresh header showing for at least 1000 ms even when data returns sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
        VipiaoHeader header = new VipiaoHeader(getActivity());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mPtrFrameLayout);
        header.setStateChangeListener(new OnHeaderStateChangeListener() {
            @Override
            public void isHeaderVisible(boolean isVisible) {
                // checkCanDoRefresh fades the title bar while the header is pulled; once the
                // header is hidden again, this restores full opacity.
                if(!isVisible){
                    titleBar.setAlpha(1f);
                }
            }
        });
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Fades the title bar as the header is pulled over 50 px: a bottom of 20 gives
                // alpha 1 - 20/50 = 0.6, and 50 or more hides it.
                if(header.getBottom()>50){
                    titleBar.setAlpha(0);
                }else if(header.getBottom()==0){
                    titleBar.setAlpha(1f);
                }else{
                    titleBar.setAlpha((1-Float.valueOf(header.getBottom()/50f)));
                }

                // Refresh is allowed only at the very top of the list: the first item is visible
                // and the first child sits at y 0. layoutManager is assigned further down, but
                // this runs only on a pull gesture.
                return mRecycleView.getChildAt(0).getY()==0 && layoutManager.findFirstVisibleItemPosition()==0;
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        layoutManager=new LinearLayoutManager(mRecycleView.getContext());
        mRecyclerViewAdapter=new TicketPageRecyclerViewAdapter(getActivity(),mVModel);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mRecyclerViewAdapter);
        mRecycleView.setOnLoadMoreListener(layoutManager, mRecyclerViewAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more stops once setData or updateFootView has cleared the adapter's
                // has-more flag.
                if(mRecyclerViewAdapter.isHasMore()){
                    loadMoreData();
                }
            }
        });
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                loadData();
            }
        });
        mEmptyLayout.showLoading();
        // First load of page 1; the empty layout shows loading until resovleListenerEvent hides it
        // or shows the error view.
        loadData();
        //获取玩乐城市列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the result comes back through resovleListenerEvent,
                // which saves the cities and starts location.
                if(!hasSwitched){
                    getPlaycityList();
                    hasSwitched=true;
                }
            }
        }).start();
    }


    /**
     * 初始化pop
     *
     * @param inflater
     */
    public void initPopWindow(LayoutInflater inflater) {
        // The popup is created once and reused; a recreated view only replaces its content view.
        if(pop==null){
            pop = new PopupWindow(getActivity());
        }
        View mPopView = inflater.inflate(R.layout.pop_home_window, null);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.setContentView(mPopView);
        iv_ad_img = (RoundImageView)mPopView.findViewById(R.id.iv_ad_img);
        iv_close_window = (ImageView)mPopView.findViewById(R.id.iv_close_window);
        iv_close_window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Frees the ad bitmap's pixel memory before the popup closes.
                releaseImageViewResource(iv_ad_img);
                pop.dismiss();
            }
        });
        iv_ad_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseImageViewResource(iv_ad_img);
                // Opens the target described by mBannerJumpTypeModel, the model stored by the
                // latest startLoadAdImage call.
                BannerJumpHelper.handleJump(getActivity(),mBannerJumpTypeModel);
                pop.dismiss();
            }
        });
    }

    /**
     * The ad loads only if the stored date read through getRegion is before today; showAdDialog
     * stores today once a bitmap arrives. A null model skips the ad, and a null picture URL is
     * passed to the task as an empty string.
     */
    public void startLoadAdImage(BannerJumpTypeModel bannerJumpTypeModel){
        mBannerJumpTypeModel=bannerJumpTypeModel;
        if(bannerJumpTypeModel!=null){
            String today = DateUtils.todayDate();
            lastHomeAdTime = mSharePreUtils.getRegion();
            if (DateUtils.isDateAfter(today, lastHomeAdTime)){
                mCacheBitmapTask=new CacheBitmapTask(getActivity()){
                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        super.onPostExecute(bitmap);
                        if(bitmap!=null){
                            showAdDialog(bitmap);
                        }
                    }
                };
                mCacheBitmapTask.execute(mBannerJumpTypeModel.getPic()==null?"":mBannerJumpTypeModel.getPic());
            }

        }

    }

    private void showAdDialog(Bitmap adBitmap) {
        // Stores today's date before showing, so the next isDateAfter check in startLoadAdImage
        // compares against today.
        lastHomeAdTime = DateUtils.todayDate();
        mSharePreUtils.setRegion(lastHomeAdTime);
        iv_ad_img.setImageBitmap(adBitmap);
        // Shown one second later through the WeakHandler; onDestroyView removes pending callbacks
        // so the popup is not shown after the view is gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pop.showAtLocation(root, Gravity.FILL, 0, 0);
            }
        }, 1000);

    }

    /**
     * 销毁imageView资源，回收内存
     *
     * @param imageView
     */
    public void releaseImageViewResource(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // Once recycled, the bitmap's pixels are gone, so the ImageView must not draw it
            // afterwards; already recycled bitmaps are skipped.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
    public void loadData(){
        // A refresh always restarts at page 1, so setData replaces the list instead of appending.
        page=1;
        mVModel.getTicketPageData(page,page_size);
    }

    public void loadMoreData(){
        // Incremented before the request; if the request fails, resovleListenerEvent steps back so
        // the next load-more asks for the same page again.
        page++;
        mVModel.getTicketPageData(page,page_size);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn:
                map_ekv.clear();
                map_ekv.put("Ticket", "搜索");
                MobclickAgent.onEvent(getActivity(), "Ticket", map_ekv);
                startActivity(new Intent(getActivity(),SearchActivity.class));
                break;
        }
    }
    @Override
    public void resovleListenerEvent(int code, Object msg) {
        // Both the refresh and load-more indicators are finished for every result code, including
        // the city list result.
        mPtrFrameLayout.refreshComplete();
        mRecycleView.setIsLoadingMore(false);
        switch (code) {
            case TicketPageVModel.GET_TICKET_PAGE_DATA_ERROR:
                // Example: if page 3 fails, page goes back to 2 and the next load-more asks for 3
                // again; page 1 stays 1. The error view is shown whichever page failed.
                if (page > 1) page--;
                mEmptyLayout.showError();
                break;
            case TicketPageVModel.GET_TICKET_PAGE_DATA_SUCCESS:
                setData();
                // The response is cached to a file on a background thread; msg is cast to the
                // TicketPageModel of this success.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveDataToLocal((TicketPageModel) msg);
                    }
                }).start();
                break;
            case CitySelectVModel.GET_CITIES_SUCCESS:
                // Stores the fetched cities so confirmLocation can match the located city against
                // them, then starts location, whose result arrives as a FlagText event.
                AppPreferences.getInstance(mContext).setSelectCity(cityvmodel.getData());
                LogUtils.logDebug("当前所在线程：" + Thread.currentThread().getName());
                if (locationUtil == null)
                    locationUtil = new LocationHelper();
                locationUtil.startLocation(mContext);
                break;

        }
    }
    /**
     * Page 1 replaces the list and later pages append; an empty later page only ends load-more,
     * while an empty first page clears the list.
     */
    public void setData(){
        List<ProgramDataItemNew> itemNewList= mVModel.getProgramDataItemNews();
        if (itemNewList != null && !itemNewList.isEmpty()) {
            if (page == 1) {
                mRecyclerViewAdapter.setList(itemNewList);
            } else {
                mRecyclerViewAdapter.addList(itemNewList);
            }
            updateFootView();
        } else {
            if (page == 1) {
                mRecyclerViewAdapter.setList(null);
            } else {
                mRecyclerViewAdapter.setHasMore(false);
            }
        }
        mRecyclerViewAdapter.notifyDataSetChanged();
        mEmptyLayout.hideAll();
    }
    private void saveDataToLocal(TicketPageModel msg) {
        // When the cache file is missing, the directory from FileUtils.getCacheDir is created
        // before writing.
        if (!StorageManager.getFile(mContext,getResources().getString(R.string.ticket_json_path)).exists()) {
            File dir = new File(FileUtils.getCacheDir(mContext));
            dir.mkdirs();
        }
        String path = StorageManager.getPath(mContext, mContext.getResources().getString(R.string.ticket_json_path));
        if (!TextHelper.isBlank(path)) {
            // Serializes the whole response model to JSON with fastjson and writes it to that
            // path.
            StorageManager.writeToFile(path, JSON.toJSONString(msg));
        }
    }

    /**
     * 获取总页数，来判断是否到底
     */
    public void updateFootView() {
        PaginationIntModel paginationModel=mVModel.getPaginationIntModel();
        int totalPage=0;
        if(paginationModel!=null){
            // The total page count is total / page_size rounded up: a total of 25 with page_size
            // 10 gives 2 with remainder 5, so 3 pages, and on page 3 has-more turns off. A missing
            // pagination model leaves totalPage at 0, so has-more is off.
            int turnPageNum = paginationModel.getTotal() / page_size;
            if (paginationModel.getTotal() % page_size == 0) {
                totalPage = turnPageNum;
            } else {
                totalPage = turnPageNum + 1;
            }
        }
        if (totalPage <= page) {
            mRecyclerViewAdapter.setHasMore(false);//没有更多数据
        } else {
            mRecyclerViewAdapter.setHasMore(true);//有更多数据
        }

    }
    /**
     * 获取玩乐城市列表
     */
    private void getPlaycityList() {
        cityvmodel = new CitySelectVModel();//实例化城市列表model
        // With the fragment as listener, GET_CITIES_SUCCESS reaches resovleListenerEvent.
        cityvmodel.setListener(this);//监听
        cityvmodel.getCitiesMsg();//调用获取数据的方法
    }
    /**
     * 当有新消息时，执行该方法
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void getLocationResult(FlagText flagText) {
        // POSTING mode runs this on whichever thread posted the FlagText; a null event is ignored.
        LogUtils.logDebug("收到定位相关的EventBus消息");
        if (flagText != null) {
            confirmLocation(flagText.flag, flagText.text);
        }
    }


    /**
     * Set from LocationHelper when the permission dialog is shown; hasSetting limits that dialog
     * to once per fragment instance.
     */
    boolean needConfirmLocation = false;
    boolean hasSetting = false;

    private void confirmLocation(boolean flag, String cityName) {
        if (sharePreUtils == null)
            sharePreUtils = AppPreferences.getInstance(getActivity());
        // The located name is saved even when it is blank.
        sharePreUtils.setCityName(cityName);
        // A failed location with no city name shows the permission dialog once; later events of
        // that kind reach the else branch and return early because the name is blank.
        if (flag == false && TextHelper.isBlank(cityName) && hasSetting == false) {
            hasSetting = true;
            LocationHelper.showLocationPermissionDialog(getActivity());
            needConfirmLocation = LocationHelper.locationPermissionRequested;
        } else {

            // 将当前这个城市信息和用户选择的城市信息相比较，不相同时提醒用户切换；相同时，不提醒用户。
            SelectCityModel model = sharePreUtils.getSelectCity();
            // There is nothing to compare without a city name or a cached, non-empty city list.
            if (TextHelper.isBlank(cityName) || model == null || model.getData() == null || model.getData().getCities().size() <= 0) {
                return;
            }
            boolean isIn = false;
            String cityCode = "";
            for (int i = 0; i < model.getData().getCities().size(); i++) {
                String s = model.getData().getCities().get(i).getName();
                // Names match if either contains the other, so "北京" and "北京市" match; the first
                // matching city supplies the code.
                if (s.contains(cityName) || cityName.contains(s)) {
                    isIn = true;
                    cityCode = model.getData().getCities().get(i).getCode();
                    break;
                }
            }
            if (isIn) {
                //当前所在城市属于玩乐城市列表，但不是红色字体选中的城市时。
                sharePreUtils.getRedCount();//获取当前选中的城市code
                String name = sharePreUtils.getPushToken();////获取当前选中的城市
                // Uses the same two-way containment test against the stored selected city name; a
                // mismatch offers the switch, and a match does nothing.
                if (!name.contains(cityName) && !cityName.contains(name)) {
                    showSwitchCityDialog(cityName, cityCode);
                }
            } else {
                // A located city that is not in the list resets the selection to "全国" with code
                // "0".
                sharePreUtils.setPushToken("全国");
                sharePreUtils.setRedCount("0");
            }

        }
    }


    /**
     * 显示定位相关的Dialog
     *
     * @param cityName
     */
    public void showSwitchCityDialog(final String cityName, final String cityCode) {
        // The left button only dismisses. The right button dismisses and saves cityName and
        // cityCode as the selected city. sharePreUtils is non-null here because confirmLocation
        // sets it before calling.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DialogNoActionBar).create();
        View dialogView = View.inflate(getActivity(), R.layout.switch_city_dialog, null);
        TextView leftTv = (TextView) dialogView.findViewById(R.id.tv_left_btn);
        TextView rightTv = (TextView) dialogView.findViewById(R.id.tv_right_btn);
        dialog.setCanceledOnTouchOutside(false);

        TextView currentCity = (TextView) dialogView.findViewById(R.id.tv_current_city);
        currentCity.getPaint().setFakeBoldText(true);  //设置为粗体
        currentCity.setText(cityName);

        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                sharePreUtils.setPushToken(cityName);//保存所在定位城市到本地
                sharePreUtils.setRedCount(cityCode);//保存所在定位城市code到本地
            }
        });
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Drops the delayed popup runnable so it does not run against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, once per fragment lifetime.
        EventBus.getDefault().unregister(this);
    }
}
