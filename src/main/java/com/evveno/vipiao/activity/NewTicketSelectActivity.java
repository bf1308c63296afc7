/*
 * Drives the ticket-tier and seat-count selection screen for one scene: it loads the scene's
 * tickets through the view model, builds the price tabs and the filtered ticket list, and passes
 * the chosen ticket and count to order creation. Load results come back through
 * resovleListenerEvent, which stores the program, scene, limits and tickets and then calls
 * updateActivityView. That method starts the sale countdown and calls updateTicketView, which
 * leads to updateSelectedTicketView and then updatePriceAndNum. Clicks on tabs, ticket rows and
 * the plus and minus buttons change the shared fields selectedTicket, selectedNum and mTicketLevel
 * and repaint through the same methods. A broadcast or a successful order result reloads
 * everything.
 */
package com.evveno.vipiao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.JsonUtils;
import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.NewTicketSelectAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.customview.ListenerScrollView;
import com.evveno.vipiao.im.sample.ImChatHelper;
import com.evveno.vipiao.model.PresaleCouponsModel;
import com.evveno.vipiao.model.PriceAreaRowModel;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.model.SceneDataItemNew;
import com.evveno.vipiao.model.Ticket;
import com.evveno.vipiao.model.TicketsSelectModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ComDialogUtils;
import com.evveno.vipiao.utils.LogUtils;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.TicketSelectedVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.gridlview.NoScrollListView;
import com.evveno.widget.imageview.BlurImageView;
import com.evveno.widget.layout.FlowLayout;
import com.evveno.widget.pullZoomView.PullToZoomScrollViewEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选座购票页面
 */
public class NewTicketSelectActivity extends SwipeBaseFragmentActivity implements OnClickListener,
																					OnItemClickListener,
																					ViewBinderListener {

	/**
	 * Request code passed with the order page; onActivityResult reloads tickets when that page
	 * returns RESULT_OK.
	 */
	public static final int REQUEST_CREATER_ORDER_CODE = 1;
	/**
	 * Request code for the membership page opened from the VIP-only dialog; onActivityResult does
	 * nothing for it.
	 */
	private static final int REQUEST_MEMBER_BUY = 100;

	private ImageView bg_title_blur_bg, //背景
					  iv_sort_icon,     //排序
					  icon_subtract_btn,//减数量
					  iv_buyticket_seat,//座位表
					  iv_server,        //服务
					  iv_back;          //返回
	private TextView tv_time,			//时间
					 tv_buy_num,		//购票
					 tv_title,			//标题
					 rule_money,     	//价格
					 tv_total_count,    //选中数量
					 tv_buyticket_title,//节目名称
					 tv_buyticket_city, //场次城市
					 tv_buyticket_time, //场次时间
					 tv_only_pre_scale_desc,
					 tv_buyticket_address; //场次地址
	private BlurImageView bg_title_blur_image,//背景标题
						  ticket_detail_blur;//背景票档
	private LinearLayout ll_end_layout,  //截止时间布局
						 ll_time_layout, //时间布局
						 ll_buyticket_desc_parent, //购票须知
						 ll_right_btn;   //下一步
	private RelativeLayout rl_buyticket_sort, //排序布局
						   rl_buyticket_seat, //座位表
						   rl_reserve_btn,    //预约布局
						   rl_notice_layout,  //购票须知栏
						   rl_selected_count_layout,//购票count栏
						   rl_buyticket_level;  //选择票档
	private FlowLayout ticket_level_flowLayout;//期望票档的流式布局
	public FlowLayout 
		levelLayout; 		//票档库存流式布局
	private ListenerScrollView 
		scroll_view;		//scrollview
	public PullToZoomScrollViewEx 
		scrollView;			//下拉滑动
	public EmptyLayout 
		mEmptyLayout;		//加载模块
	private NoScrollListView 
		lv_ticketlist; 		//票档
	
	/**
	 * Only removed in onDestroy, and only when it is not null.
	 */
	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
	
	/**
	 * Shared by every analytics event, so each event clears it before adding its single key.
	 */
	Map<String, String> map_ekv = new HashMap<String, String>();//统计所用

	public TicketSelectedVModel vmodel;
	public SceneDataItemNew scene; 
	private ProgramDataItemNew programDataItemNew;
	public ArrayList<Ticket> allTicketList = new ArrayList<Ticket>(); //所有票档
	public ArrayList<Ticket> selectedTicketList= new ArrayList<Ticket>(); //选中票档
	/**
	 * Price tabs from the menu data; each tab's price string is matched against each ticket's
	 * ticket_price to filter the list.
	 */
	public List<PriceAreaRowModel> tabModels;//新票档tab数据
	
	public TicketsSelectModel.ProgramLimitModel programLimitModel;
	private TicketsSelectModel.SceneLimitModel sceneLimitModel;
	private List<PresaleCouponsModel.PresaleCouponEntry> presale_coupons;//预售券
	
	public NewTicketSelectAdapter mTicketSelectAdapter;
	public Ticket selectedTicket;
	/**
	 * Read from the "scene_id" intent extra; every load and reload uses it.
	 */
	public String sceneId = ""; //场次id
	/**
	 * Price string of the selected tab; it starts as the first tab's price after each load, and a
	 * blank value lets every ticket through the filter.
	 */
	public String mTicketLevel;
	
	/**
	 * Sort direction; it toggles on each sort click and picks the icon and the order used by
	 * vmodel.sortTicketList.
	 */
	private boolean isSortFlag;//是否排序
	/**
	 * Ticket count for checkout; 0 means no ticket with stock is selected, otherwise it stays at 1
	 * or more.
	 */
	private int selectedNum=0; //选中的总数
	/**
	 * Milliseconds left until sale start; the handler subtracts 1000 on each tick.
	 */
	private long timeDateDisparity=0;  // 时间差
	/**
	 * True while the pre-sale countdown runs; it tells updateTimeAndBuyBtn to show the countdown
	 * instead of the buy button.
	 */
	private boolean timeFlag=false;	  //时间标识

	/**
	 * Countdown driver: each message 0 lowers timeDateDisparity by one second and posts the next
	 * tick one second later.
	 */
	private Handler mTimeDateHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) { //倒计时
				// At or below zero the countdown stops, and the buy button and price row are
				// refreshed.
				if (timeDateDisparity <= 0) { //倒计时结束
					removeMessages(0);
					timeFlag=false;
					updateTimeAndBuyBtn();
					updatePriceAndNum();
					
				} else {
					// Example: 5000 ms left becomes 4000, so the label shows formatHms(4) seconds.
					timeDateDisparity = timeDateDisparity - 1000l;
					tv_time.setText("距开抢 " + DateUtils.formatHms(timeDateDisparity / 1000l));
					// No new tick is posted once the activity is finishing, and removeMessages
					// first keeps only one tick pending.
					if (!isFinishing()) {
						removeMessages(0);
						mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
					}
				}
			}
		}
	};

	/**
	 * A blank scene id closes the screen before the receiver is created, which is why
	 * unRegisterReceiver checks for null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sceneId = getIntent().getStringExtra("scene_id");
		if (TextHelper.isBlank(sceneId)) {
			Toast.makeText(this, "数据有误", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// The receiver is registered before the view model is created so a refresh broadcast can
		// trigger a reload at any time after creation.
		mFlushBroadcastReceiver = new FlushBroadcastReceiver();
		registerReceiver();
		vmodel = new TicketSelectedVModel(this, sceneId);
		vmodel.setListener(this);
		inflateAndBind(R.layout.activity_new_ticket_select, vmodel);
		getWindow().setBackgroundDrawable(null);
		initView();
	}

	/**
	 * Looks up the views and wires the listeners, then starts the first load through
	 * loadViewForCode; this listener setup must exist before any data arrives.
	 */
	private void initView() {
		ticket_detail_blur = (BlurImageView) findViewById(R.id.ticket_detail_blur);
		
		scroll_view = (ListenerScrollView) findViewById(R.id.scroll_view);
		iv_back = ((ImageView) findViewById(R.id.iv_back));
		iv_back.setOnClickListener(this);
		tv_title = ((TextView) findViewById(R.id.tv_title));
		iv_server = (ImageView) findViewById(R.id.iv_server);
		iv_server.setOnClickListener(this);
		bg_title_blur_image = (BlurImageView) findViewById(R.id.bg_title_blur_image);
		bg_title_blur_bg = (ImageView) findViewById(R.id.bg_title_blur_bg);
		tv_buyticket_title = ((TextView) findViewById(R.id.tv_buyticket_title));
		tv_buyticket_time = ((TextView) findViewById(R.id.tv_buyticket_time));
		tv_buyticket_address = ((TextView) findViewById(R.id.tv_buyticket_address));
		tv_buyticket_city = ((TextView) findViewById(R.id.tv_buyticket_city));
		iv_buyticket_seat = ((ImageView) findViewById(R.id.iv_buyticket_seat));
		rl_buyticket_seat = ((RelativeLayout) findViewById(R.id.rl_buyticket_seat));
		iv_sort_icon = ((ImageView) findViewById(R.id.iv_sort_icon));
		rl_buyticket_level = (RelativeLayout) findViewById(R.id.rl_buyticket_level);
		levelLayout = (FlowLayout) findViewById(R.id.ticket_level_flowLayout);
		rl_buyticket_sort= (RelativeLayout) findViewById(R.id.rl_buyticket_sort);
		rl_buyticket_sort.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggling the flag rebuilds the filtered list in the new order, which also resets
				// the selection to the first ticket in stock and the count to 1.
				isSortFlag = !isSortFlag ;
				//统计--------start
				map_ekv.clear();
				map_ekv.put("TicketSelect", "选择票档");
				MobclickAgent.onEvent(NewTicketSelectActivity.this, "TicketSelect", map_ekv);
				//统计--------end
				updateSortImage();
				updateSelectedTicketView();
				// Scrolls the pull-zoom root back to the top, but only when that view and its root
				// are set.
				if (scrollView != null && scrollView.getPullRootView() != null) {
					scrollView.getPullRootView().scrollTo(0, 0);
				}
			}
		});
		updateSortImage();
		lv_ticketlist = (NoScrollListView) findViewById(R.id.lv_ticketlist);
		rl_notice_layout = (RelativeLayout) findViewById(R.id.rl_notice_layout);
		ll_buyticket_desc_parent = (LinearLayout) findViewById(R.id.ll_buyticket_desc_parent);
		
		ll_right_btn = (LinearLayout) findViewById(R.id.ll_right_btn);
		ll_right_btn.setOnClickListener(this);
		mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		// The retry button on the error state shows the loading view again and repeats the same
		// load.
		mEmptyLayout.setErrorOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				vmodel.loadTickets(sceneId);
			}
		});
		// The minus button starts disabled because the count cannot go below 1.
		icon_subtract_btn = (ImageView) findViewById(R.id.icon_subtract_btn);
		icon_subtract_btn.setEnabled(false);
		icon_subtract_btn.setOnClickListener(this);
		findViewById(R.id.icon_plus_btn).setOnClickListener(this);
		tv_total_count = (TextView) findViewById(R.id.tv_total_count);
		tv_total_count.setText("1");
		rule_money = ((TextView) findViewById(R.id.rule_money));
		tv_buy_num = (TextView) findViewById(R.id.tv_buy_num);
		tv_only_pre_scale_desc = (TextView) findViewById(R.id.tv_only_pre_scale_desc);
		ll_time_layout = (LinearLayout) findViewById(R.id.ll_time_layout);
		ll_time_layout.setOnClickListener(this);
		tv_time = (TextView) findViewById(R.id.tv_time);
		rl_selected_count_layout = (RelativeLayout) findViewById(R.id.rl_selected_count_layout);
		ll_end_layout = (LinearLayout) findViewById(R.id.ll_end_layout);
		rl_reserve_btn = (RelativeLayout) findViewById(R.id.rl_reserve_btn);
		rl_reserve_btn.setOnClickListener(this);
		
		// Once the scroll offset passes 50 px, the title bar shows the program title over the
		// blurred image; at 50 or less it shows the plain label.
		scroll_view.setOnScrollListener(new ListenerScrollView.OnScrollListener() {
			@Override
			public void scroll(int l, int t, int oldl, int oldt) {
				if (t > 50) {
					tv_title.setText(programDataItemNew == null ? "" : programDataItemNew.getTitle());
					bg_title_blur_image.setVisibility(View.VISIBLE);
					bg_title_blur_bg.setVisibility(View.VISIBLE);
				} else {
					tv_title.setText("购票");
					bg_title_blur_image.setVisibility(View.INVISIBLE);
					bg_title_blur_bg.setVisibility(View.INVISIBLE);
				}
			}
		});

		// Must run last, because the load result uses the adapter and views set up above.
		loadViewForCode();
	}

	/**
	 * adapter设置
	 */
	private void loadViewForCode() {
		// The adapter holds only the tickets of the selected tab, not allTicketList.
		mTicketSelectAdapter = new NewTicketSelectAdapter(this);
		lv_ticketlist.setAdapter(mTicketSelectAdapter);
		lv_ticketlist.setOnItemClickListener(this);
		// The result comes back asynchronously through resovleListenerEvent with TICKETS_DETAIL_OK
		// or TICKETS_DETAIL_ERR.
		vmodel.loadTickets(sceneId);
		mEmptyLayout.showLoading();
	}

	/**
	 * 设置排序样式
	 */
	public void updateSortImage() {
		iv_sort_icon.setImageResource(isSortFlag ? R.drawable.sort_hight_to_low_icon : R.drawable.sort_low_to_hight_icon);
	}

	/**
	 * 转换到订单页面
	 */
	private void toOrderActivity() {
		//检查购票条件
		if (vmodel.isCanBuy(selectedNum, programLimitModel, sceneLimitModel, selectedTicket, scene, presale_coupons)) {
			// A ticket marked vip_buy "1" needs a VIP user; a non-VIP user gets a dialog that can
			// open the membership page, and no order is created.
			if ("1".equals(selectedTicket.getVip_buy()) && !app.isVip()) {//VIP判断
				ComDialogUtils.getInstance().showConfirmDialog(this, "本座票只限唯票VIP购买哦,\n立即去开通会员?",
						new ComDialogUtils.OnDialogClickListener() {
							@Override
							public void onSureClick() {
								// 去开通会员
								ActivityNavigator.openMemberExclusiveForResult(NewTicketSelectActivity.this, REQUEST_MEMBER_BUY, true);

							}
						});
			} else {
				// Only the ticket uuid and the count are passed on; price and limits are not part
				// of the call.
				ActivityNavigator.openCreateOrderFromNewTicketSelect(this, selectedTicket.getUuid(), selectedNum);
			}
		}
	}

	// ---------------------------------LifeCycle------------------------------------
	@Override
	protected void onDestroy() {
		// The handler is cleared and set to null so that updateActivityView, which checks for
		// null, cannot restart the countdown after destroy.
		super.onDestroy();
		// 反注册是广播
		unRegisterReceiver();
		// The lookup of layout_view happens only when a listener is set.
		if (globalLayoutListener != null) {
			findViewById(R.id.layout_view).getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
		}
		
		if (mTimeDateHandler != null) {
			mTimeDateHandler.removeCallbacksAndMessages(null);
			// Setting the handler to null also stops any late reload from posting new ticks.
			mTimeDateHandler = null;
		}
	}


	/**
	 * Only RESULT_OK from order creation reloads the tickets; any other request code or result
	 * code is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case REQUEST_CREATER_ORDER_CODE:
				vmodel.loadTickets(sceneId);
				break;
			default:
				break;
			}

			break;
		}
	}

	// -------------------------ViewBinderListener------------------------
	/**
	 * listener数据解析
	 * 
	 */
	@Override
	public void resovleListenerEvent(int what, Object data) {
		// Handles the two load outcomes: success fills the screen, and failure shows the retry
		// state.
		switch (what) {
		case TicketSelectedVModel.TICKETS_DETAIL_OK: 
			//票档数据--------start
			TicketsSelectModel model = (TicketsSelectModel) data;
			// Data, sceneTickets, scene and program must all be present; if any is missing, the
			// screen shows a toast and closes.
			if (model.getData() != null && model.getData().getSceneTickets() != null
					&& model.getData().getSceneTickets().getScene() != null
					&& model.getData().getSceneTickets().getProgram() != null) {
				presale_coupons = model.getData().getSceneTickets().getPresale_coupons();
				programLimitModel = model.getData().getSceneTickets().getProgram_limit();
				sceneLimitModel = model.getData().getSceneTickets().getScene_limit();
				programDataItemNew = model.getData().getSceneTickets().getProgram();
				scene = model.getData().getSceneTickets().getScene();
				ArrayList<Ticket> tickets = model.getData().getSceneTickets().getTickets();
				// Must come after scene is assigned, because getTimeDownCount reads the scene's
				// sale start time.
				timeDateDisparity = getTimeDownCount();
				allTicketList.clear();
				// Replaces the old list on each reload instead of appending to it.
				allTicketList.addAll(tickets);
				tabModels = model.getData().getSceneTickets().getMenu();
				// A null or empty menu means no price tabs, so the screen reports sold out and
				// closes before drawing anything.
				if (tabModels == null || tabModels.size() == 0) {
					Toast.makeText(this, "该场次已售罄", Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				// The first tab is always selected after a load, so a user's earlier tab choice is
				// lost on reload.
				mTicketLevel = tabModels.get(0).getPrice();//默认选中第一个
				updateActivityView();
				mEmptyLayout.hideAll();
			} else {
				Toast.makeText(this, "数据有误", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			//票档数据--------end
			break;
		
		case TicketSelectedVModel.TICKETS_DETAIL_ERR:
			mEmptyLayout.showError();
			break;
		}
	}

	/**
	 * 更新页面显示
	 */
	private void updateActivityView() {
		//设置倒计时
		if (timeDateDisparity <= 0 && mTimeDateHandler != null) {
			// The sale has already started or has no start time, so no countdown runs.
			mTimeDateHandler.removeMessages(0);
			timeFlag=false;
		} else {
			// A positive remaining time starts ticking from now; removeMessages first stops a
			// second chain from starting on reload.
			if (mTimeDateHandler != null) { //倒计时
				timeFlag=true;
				mTimeDateHandler.removeMessages(0);
				mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
			}else{
				Log.i("handler_log","mTimeDateHandler为空");
			}
		}
		updateTimeAndBuyBtn();
		// The seat-map row shows only when the scene has a seat image URL.
		rl_buyticket_seat.setVisibility(TextHelper.isBlank(scene.getSeatimg()) ? View.GONE : View.VISIBLE);
		rl_buyticket_seat.setOnClickListener(this);
		
		if (programDataItemNew != null) {
			tv_buyticket_title.setText(programDataItemNew.getTitle());
			ticket_detail_blur.setImageUrl(programDataItemNew.getPortrait_id()==null?"":programDataItemNew.getPortrait_id(), VolleyHelper.getImageLoader());
			bg_title_blur_image.setImageUrl(programDataItemNew.getPortrait_id()==null?"":programDataItemNew.getPortrait_id(), VolleyHelper.getImageLoader());
		}
		if (scene != null) {
			tv_buyticket_city.setText(scene.getCity().getName());
			tv_buyticket_address.setText(scene.getVenue() == null ? "" : scene.getVenue().getName());
			tv_buyticket_time.setText((scene.getStart_time() == null ? "" : DateUtils.formatDotDateWeekTime(scene.getStart_time())));
		}
		// The reserve button is only hidden here, so once hidden it stays hidden for later
		// reloads.
		if (scene == null || !"1".equals(scene.getIs_reserve())) {
			rl_reserve_btn.setVisibility(View.GONE);
		}
		updateTicketView();
		//设置购票须知
		if (scene != null && scene.getBuynote() != null) {
			// buynote holds a JSON array of strings; each item becomes a numbered line such as
			// "1、..." and "2、...", and an empty or unparsed array hides the notice section.
			List list = JsonUtils.parseObject(scene.getBuynote(), List.class);
			if (list != null && list.size() > 0) {
				rl_notice_layout.setVisibility(View.VISIBLE);
				ll_buyticket_desc_parent.removeAllViews();
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(2, 4, 2, 4);
				// The parent is cleared first, so a reload does not repeat the lines.
				for (int i = 0; i < list.size(); i++) {
					TextView tv = new TextView(this);
					tv.setTextColor(getResources().getColor(R.color.c_2d2d2d));
					tv.setTextSize(13);
					tv.setLineSpacing(0f, 1.1f);
					tv.setLayoutParams(layoutParams);
					tv.setText((i + 1) + "、" + (String) list.get(i));
					ll_buyticket_desc_parent.addView(tv, ll_buyticket_desc_parent.getChildCount());
				}
			} else {
				rl_notice_layout.setVisibility(View.GONE);
			}
		} else {
			rl_notice_layout.setVisibility(View.GONE);
		}

	}
	
	/**
	 * 票档流式布局 start
	 */
	private void updateTicketView() {
		// Rebuilds every tab chip from tabModels, then refreshes the ticket list for mTicketLevel;
		// a tab click calls this method again.
		List<PriceAreaRowModel> tabList = new ArrayList<PriceAreaRowModel>();
		tabList.addAll(tabModels);
		levelLayout.removeAllViews();
		// The flow layout's parent RelativeLayout is hidden when there are no tabs.
		if (tabList.isEmpty()) {
			((RelativeLayout)levelLayout.getParent()).setVisibility(View.GONE);
		}else {
			((RelativeLayout)levelLayout.getParent()).setVisibility(View.VISIBLE);
			// Each chip keeps its index as a tag so a click can mark its position in the
			// container.
			final int count = tabList.size();
			for (int i = 0; i < count; i++) {
				final RelativeLayout parent = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.new_ticket_tab_item,null);
				final TextView tv = (TextView) parent.findViewById(R.id.ticket_tab_text);
				final String text = tabList.get(i).getPrice();
				Log.i("ticket_log", text);
				tv.setText(text);
				// A tab with price_num 0 or less is sold out; it gets the disabled style but can
				// still be selected.
				if (NumberUtils.toInteger(tabList.get(i).getPrice_num()).intValue() <= 0) {//售罄
					tv.setBackgroundResource(R.drawable.new_ticket_tab_bg_selector_enable);
					tv.setTextColor(getResources().getColorStateList(R.color.ticket_item_color_selector_enable));
					if (TextUtils.equals(text, mTicketLevel)) {
						parent.setSelected(true);
					}else {
						parent.setSelected(false);
					}
				}else {
					tv.setBackgroundResource(R.drawable.new_ticket_tab_bg_selector);
					tv.setTextColor(getResources().getColorStateList(R.color.ticket_item_color_selector));
					// Only tabs with stock also set the text view as selected; sold-out tabs
					// select only the parent.
					if (TextUtils.equals(text, mTicketLevel)) {
						tv.setSelected(true);
						parent.setSelected(true);
					}else {
						parent.setSelected(false);
					}
				}
				parent.setTag(Integer.valueOf(i));
				parent.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Marks the clicked chip, stores its price as the level, and rebuilds all
						// chips and the list under the new level.
						updateTabViewStatus(levelLayout, (Integer)v.getTag());
						mTicketLevel = text;
						updateTicketView();
					}
				});
				levelLayout.addView(parent);
			}
		}
		updateSelectedTicketView();
	}

	/**
	 * Filters allTicketList by the current tab, sorts it, and selects the first ticket with stock;
	 * it then sets selectedNum to 1, or 0 if no ticket has stock, and repaints the price row.
	 */
	private void updateSelectedTicketView() {
		//排序更新
		selectedTicketList.clear();
		// Example: with level "380", only tickets whose ticket_price equals "380" are kept.
		for (int index = 0; index < allTicketList.size(); index++) {
			if (isSelectedTicket(index)) {
				selectedTicketList.add(allTicketList.get(index));
			}
		}
		// The sorted list replaces the field, so the adapter and later clicks use the new list.
		selectedTicketList = vmodel.sortTicketList(selectedTicketList, isSortFlag);
		mTicketSelectAdapter.setList(selectedTicketList);
		Log.d("ProgramDetail",""+mTicketSelectAdapter.getCount());
		mTicketSelectAdapter.resetSelected();
		selectedTicket = null;
		// Skips tickets with inventory 0, so a tab whose tickets are all out of stock leaves
		// selectedTicket null and the count row hidden.
		for (int i = 0; i < mTicketSelectAdapter.getCount(); i++) {
			if (mTicketSelectAdapter.getItem(i).getInventory() != 0) {
				mTicketSelectAdapter.setSelected(i);
				selectedTicket = mTicketSelectAdapter.getItem(i);
				break;
			}
		}
		mTicketSelectAdapter.notifyDataSetChanged();
		//更新价格和数量
		if (selectedTicket == null) {
			selectedNum = 0;
		}else {
			selectedNum = 1;
		}
		updatePriceAndNum();
	}
	
	/**
	 * True when the ticket's price string matches the selected tab exactly, or for every ticket
	 * when no tab level is set.
	 */
	private boolean isSelectedTicket(int pos) {
		if (!TextHelper.isBlank(mTicketLevel)) {
			return TextUtils.equals(allTicketList.get(pos).getTicket_price(), mTicketLevel);
		}
		return true;
	}
	
	/**
	 * 刷新票档状态
	 * @param container
	 * @param seleactIndex
	 */
	public void updateTabViewStatus(ViewGroup container, int seleactIndex) {
		// Selects the child at the given index and clears all the others, so at most one chip
		// looks selected.
		int childCount = container.getChildCount();
		View child;
		for (int i = 0; i < childCount; i++) {
			child = container.getChildAt(i);
			child.setSelected(seleactIndex == i);
		}
	}
	//流式布局 end

	@Override
	public void onClick(View v) {
		// Shared handler for the views that registered this activity as their listener.
		switch (v.getId()) {
		case R.id.iv_back:
			map_ekv.clear();
			map_ekv.put("TicketSelect", "返回");
			MobclickAgent.onEvent(this, "TicketSelect", map_ekv);
			finish();
			break;
		case R.id.iv_server:
			if (programDataItemNew != null && scene != null && ImChatHelper.getInstance().getIMKit() != null) {//跳转到聊天
				ImChatHelper.getInstance().openChat(this,"节目名称:" + programDataItemNew.getTitle() + "\n城市:"
						+ TextHelper.stripCitySuffix(scene.getCity().getName()));
			}
			break;

		case R.id.rl_buyticket_seat:
		case R.id.iv_buyticket_seat:
			// Opens the seat-map screen with the image URL, but only when the scene has one.
			if (!TextHelper.isBlank(scene.getSeatimg())) {//打开座位图
				Intent intent = new Intent(this, SeatMapActivity.class);
				intent.putExtra("seat_pic_url", scene.getSeatimg());
				startActivity(intent);
			}
			break;
		case R.id.rl_buyticket_sort: // 排序
			isSortFlag = !(isSortFlag);
			updateSortImage();
			updateSelectedTicketView();
			
			break;
		// This layout is visible only during the countdown, so tapping it just reports that sales
		// have not opened.
		case R.id.ll_time_layout:
			ToastUtils.showToast(this, "未到开抢时间");
			break;
		case R.id.ll_right_btn: //去结算
			//统计-----start
			map_ekv.clear();
			map_ekv.put("Tnext", "票品详情页下一步");
			MobclickAgent.onEvent(this, "Tnext", map_ekv);
			//统计-----end
			
			//统计-----start
			map_ekv.clear();
			map_ekv.put("TicketSelect", "去结算");
			MobclickAgent.onEvent(this, "TicketSelect", map_ekv);
			//统计-----end
			toOrderActivity();
			break;
		case R.id.icon_plus_btn:
			//统计-----start
			map_ekv.clear();
			map_ekv.put("TicketSelect", "购票数量+");
			MobclickAgent.onEvent(this, "TicketSelect", map_ekv);
			//统计-----end
			if (vmodel.isCanBuy(selectedNum + 1,programLimitModel, sceneLimitModel, selectedTicket, scene, presale_coupons)) {
				selectedNum = selectedNum + 1;
				if (selectedNum > 1) icon_subtract_btn.setEnabled(true);
				updatePriceAndNum();
			}
			break;
			
		case R.id.icon_subtract_btn:
			//统计-----start
			map_ekv.clear();
			map_ekv.put("TicketSelect", "购票数量-");
			MobclickAgent.onEvent(this, "TicketSelect", map_ekv);
			//统计-----end
			if (selectedNum > 1) {
				// The count stops at 1; reaching 1 disables the minus button again.
				selectedNum--;
				if (selectedNum <= 1) {
					icon_subtract_btn.setEnabled(false);
				}
				updatePriceAndNum();
			}
			break;

		case R.id.rl_reserve_btn: //预约
			// Reservation needs both the program and the scene uuid.
			if (programDataItemNew == null || scene == null) {
				ToastUtils.showShortToast("节目和场次不能为空");
				return;
			}
			ActivityNavigator.openReserve(this, programDataItemNew.getUuid(), scene.getUuid());
			break;
		}
	}

	/**
	 * A tap on an out-of-stock row (inventory 0) is ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mTicketSelectAdapter.getItem(position).getInventory() != 0) {
			//统计-----start
			map_ekv.clear();
			map_ekv.put("TicketSelect", "选择票价");
			MobclickAgent.onEvent(this, "TicketSelect", map_ekv);
			//统计-----end

			// 点击已选中的票档时不处理
			String uuid = (selectedTicket == null || selectedTicket.getUuid() == null) ? "" : selectedTicket.getUuid();
			// Tapping the ticket that is already selected changes nothing; picking a different one
			// resets the count to 1.
			if ((mTicketSelectAdapter.getItem(position) == null)
					|| !uuid.equals(mTicketSelectAdapter.getItem(position).getUuid())) {
				mTicketSelectAdapter.setSelected(position);
				selectedTicket = mTicketSelectAdapter.getItem(position);
				if (selectedTicket == null) {
					selectedNum = 0;
				}else {
					selectedNum = 1;
				}
				updatePriceAndNum();
			}
		}
	}

	/**
	 * Picks the bottom bar state: an ended banner for a flash-sale scene with ticket_number 0 or
	 * less, a countdown while timeFlag is set, and otherwise the buy button.
	 */
	public void updateTimeAndBuyBtn() {
		if (scene != null && NumberUtils.toInteger(scene.getTicket_number()).intValue() <= 0 && "1".equals(scene.getFlash_sale())) {// 抢购场次且无余票
			ll_end_layout.setVisibility(View.VISIBLE);
			ll_right_btn.setVisibility(View.GONE);
			ll_time_layout.setVisibility(View.GONE);
		} else {
			ll_end_layout.setVisibility(View.GONE);
			if (timeFlag) { //距离开抢时间倒计时
				tv_time.setText("距开抢 " + DateUtils.formatHms(timeDateDisparity / 1000l));
				ll_right_btn.setVisibility(View.GONE);
				ll_time_layout.setVisibility(View.VISIBLE);
			} else {
				// The pre-sale note shows only when is_presale equals 1.
				tv_only_pre_scale_desc.setVisibility(scene.getIs_presale()==1?View.VISIBLE:View.GONE);
				ll_right_btn.setVisibility(View.VISIBLE);
				ll_time_layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * sell_start_str is in seconds; example: a value 90 seconds after now gives about 90000 ms. A
	 * start in the past gives a negative value, so no countdown runs.
	 */
	private long getTimeDownCount() {
		LogUtils.logDebug("结束时间："+scene.getSell_start_str()+"   当前时间："+System.currentTimeMillis());
		// A blank value or the text "null" counts as no start time, so 0 ms is returned and no
		// countdown runs.
		if (TextHelper.isBlank(scene.getSell_start_str()) || "null".equals(scene.getSell_start_str())) {
			return 0;
		}
		return (Long.parseLong( scene.getSell_start_str()) * 1000)-System.currentTimeMillis();
	}

	/**
	 * 改变选中数量和价格
	 */
	public void updatePriceAndNum() {
		// Hides the count row when nothing is selected, and disables minus at a count of 1.
		rl_selected_count_layout.setVisibility(selectedNum == 0 ? View.GONE : View.VISIBLE);
		tv_buy_num.setText("去结算");
		icon_subtract_btn.setEnabled(!(selectedNum == 1));
		tv_total_count.setText(selectedNum + "");
		// Example: count 3 and selling_price "280" give 840.0, which is shown with two decimals
		// after "¥ "; without a selected ticket the amount is 0.
		double money = 0d;
		if (selectedTicket != null) {
			money = selectedNum * NumberUtils.toDouble(selectedTicket.getSelling_price());
		}
		rule_money.setText("¥ " + TextHelper.formatTwoDecimals(money));
	}

	// -----------
	/**
	 * 广播
	 */
	private FlushBroadcastReceiver mFlushBroadcastReceiver;

	/**
	 * Listens for the "ticket_select_action" broadcast, which triggers a ticket reload.
	 */
	public void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ticket_select_action");
		registerReceiver(mFlushBroadcastReceiver, filter);
	}

	public void unRegisterReceiver() {
		// 未注册时（如场次id为空直接关闭）不反注册
		if (mFlushBroadcastReceiver == null) {
			// A null receiver means onCreate closed early before registering, so there is nothing
			// to unregister.
			return;
		}
		unregisterReceiver(mFlushBroadcastReceiver);
	}

	/**
	 * Reloads the current scene's tickets on each broadcast, but only when the view model and
	 * scene id exist.
	 */
	public class FlushBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (vmodel == null || TextHelper.isBlank(sceneId)) {
				return;
			}
			vmodel.loadTickets(sceneId);// 重新加载票档
		}
	}
	// ------------
}
