/*
 * Shows the ticket tiers of one show session, lets the user pick a price tier, an area and a
 * ticket count, and sends them on to order creation. The flow begins when onCreate builds the view
 * model with the "scene_id" extra and loadViewForCode asks it for tickets. The result comes back
 * through resovleListenerEvent, which stores the session data and calls updateActivityView. That
 * call leads to updateTicketView and then to updateSelectedTicketView, which rebuild the tabs, the
 * filtered list and the total. A Handler counts down to the sale start and swaps the buy button
 * for a timer, and a broadcast receiver reloads the data on demand.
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.TicketSelectAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.im.sample.ImChatHelper;
import com.evveno.vipiao.model.PresaleCouponsModel;
import com.evveno.vipiao.model.PriceAreaRowModel;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.model.SceneDataItemNew;
import com.evveno.vipiao.model.Ticket;
import com.evveno.vipiao.model.TicketsSelectModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ComDialogUtils;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.TicketSelectedVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.gridlview.NoScrollListView;
import com.evveno.widget.imageview.BlurImageView;
import com.evveno.widget.layout.FlowLayout;
import com.evveno.widget.pullZoomView.PullToZoomScrollViewEx;
import com.evveno.widget.textview.AutoScaleTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抢票页面
 */
public class TicketSelectActivity extends SwipeBaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ViewBinderListener,
		PullToZoomScrollViewEx.OnHideTitleHeaderListener {

	/**
	 * Request code for the order page: a RESULT_OK coming back with this code reloads the tickets
	 * in onActivityResult.
	 */
	public static final int REQUEST_CREATER_ORDER_CODE = 1;
	/**
	 * Request code for the member purchase page opened from toOrderActivity; onActivityResult
	 * takes no action for it.
	 */
	private static final int REQUEST_MEMBER_BUY = 100;

	// 图片BlurImage
	public BlurImageView ticket_detail_blur;
	// 返回
	public ImageView back_image;
	// 标题
	public TextView ticket_title;
	// 城市
	public AutoScaleTextView ticket_city;
	// 地址
	public TextView ticket_address;
	// 时间
	public TextView ticket_time;
	// 头部高度的布局监听
	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
	/**
	 * Menu rows from the server, one per price tier, each with its own list of areas; they drive
	 * both rows of tabs.
	 */
	public List<PriceAreaRowModel> tabModels;
	private ImageView ticket_seat_icon;
	// 价格显示
	public TextView selected_price;
	// 地区显示
	public TextView selected_area;
	// 对外看到的ScrollView
	public PullToZoomScrollViewEx scrollView;
	// 总价
	public TextView rule_money;
	// 默认显示头布局
	public View titleHeaderView;
	// 初始化头布局
	public View headView;
	// 等级布局
	public FlowLayout levelLayout;
	/**
	 * Area tabs; they hold only the areas of the rows whose price equals mTicketLevel.
	 */
	public FlowLayout areaLayout;
	// 布局的EmpLayout
	public EmptyLayout mEmptyLayout;
	private RelativeLayout ticket_sort_click_layout;
	private ImageView sort_icon;
	private ImageView header_sort_icon;
	/**
	 * Sort direction passed to vmodel.sortTicketList; true shows the high-to-low icon and false
	 * the low-to-high icon.
	 */
	private boolean isSortFlag;
	private View title_header_price_layout;
	// 选择票列表
	public NoScrollListView mTicketListView;
	// 票列表
	public TicketSelectAdapter mTicketSelectAdapter;
	// 选中的票
	public Ticket selectedTicket;
	private LinearLayout ll_right_btn;
	/**
	 * Price string of the chosen tier; isSelectedTicket compares it with each ticket's
	 * ticket_price.
	 */
	public String mTicketLevel;
	/**
	 * Name of the chosen area, compared with each ticket's area_name; it is reset to a tier's
	 * first area whenever the tier changes.
	 */
	public String mTickerArea;

	/**
	 * Reused map of analytics event parameters; it is cleared before each event so no stale keys
	 * get sent.
	 */
	Map<String, String> map_ekv = new HashMap<String, String>();

	/**
	 * Every ticket of the session as last loaded; it is cleared and refilled on each successful
	 * load.
	 */
	public ArrayList<Ticket> allTicketList = new ArrayList<Ticket>();
	/**
	 * Tickets that pass the tier and area filter, in sorted order; this list is given to the
	 * adapter.
	 */
	public ArrayList<Ticket> selectedTicketList = new ArrayList<Ticket>();

	public String sceneId = "";
	public TicketSelectedVModel vmodel;
	private LinearLayout ll_time_layout;
	private LinearLayout ll_end_layout;
	private RelativeLayout rl_reserve_btn;
	private TextView tv_time;
	private RelativeLayout rl_selected_count_layout;
	private TextView tv_total_count;
	private TextView tv_buy_num;
	private TextView tv_only_pre_scale_desc;
	private List<PresaleCouponsModel.PresaleCouponEntry> presale_coupons;
	public TicketsSelectModel.ProgramLimitModel programLimitModel;
	private TicketsSelectModel.SceneLimitModel sceneLimitModel;
	private ProgramDataItemNew programDataItemNew;
	public SceneDataItemNew scene;
	/**
	 * Number of tickets to buy for selectedTicket: 0 when no ticket can be chosen, and otherwise
	 * from 1 up to whatever vmodel.isCanBuy allows.
	 */
	private int selectedNum = 0;
	private FlushBroadcastReceiver mFlushBroadcastReceiver;
	/**
	 * 开抢时间与当前时间的时间差
	 */
	private long timeDateDisparity = 0;

	/**
	 * 是否处于开抢倒计时
	 */
	private boolean timeFlag = false;

	/**
	 * Countdown ticker: message 0 arrives once a second and takes 1000 ms off timeDateDisparity.
	 * With time_remaining of 3 the value is 3000; the ticks show 2, 1 and 0 seconds, and the
	 * fourth tick finds 0, stops and switches to the buy state.
	 */
	private Handler mTimeDateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {

				// Countdown is over: clear timeFlag before updateTimeAndBuyBtn so that it picks
				// the buy-button branch and not the timer.
				if (timeDateDisparity <= 0) {
					removeMessages(0);
					timeFlag = false;
					updateTimeAndBuyBtn();
					updatePriceAndNum();
				} else {
					timeDateDisparity -= 1000;
					tv_time.setText(" "
							+ DateUtils.formatDurationDHMS(timeDateDisparity / 1000));
					if (!isFinishing()) {
						// Removing pending messages before posting keeps a single chain of ticks,
						// even if updateActivityView has already started one; the isFinishing
						// check stops rescheduling once the page is closing.
						removeMessages(0);
						mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
					}
				}
			}
		}
	};

	/**
	 * Requires a non-blank "scene_id" extra. Without one the page finishes before the receiver or
	 * view model is created, which is why later code checks those for null.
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
		mFlushBroadcastReceiver = new FlushBroadcastReceiver();
		registerReceiver();
		vmodel = new TicketSelectedVModel(this, sceneId);
		vmodel.setListener(this);

		// The view model must exist before the layout is bound, because inflateAndBind receives it
		// and initView ends with a call to vmodel.loadTickets.
		inflateAndBind(R.layout.activity_ticket_select, vmodel);
		initView();
	}

	boolean isFirstInit = true;

	/**
	 * Looks up the fixed views and wires their clicks, then hands over to loadViewForCode. Tapping
	 * the error view shows the loading state and retries the same load.
	 */
	private void initView() {
		ticket_detail_blur = (BlurImageView) findViewById(R.id.ticket_detail_blur);
		ticket_seat_icon = (ImageView) findViewById(R.id.ticket_seat_icon);
		ll_right_btn = (LinearLayout) findViewById(R.id.ll_right_btn);
		back_image = (ImageView) findViewById(R.id.back_image);
		rule_money = (TextView) findViewById(R.id.rule_money);
		back_image.setOnClickListener(this);
		ticket_city = (AutoScaleTextView) findViewById(R.id.ticket_city);
		ticket_title = (TextView) findViewById(R.id.ticket_title);
		ticket_address = (TextView) findViewById(R.id.ticket_address);
		ticket_time = (TextView) findViewById(R.id.ticket_time);
		ll_right_btn.setOnClickListener(this);
		mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				vmodel.loadTickets(sceneId);
			}
		});

		findViewById(R.id.ll_customer_sercive).setOnClickListener(this);
		findViewById(R.id.icon_subtract_btn).setOnClickListener(this);
		findViewById(R.id.icon_plus_btn).setOnClickListener(this);
		tv_total_count = (TextView) findViewById(R.id.tv_total_count);
		// The count starts at "1" until the first load; updatePriceAndNum then shows the real
		// selectedNum.
		tv_total_count.setText("1");
		tv_buy_num = (TextView) findViewById(R.id.tv_buy_num);
		tv_only_pre_scale_desc = (TextView) findViewById(R.id.tv_only_pre_scale_desc);
		ll_time_layout = (LinearLayout) findViewById(R.id.ll_time_layout);
		ll_time_layout.setOnClickListener(this);
		tv_time = (TextView) findViewById(R.id.tv_time);
		rl_selected_count_layout = (RelativeLayout) findViewById(R.id.rl_selected_count_layout);
		ll_end_layout = (LinearLayout) findViewById(R.id.ll_end_layout);
		rl_reserve_btn = (RelativeLayout) findViewById(R.id.rl_reserve_btn);
		rl_reserve_btn.setOnClickListener(this);
		loadViewForCode();
	}

	/**
	 * Builds the pull-to-zoom scroll view from three inflated layouts and sets up the ticket list
	 * adapter, then starts the first load. The adapter has to exist before the load, because the
	 * load result fills it.
	 */
	private void loadViewForCode() {
		titleHeaderView = findViewById(R.id.title_header_layout);
		title_header_price_layout = findViewById(R.id.title_header_price_layout);
		title_header_price_layout.setOnClickListener(this);
		selected_price = (TextView) findViewById(R.id.selected_price);
		selected_area = (TextView) findViewById(R.id.selected_area);
		scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
		headView = LayoutInflater.from(this).inflate(R.layout.profile_head_view,
				null, false);
		View zoomView = LayoutInflater.from(this).inflate(
				R.layout.profile_zoom_view, null, false);
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.profile_content_view, null, false);
		headView.setFocusable(true);
		headView.setFocusableInTouchMode(true);

		levelLayout = (FlowLayout) headView
				.findViewById(R.id.ticket_level_flowLayout);
		areaLayout = (FlowLayout) headView
				.findViewById(R.id.ticket_area_flowLayout);
		ticket_sort_click_layout = (RelativeLayout) headView
				.findViewById(R.id.ticket_sort_click_layout);
		ticket_sort_click_layout.setOnClickListener(this);
		sort_icon = (ImageView) headView.findViewById(R.id.sort_icon);
		// Looked up on the activity and not on headView, so this is the sort icon in the pinned
		// title header; headView is not yet attached to the scroll view at this point.
		header_sort_icon = (ImageView) findViewById(R.id.sort_icon);

		// The title-header copy of the sort button also scrolls back to the top after re-sorting.
		// The headView copy is handled in onClick without scrolling.
		findViewById(R.id.ticket_sort_click_layout)
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isSortFlag = !isSortFlag;
				updateSortImage();
				updateSelectedTicketView();
				if (scrollView != null
						&& scrollView.getPullRootView() != null) {
					scrollView.getPullRootView().scrollTo(0, 0);
				}
			}
		});

		updateSortImage();

		scrollView.setOnHideTitleHeaderListener(this);
		scrollView.setHeaderView(headView);
		scrollView.setZoomView(zoomView);
		scrollView.setScrollContentView(contentView);
		scrollView.setParallax(false);
		// 禁用缩放功能
		scrollView.setZoomEnabled(false);

		// The list lives in the content view, so it can only be found through the pull root view
		// after setScrollContentView.
		mTicketListView = (NoScrollListView) scrollView.getPullRootView()
				.findViewById(R.id.ticket_list_view);
		mTicketSelectAdapter = new TicketSelectAdapter(this);

		mTicketListView.setAdapter(mTicketSelectAdapter);
		mTicketListView.setOnItemClickListener(this);

		scrollView.setMinHeight(getResources().getDimensionPixelOffset(
				R.dimen.ds78));

		// The load result arrives later through resovleListenerEvent; until then the empty layout
		// shows a loading state.
		vmodel.loadTickets(sceneId);
		mEmptyLayout.showLoading();
	}

	/**
	 * Keeps the two sort icons showing the same direction: both use the high-to-low image when
	 * isSortFlag is true.
	 */
	public void updateSortImage() {
		sort_icon
				.setImageResource(isSortFlag ? R.drawable.sort_hight_to_low_icon
						: R.drawable.sort_low_to_hight_icon);
		header_sort_icon
				.setImageResource(!isSortFlag ? R.drawable.sort_low_to_hight_icon
						: R.drawable.sort_hight_to_low_icon);
	}

	/**
	 * 跳转到订单页面
	 */

	private void toOrderActivity() {
		// vmodel.isCanBuy decides from the count, the program and scene limits, the ticket, the
		// scene and the presale coupons. Only when it passes are tickets marked vip_buy "1" sent
		// through the member prompt for non-VIP users; all others go straight to order creation
		// with the ticket uuid and count.
		if (vmodel.isCanBuy(selectedNum, programLimitModel, sceneLimitModel,
				selectedTicket, scene, presale_coupons)) {
			if ("1".equals(selectedTicket.getVip_buy()) && !app.isVip()) {
				ComDialogUtils
				.getInstance()
				.showConfirmDialog(this, "本座票只限星享VIP购买哦,\n立即去开通会员?",
						new ComDialogUtils.OnDialogClickListener() {
					@Override
					public void onSureClick() {
						ActivityNavigator.openMemberExclusiveForResult(
								TicketSelectActivity.this,
								REQUEST_MEMBER_BUY, true);
					}
				});
			} else {
				ActivityNavigator.openCreateOrderFromTicketSelect(
						TicketSelectActivity.this,
						selectedTicket.getUuid(), selectedNum);
			}
		}
	}

	/**
	 * Stops the countdown for good: setting the handler to null makes updateActivityView log
	 * instead of posting ticks. It also detaches the header-height layout listener.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterReceiver();
		if (globalLayoutListener != null) {
			findViewById(R.id.layout_view).getViewTreeObserver()
			.removeGlobalOnLayoutListener(globalLayoutListener);
		}

		if (mTimeDateHandler != null) {
			mTimeDateHandler.removeCallbacksAndMessages(null);
			mTimeDateHandler = null;
		}
	}

	/**
	 * Only a successful return from the order page reloads the tickets; the member page result and
	 * any cancelled result are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CREATER_ORDER_CODE:
				vmodel.loadTickets(sceneId);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Receives the view model's load results. A successful load needs data, scene tickets, scene
	 * and program to be non-null, or the page finishes. If the menu has no rows the session is
	 * treated as sold out and the page also finishes.
	 */
	@Override
	public void resovleListenerEvent(int event, Object data) {
		switch (event) {
		case TicketSelectedVModel.TICKETS_DETAIL_OK:

			TicketsSelectModel ticketmodel = (TicketsSelectModel) data;
			if (ticketmodel.getData() == null
			|| ticketmodel.getData().getSceneTickets() == null
			|| ticketmodel.getData().getSceneTickets().getScene() == null
			|| ticketmodel.getData().getSceneTickets().getProgram() == null) {
				Toast.makeText(this, "数据有误", Toast.LENGTH_SHORT).show();
				finish();
			} else {

				presale_coupons = ticketmodel.getData().getSceneTickets()
						.getPresale_coupons();
				programLimitModel = ticketmodel.getData().getSceneTickets()
						.getProgram_limit();
				sceneLimitModel = ticketmodel.getData().getSceneTickets()
						.getScene_limit();
				programDataItemNew = ticketmodel.getData().getSceneTickets()
						.getProgram();
				scene = ticketmodel.getData().getSceneTickets().getScene();
				ArrayList<Ticket> newTicketList = ticketmodel.getData()
						.getSceneTickets().getTickets();
				// time_remaining is in seconds; multiplying by 1000L turns it into milliseconds in
				// long arithmetic, so large values cannot overflow an int.
				timeDateDisparity = scene.getTime_remaining() * 1000L;

				allTicketList.clear();
				allTicketList.addAll(newTicketList);

				tabModels = ticketmodel.getData().getSceneTickets().getMenu();

				if (tabModels == null || tabModels.size() == 0) {
					Toast.makeText(this, "该场次已售罄", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					// The default selection is the first menu row's price and that row's first
					// area name.
					mTicketLevel = tabModels.get(0).getPrice();
					mTickerArea = tabModels.get(0).getArea().get(0).getName();
					updateActivityView();
					// hideAll comes after the views are filled, so the content only appears once
					// it is populated.
					mEmptyLayout.hideAll();
				}
			}
			break;
		case TicketSelectedVModel.TICKETS_DETAIL_ERR:
			mEmptyLayout.showError();
			break;
		default:
			break;
		}
	}

	/**
	 * 更新界面
	 * */
	private void updateActivityView() {
		// Starts or stops the countdown from timeDateDisparity before updateTimeAndBuyBtn reads
		// timeFlag. The header then shows the seat map icon only when a seat image URL exists,
		// along with title, city, venue and start time, and the reserve button only when
		// is_reserve is "1".
		if (timeDateDisparity <= 0) {// now time is bigger
			if (mTimeDateHandler != null) {
				mTimeDateHandler.removeMessages(0);
				timeFlag = false;
			} else {
				Log.info("handler_log", "mTimeDateHandler为空");
			}
		} else {// now time is small
			if (mTimeDateHandler != null) {
				timeFlag = true;
				mTimeDateHandler.removeMessages(0);
				mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				Log.info("handler_log", "mTimeDateHandler为空");
			}
		}
		updateTimeAndBuyBtn();

		ticket_seat_icon.setEnabled(!TextHelper.isBlank(scene.getSeatimg()));
		ticket_seat_icon.setVisibility(TextHelper.isBlank(scene.getSeatimg()) ? View.GONE
				: View.VISIBLE);
		ticket_seat_icon.setOnClickListener(this);

		if (programDataItemNew != null) {
			ticket_title.setText(programDataItemNew.getTitle());

			ticket_detail_blur
			.setImageUrl(programDataItemNew.getPortrait_id() == null ? ""
					: programDataItemNew.getPortrait_id(), VolleyHelper
					.getImageLoader());
		}

		if (scene != null) {
			// The city name has its suffix removed and is turned into vertical text for the narrow
			// city label.
			ticket_city
			.setText(TextHelper.toVerticalText(TextHelper
					.stripCitySuffix(scene.getCity().getName())));

			ticket_address.setText(scene.getVenue() == null ? ""
					: scene.getVenue().getName());
			ticket_time
			.setText(scene.getStart_time() == null ? ""
					: DateUtils.formatDotDateWeekTime(scene
							.getStart_time()));
		}

		if (scene != null && "1".equals(scene.getIs_reserve())) {
			rl_reserve_btn.setVisibility(View.VISIBLE);
		} else {
			rl_reserve_btn.setVisibility(View.GONE);
		}

		// 开始初始化顶部的票总布局

		// 1.初始化价钱
		// 2.初始化地区

		// 3.填充数据
		updateTicketView();

	}

	/**
	 * 更新票档
	 */
	private void updateTicketView() {
		// Rebuilds both tab rows from scratch on every call. Price tabs list all menu rows; area
		// tabs combine the areas of every row whose price equals mTicketLevel, so two rows with
		// the same price put both of their areas in one row of tabs.
		List<PriceAreaRowModel> priceList = new ArrayList<PriceAreaRowModel>();
		List<PriceAreaRowModel.AreaEntity> areaList = new ArrayList<PriceAreaRowModel.AreaEntity>();

		priceList.addAll(tabModels);

		for (int i = 0; i < tabModels.size(); i++) {
			if (TextUtils.equals(tabModels.get(i).getPrice(), mTicketLevel)) {
				areaList.addAll(tabModels.get(i).getArea());
			}
		}

		Log.debug("tabList priceList", priceList.toString());
		Log.debug("tabList areaList", areaList.toString());

		levelLayout.removeAllViews();
		// The parent of each tab row is hidden when the row has no entries.
		if (priceList.isEmpty()) {
			((LinearLayout) levelLayout.getParent()).setVisibility(View.GONE);
		} else {
			((LinearLayout) levelLayout.getParent())
			.setVisibility(View.VISIBLE);
			for (int i = 0; i < priceList.size(); i++) {
				RelativeLayout itemView = (RelativeLayout) LayoutInflater
						.from(this).inflate(R.layout.ticket_tab_item, null);
				TextView textView = (TextView) itemView
						.findViewById(R.id.ticket_tab_text);
				final String text = priceList.get(i).getPrice();
				Log.info("ticket_log", text);
				textView.setText(text);
				// A tier whose price_num is 0 or less, or cannot be read as a number, still gets a
				// tab and can still be tapped, but uses the alternate "enable" background and
				// colour selectors.
				if (NumberUtils.toInteger(priceList.get(i).getPrice_num()) <= 0) {
					textView.setBackgroundResource(R.drawable.ticket_tab_bg_selector_enable);
					textView.setTextColor(getResources().getColorStateList(
							R.color.ticket_item_color_selector_enable));

					if (TextUtils.equals(text, mTicketLevel)) {
						itemView.setSelected(true);
					} else {
						itemView.setSelected(false);
					}

				} else {
					textView.setBackgroundResource(R.drawable.ticket_tab_bg_selector);
					textView.setTextColor(getResources().getColorStateList(
							R.color.ticket_item_color_selector));

					if (TextUtils.equals(text, mTicketLevel)) {
						textView.setSelected(true);
						itemView.setSelected(true);
					} else {
						itemView.setSelected(false);
					}
				}

				// The tag is the child index, because the row is emptied and refilled in list
				// order; updateTabViewStatus relies on this.
				itemView.setTag(i);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateTabViewStatus(levelLayout, (Integer) v.getTag());
						mTicketLevel = text;

						// 设置区域默认值
						for (int i = 0; i < tabModels.size(); i++) {
							if (TextUtils.equals(tabModels.get(i).getPrice(),
									mTicketLevel)) {
								mTickerArea = tabModels.get(i).getArea().get(0)
										.getName();
							}
						}
						// Rebuilding the tabs also refilters the list and resets the selected
						// ticket and the count to the first available one.
						updateTicketView();
						updateHeaderTitle();
					}
				});
				levelLayout.addView(itemView);
			}
		}

		// 区域显示控制
		areaLayout.removeAllViews();
		if (areaList.isEmpty()) {
			((LinearLayout) areaLayout.getParent()).setVisibility(View.GONE);
		} else {
			((LinearLayout) areaLayout.getParent()).setVisibility(View.VISIBLE);
			for (int i = 0; i < areaList.size(); i++) {
				RelativeLayout itemView = (RelativeLayout) LayoutInflater
						.from(this).inflate(R.layout.ticket_tab_item, null);
				TextView textView = (TextView) itemView
						.findViewById(R.id.ticket_tab_text);
				final String text = areaList.get(i).getName();

				textView.setText(text);

				if (NumberUtils.toInteger(areaList.get(i).getArea_num()) <= 0) {
					textView.setBackgroundResource(R.drawable.ticket_tab_bg_selector_enable);
					textView.setTextColor(getResources().getColorStateList(
							R.color.ticket_item_color_selector_enable));

					if (TextUtils.equals(text, mTickerArea)) {
						itemView.setSelected(true);
					} else {
						itemView.setSelected(false);
					}

				} else {
					textView.setBackgroundResource(R.drawable.ticket_tab_bg_selector);
					textView.setTextColor(getResources().getColorStateList(
							R.color.ticket_item_color_selector));

					if (TextUtils.equals(mTickerArea, text)) {
						textView.setSelected(true);
						itemView.setSelected(true);
					} else {
						itemView.setSelected(false);
					}

				}

				itemView.setTag(i);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updateTabViewStatus(areaLayout, (Integer) v.getTag());
						mTickerArea = text;
						updateHeaderTitle();
						updateTicketView();
					}
				});
				areaLayout.addView(itemView);
			}
		}
		updateHeaderTitle();
		// The header-height listener is added only on the first build. It resizes the scroll
		// header on every later layout pass, so the tab rows can change height without a new
		// listener being added each time.
		if (isFirstInit) {
			globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					scrollView.setHeaderHeight(findViewById(R.id.layout_view)
							.getHeight());
				}
			};
			findViewById(R.id.layout_view).getViewTreeObserver()
			.addOnGlobalLayoutListener(globalLayoutListener);
		}
		isFirstInit = false;
		updateSelectedTicketView();
	}

	/**
	 * 存储选中状态TicketList
	 */
	private void updateSelectedTicketView() {
		// Filters allTicketList by the current tier and area, sorts the result and gives it to the
		// adapter. It then preselects the first ticket whose inventory is not 0 and sets the count
		// to 1, or to 0 with nothing selected when every ticket has 0 inventory.
		selectedTicketList.clear();
		for (int i = 0; i < allTicketList.size(); i++) {
			if (isSelectedTicket(i)) {
				selectedTicketList.add(allTicketList.get(i));
			}
		}
		selectedTicketList = vmodel.sortTicketList(selectedTicketList,
				isSortFlag);
		mTicketSelectAdapter.setList(selectedTicketList);

		Log.debug("ProgramDetail", "" + mTicketSelectAdapter.getCount());
		mTicketSelectAdapter.resetSelected();
		selectedTicket = null;
		for (int i = 0; i < mTicketSelectAdapter.getCount(); i++) {
			if (mTicketSelectAdapter.getItem(i).getInventory() != 0) {
				mTicketSelectAdapter.setSelected(i);
				selectedTicket = mTicketSelectAdapter.getItem(i);
				break;
			}
		}
		mTicketSelectAdapter.notifyDataSetChanged();
		if (selectedTicket == null) {
			selectedNum = 0;
		} else {
			selectedNum = 1;
		}
		updatePriceAndNum();
	}

	/**
	 * If either the tier or the area is blank, no filter applies and every ticket passes;
	 * otherwise both the area name and the price string must match exactly.
	 */
	private boolean isSelectedTicket(int position) {
		if (TextHelper.isBlank(mTicketLevel)
				|| TextHelper.isBlank(mTickerArea)) {
			return true;
		}

		return TextUtils.equals(allTicketList.get(position).getArea_name(),
				mTickerArea)
				&& TextUtils.equals(allTicketList.get(position)
						.getTicket_price(), mTicketLevel);
	}

	/**
	 * 更新标签的选中状态
	 *
	 * @param v
	 * @param tag
	 */
	public void updateTabViewStatus(ViewGroup v, int tag) {
		// Marks only the child at index tag as selected and clears every other child of the group.
		int size = v.getChildCount();
		for (int i = 0; i < size; i++) {
			View tabView = v.getChildAt(i);
			tabView.setSelected(tag == i);
		}
	}

	public void updateHeaderTitle() {

		selected_price.setText(mTicketLevel);
		selected_area.setText(mTickerArea);

	}

	/**
	 * Called by the scroll view: the pinned title header is hidden whenever the scroll view
	 * reports it should be.
	 */
	@Override
	public void isHide(boolean isHide) {
		titleHeaderView.setVisibility(isHide ? View.GONE : View.VISIBLE);
	}

	/**
	 * One handler for most of the page's buttons, chosen by view id. The plus button asks
	 * vmodel.isCanBuy about selectedNum + 1 before raising the count, and the minus button never
	 * goes below 1.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image:// 返回
			finish();
			break;
		case R.id.ticket_seat_icon:// 座位图
			if (!TextHelper.isBlank(scene.getSeatimg())) {
				Intent intent = new Intent(this, SeatMapActivity.class);
				intent.putExtra("seat_pic_url",
						scene.getSeatimg());
				startActivity(intent);
			}
			break;
		case R.id.title_header_price_layout:
			if (scrollView != null && scrollView.getPullRootView() != null) {
				scrollView.getPullRootView().scrollTo(0, 0);
			}
			break;
		case R.id.ll_time_layout:
			// The timer bar is shown only during the countdown, so tapping it only explains that
			// the sale has not started.
			ToastUtils.showToast(this, "未到开抢时间");
			break;

		case R.id.ll_right_btn:// 下一步

			map_ekv.clear();
			map_ekv.put("Tnext", "票品详情页下一步");
			// The analytics event is sent before toOrderActivity, so it is counted even when the
			// purchase check fails.
			MobclickAgent.onEvent(this, "Tnext", map_ekv);
			toOrderActivity();
			break;
		case R.id.icon_plus_btn:// 增加票
			if (vmodel.isCanBuy(selectedNum + 1, programLimitModel,
					sceneLimitModel, selectedTicket, scene, presale_coupons)) {
				selectedNum++;
				updatePriceAndNum();
			}
			break;
		case R.id.icon_subtract_btn:// 减少票
			if (selectedNum > 1) {
				selectedNum--;
				updatePriceAndNum();
			}
			break;
		case R.id.ticket_sort_click_layout:// 排序
			isSortFlag = !isSortFlag;
			updateSortImage();
			updateSelectedTicketView();
			break;
		case R.id.ll_customer_sercive:
			// Chat opens only when the chat kit is ready and the program and scene are loaded; the
			// first message carries the show title and the city without its suffix.
			if (ImChatHelper.getInstance().getIMKit() != null
					&& programDataItemNew != null && scene != null) {
				ImChatHelper.getInstance().openChat(
						this,
						"节目名称:" + programDataItemNew.getTitle() + "\n城市:"
						+ TextHelper.stripCitySuffix(scene.getCity().getName()));
			}
			break;
		case R.id.rl_reserve_btn:
			if (programDataItemNew == null || scene == null) {
				ToastUtils.showShortToast("节目和场次不能为空");
			} else {
				ActivityNavigator.openReserve(this,
						programDataItemNew.getUuid(), scene.getUuid());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Tickets with 0 inventory cannot be chosen. Tapping a different ticket selects it and resets
	 * the count to 1, while tapping the ticket already selected, matched by uuid, keeps the
	 * current count.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (mTicketSelectAdapter.getItem(position).getInventory() == 0) {
			return;
		}

		String uuid = selectedTicket == null || selectedTicket.getUuid() == null ? ""
				: selectedTicket.getUuid();

		if (mTicketSelectAdapter.getItem(position) == null
				|| !uuid.equals(mTicketSelectAdapter.getItem(position).getUuid())) {
			mTicketSelectAdapter.setSelected(position);
			selectedTicket = mTicketSelectAdapter.getItem(position);


			if (selectedTicket == null) {
				selectedNum = 0;
			} else {
				selectedNum = 1;
			}
			updatePriceAndNum();

		}


	}

	/*
	 * 更改时间和状态
	 * */
	public void updateTimeAndBuyBtn() {

		// Chooses one of three footers. A flash-sale scene whose ticket_number is 0 or less shows
		// the ended layout. Otherwise a running countdown shows the timer, and after that the
		// next-step button shows, with the presale-only note when is_presale is 1.
		if (scene != null
		&& NumberUtils.toInteger(scene.getTicket_number()) <= 0
		&& "1".equals(scene.getFlash_sale())) {
			ll_end_layout.setVisibility(View.VISIBLE);
			ll_right_btn.setVisibility(View.GONE);
			ll_time_layout.setVisibility(View.GONE);
		} else {
			ll_end_layout.setVisibility(View.GONE);
			if (timeFlag) {// 时间差大于0
				tv_time.setText(" "
						+ DateUtils.formatDurationDHMS(timeDateDisparity / 1000));
				ll_right_btn.setVisibility(View.GONE);
				ll_time_layout.setVisibility(View.VISIBLE);
			} else {
				tv_only_pre_scale_desc
				.setVisibility(scene.getIs_presale() == 1 ? View.VISIBLE : View.GONE);
				ll_right_btn.setVisibility(View.VISIBLE);
				ll_time_layout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Hides the count controls when nothing is selected. The total is the count times the ticket's
	 * selling_price, so 2 tickets at "380" give 760, shown with two decimals after the currency
	 * sign; with no ticket the total is 0.
	 */
	public void updatePriceAndNum() {
		rl_selected_count_layout.setVisibility(selectedNum == 0 ? View.GONE
				: View.VISIBLE);
		tv_buy_num.setText("结算（" + selectedNum + ")");
		tv_total_count.setText(selectedNum + "");
		double all_price = 0;
		if (selectedTicket != null) {
			all_price = selectedNum
					* NumberUtils.toDouble(selectedTicket.getSelling_price());
		}
		rule_money.setText("¥ " + TextHelper.formatTwoDecimals(all_price));
	}

	/**
	 * Any broadcast with the "ticket_select_action" action makes the page reload its tickets.
	 */
	public void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ticket_select_action");
		registerReceiver(mFlushBroadcastReceiver, intentFilter);
	}

	public void unRegisterReceiver() {
		// 场次id为空时页面直接结束，接收器未注册
		if (mFlushBroadcastReceiver != null) {
			unregisterReceiver(mFlushBroadcastReceiver);
		}
	}

	/**
	 * A reload runs only when the view model exists and the scene id is set; the result arrives
	 * through resovleListenerEvent like the first load.
	 */
	public class FlushBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (vmodel != null && !TextHelper.isBlank(sceneId)) {
				vmodel.loadTickets(sceneId);
			}
		}
	}
}
