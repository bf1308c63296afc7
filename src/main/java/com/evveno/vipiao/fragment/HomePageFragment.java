package com.evveno.vipiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.log.Log;
import com.android.textutil.DisplayUtils;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.PreSaleDetailActivity;
import com.evveno.vipiao.activity.ProgramDetailActivity;
import com.evveno.vipiao.adapter.BannerPageAdapter;
import com.evveno.vipiao.adapter.HotProgramAdapter;
import com.evveno.vipiao.adapter.PreCardBannerAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.db.MessageDbManager;
import com.evveno.vipiao.model.BannerModel;
import com.evveno.vipiao.model.HomePageModel;
import com.evveno.vipiao.model.PreScaleCardModelNew;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.receiver.VpCloudPushMessageReceiver;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.HomePageVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.gridlview.NoScrollGridView;
import com.evveno.widget.gridlview.NoScrollListView;
import com.evveno.widget.indicator.LinePageIndicator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class HomePageFragment extends BaseFragment implements VpCloudPushMessageReceiver.OnCloudPushListener,
		ViewBinderListener {
	private View mHomePageView;
	private ViewPager mViewPager;
	private HomePageVModel mHomePageVModel;
	private BannerPageAdapter bannerPageAdapter;
	private ImageView msgCirle; // 未读消息圆圈
	private LinePageIndicator mIndicator;
	private PtrFrameLayout mHomePageSwipeRefreshLayout;
	private ScrollView mScrollView;

	private EmptyLayout mEmptyLayout;
		
	private LinearLayout mPreCardLinearLayout;					//预售卡显示和隐藏
	private NoScrollListView mPreCardListView;					//预售卡列表
	private NoScrollGridView mProgrammerGridView;				//热门节目
	
	private boolean isFlush = false;	// 标识是否处于刷新
	
	private List<PreScaleCardModelNew> mPreScaleCardInfoList;	// 预售卡列表
	private List<ProgramDataItemNew> mHotProgramList;			// 热门节目列表
	
	private PreCardBannerAdapter mPreCardBannerAdapter;			// 预售卡适配器
	private HotProgramAdapter mHotProgramAdapter;				// 热门节目适配器

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per fragment instance, before onCreateView binds it to the layout. The
		// fragment receives results through resovleListenerEvent.
		mHomePageVModel = new HomePageVModel(getActivity(), app);
		mHomePageVModel.setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mHomePageView = inflateAndBind(R.layout.fragment_home_page,
				mHomePageVModel);
		initView();
		mEmptyLayout.showLoading();
		// First load. The loading view stays up until resovleListenerEvent handles the result.
		mHomePageVModel.getHomePageData();
		return mHomePageView;
	}

	private void initView() {
		// 消息推送接口
		msgCirle = (ImageView) mHomePageView
				.findViewById(R.id.main_side_bar_msg_cirle);
		// Registered from onCreateView and removed in onDestroy.
		VpCloudPushMessageReceiver.addCloudPushListener(this);
		// 滚动到顶部
		mScrollView = (ScrollView) mHomePageView.findViewById(R.id.home_page_sl);
		mScrollView.smoothScrollTo(0, 0);
		
		mEmptyLayout = (EmptyLayout) mHomePageView
				.findViewById(R.id.empty_layout);
		mEmptyLayout.setEmptyViewRes(R.layout.default_empty_layout);

		mHomePageSwipeRefreshLayout = (PtrFrameLayout) mHomePageView
				.findViewById(R.id.home_page_swipe_ly);
		
		// The refresh header stays visible for at least 1000 ms.
		mHomePageSwipeRefreshLayout.setLoadingMinTime(1000);
		mHomePageSwipeRefreshLayout.setEnabledNextPtrAtOnce(true);

		VipiaoHeader header = new VipiaoHeader(getActivity());
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
		header.setPtrFrameLayout(mHomePageSwipeRefreshLayout);

		// add your header
		mHomePageSwipeRefreshLayout.setHeaderView(header);
		mHomePageSwipeRefreshLayout.addPtrUIHandler(header);

		mHomePageSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout in) {
				// Marks this load as a refresh, so resovleListenerEvent and setData update
				// existing adapters instead of recreating them.
				isFlush = true;
				mHomePageVModel.getHomePageData();
			}
		});
		mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				mHomePageVModel.getHomePageData();
			}
		});

		mEmptyLayout.setEmptyOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				mHomePageVModel.getHomePageData();
			}
		});

		//预售卡
		mPreCardLinearLayout = (LinearLayout) mHomePageView.findViewById(R.id.pre_card_ll);
		
		mPreCardListView = (NoScrollListView) mHomePageView
				.findViewById(R.id.lv_pre_card_banner);
		
		//gridView热门节目 精彩SHOW
		mProgrammerGridView = (NoScrollGridView) mHomePageView.findViewById(R.id.gv_programmer);
		
		// Non-focusable lists do not take focus inside the ScrollView, which would scroll the page
		// away from the top.
		mPreCardListView.setFocusable(false);
		mProgrammerGridView.setFocusable(false);
		
		setListViewItemClick();
		setGridViewItemClick();
		
	}

	/**
	 * 预售卡列表
	 * 
	 */
	public void setListViewItemClick(){
		mPreCardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The position indexes mPreScaleCardInfoList, which is replaced on each successful
				// load.
				String code = mPreScaleCardInfoList.get(position).getCode();
		
				// A null or empty code shows a toast instead of opening the detail page.
				if (TextUtils.isEmpty(code)) {
					Toast.makeText(getActivity(), "暂无详情", Toast.LENGTH_SHORT)
							.show();
				}else{
					Intent intent = new Intent(getActivity(),PreSaleDetailActivity.class);
					intent.putExtra("pre_scale_card_code", code);
					startActivity(intent);
				}
			}
		});
	}
	/**
	 *  节目
	 */
	public void setGridViewItemClick(){
		
		mProgrammerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				ProgramDataItemNew programDataItem = mHotProgramList.get(position);
				if (programDataItem != null) {
					
					Intent intent = new Intent(getActivity(),ProgramDetailActivity.class);
					// Always opens the first scene of the program.
					intent.putExtra("program_id", programDataItem.getScenes().get(0).getProgram_id());
					intent.putExtra("scene_id", programDataItem.getScenes().get(0).getUuid());
					startActivity(intent);
				}

				
			}
		});
		

		
	}

	private void initViewPager() {
		mViewPager = (ViewPager) mHomePageView
				.findViewById(R.id.recommonded_pager);
		
		int screenW = DisplayUtils.getScreenWidth(getActivity());
		mHomePageView.findViewById(R.id.recommonded_pager_root)
				.getLayoutParams().width = screenW;
		mHomePageView.findViewById(R.id.recommonded_pager_root)
				.getLayoutParams().height = 398 * screenW / 750;	// 宽高比 750:398
		mHomePageView.findViewById(R.id.recommonded_pager_root)
				.requestLayout();
		
		// 决定左右滑动
		bannerPageAdapter = new BannerPageAdapter(getActivity()
				.getSupportFragmentManager());
		mViewPager.setAdapter(bannerPageAdapter);
		 mIndicator= (LinePageIndicator) mHomePageView
				.findViewById(R.id.recommonded_indicator);
		
		// 解决viewpager和刷新控件的监听冲突
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mHomePageSwipeRefreshLayout.setEnabled(false);
					break;
				case MotionEvent.ACTION_MOVE:
					mHomePageSwipeRefreshLayout.setEnabled(false);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mHomePageSwipeRefreshLayout.setEnabled(true);
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	@Override
	public void resovleListenerEvent(int what, Object object) {
		// The callback can arrive after the fragment has left its activity. In that case
		// getActivity() is null and the result is dropped.
		if (getActivity() != null) {
			switch (what) {
			// Only -1 (failure) and 1 (success) are handled. Other codes are ignored.
			case HomePageVModel.GET_HOME_PAGE_DATA_ERROR: // 请求失败
				mHomePageSwipeRefreshLayout.refreshComplete();
				mEmptyLayout.showError();
				break;
			case HomePageVModel.GET_HOME_PAGE_DATA_SUCCESS: // 请求成功
				HomePageModel model = (HomePageModel) object;
				// 处理预售卡
				if (model != null && model.getData() != null
						&& model.getData().getPresale_coupons() != null
						&& model.getData().getPresale_coupons().size() > 0) {
					
					mPreScaleCardInfoList = model.getData().getPresale_coupons();
					mPreCardLinearLayout.setVisibility(View.VISIBLE);
					// 刷新
					if (isFlush && mPreCardBannerAdapter != null) {
						mPreCardBannerAdapter.notifyDataSetChanged();
					} else {
						mPreCardBannerAdapter = new PreCardBannerAdapter(getActivity());
						mPreCardListView.setAdapter(mPreCardBannerAdapter);
					}
					
				} else {
					mPreCardLinearLayout.setVisibility(View.GONE);
				}
				
				
				// A null model or null data shows the empty view. The presale section has already
				// been hidden above.
				if (model != null && model.getData() != null) {
					setData(model.getData().getPrograms(), model.getData()
							.getBanners());
				} else {
					mEmptyLayout.showEmpty();
				}
				
				mScrollView.scrollTo(0, 0);
				mHomePageSwipeRefreshLayout.refreshComplete();
				
				break;
			}
		}
	}

	// 填充数据
	public void setData(List<ProgramDataItemNew> programDataItems,// 节目列表数据
			List<BannerModel.BodyItem> bannerItems) {

		// The banner pager is built on the first load, or when no adapter exists yet. A refresh
		// reuses the existing adapter.
		if (!isFlush || bannerPageAdapter == null) {
			initViewPager();
		}

		bannerPageAdapter.setData(bannerItems);
		bannerPageAdapter.notifyDataSetChanged();
		
		// 绑定viewpager 然后adapter
		mIndicator.setViewPager(mViewPager);
		mHomePageSwipeRefreshLayout.refreshComplete();

		Log.d("HomePageFragment",programDataItems.size() + "个节目");
		mHotProgramList = programDataItems;
		// gridView 设置
		if (isFlush && mHotProgramAdapter != null) {
			mHotProgramAdapter.setHotProgramList(mHotProgramList);
			mHotProgramAdapter.notifyDataSetChanged();
		}else{
			mHotProgramAdapter = new HotProgramAdapter(getActivity());
			mHotProgramAdapter.setHotProgramList(mHotProgramList);
			
			mProgrammerGridView.setAdapter(mHotProgramAdapter);
		}
		
		// Once content is filled in, the loading, error and empty overlays are all hidden.
		mEmptyLayout.hideAll();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("HomePageFragment", "HomePageFragment---onResume执行了");
		// This unread check only writes a log line. The dot itself is set below.
		if (MessageDbManager.getInstance(getActivity()).hasUnreadMessage(app.getLoginUserId())) {
			Log.d("HomePageFragment", "HomePageFragment--有未读消息");
		} else {
			Log.d("HomePageFragment", "HomePageFragment--没有未读消息");
		}
		// msgCirle is null until the view has been created.
		if (msgCirle != null) {
			msgCirle.setVisibility(MessageDbManager.getInstance(getActivity())
					.hasUnreadMessage(app.getLoginUserId()) ? View.VISIBLE
					: View.GONE);
		}
	}

	@Override
	public void onCloudPush() {
		// A push can arrive when no view exists, so the null check skips the update.
		if (msgCirle != null) {
			msgCirle.setVisibility(MessageDbManager.getInstance(getActivity())
					.hasUnreadMessage(app.getLoginUserId()) ? View.VISIBLE
					: View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		VpCloudPushMessageReceiver.removeCloudPushListener(this);
	}
}
