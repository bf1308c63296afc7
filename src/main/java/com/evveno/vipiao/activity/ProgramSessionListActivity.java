/*
 * Shows one program's sessions grouped by city, in a RecyclerView with a floating header bar and a
 * horizontal city strip that stay in step with the list. It also sends each buy tap to ticket
 * selection, a reservation screen, or an in-page registration popup. onCreate checks the intent,
 * wires two view models whose results come back through resovleListenerEvent, builds the views and
 * popup, then initData starts the fetch. A successful result fills the header, the strip and the
 * adapter. The fields model, session, tv_city_select and height_layout_suspend carry state between
 * these callbacks and across the login round trip in onActivityResult.
 */
package com.evveno.vipiao.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.adapter.ProgramSessionListAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.im.sample.ImChatHelper;
import com.evveno.vipiao.interfaceclass.ProgramSessionItemSelectedListener;
import com.evveno.vipiao.model.ProgramModel;
import com.evveno.vipiao.model.ProgramSessionChildModel;
import com.evveno.vipiao.model.ProgramSessionGroupModel;
import com.evveno.vipiao.model.ProgramSessionModel;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.DialogUtils;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ProgramSessionVModel;
import com.evveno.vipiao.viewmodel.ReserveVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.imageview.BlurImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 节目场次列表页面
 * */
public class ProgramSessionListActivity extends SwipeBaseFragmentActivity implements OnClickListener,
		ViewBinderListener {

	/**
	 * Blurred backdrop that setProgram fills from the same portrait URL as the small thumbnail.
	 */
	private BlurImageView	ticket_session_blur;
	/**
	 * City label currently highlighted in the strip; each selection deselects it and replaces it
	 * with the tapped label.
	 */
	private TextView		tv_city_select;
	/**
	 * Request codes passed to the login screen so onActivityResult knows whether to resume buying
	 * or open chat.
	 */
	public static final int LOGIN_REQUEST_BUY = 100;
	public static final int LOGIN_REQUEST_TELEPHONE = 101;

	// 场次路线
	private LinearLayout	ll_scenes;
	/**
	 * Floating header bar, hidden while the list's first item is at the top and shown once it
	 * scrolls away.
	 */
	private RelativeLayout  layout_suspend;
	private ImageView		iv_pic_small_tag;
	private RoundNetImageView	iv_pic_small;
	private TextView		tv_name;
	private RecyclerView	recyclerView;
	private ProgramSessionListAdapter adapter;
	private EmptyLayout mEmptyLayout;
	private HorizontalScrollView		scrollView;
	private ImageView		iv_back;
	private ImageView		iv_share;
	private ImageView		iv_server;
	private LinearLayout	ll_notice;
	private LinearLayoutManager mLayoutManager;

	/** 界面入口数据 */
	private String programId = "";
	private String sceneId = "";
	private String programName = "";
	/**
	 * Reused for every analytics event and cleared before each put, so every event carries exactly
	 * one key.
	 */
	Map<String, String> map_ekv = new HashMap<String, String>();
	/**
	 * Last successful response; it stays null until event code 1 arrives, which is why share,
	 * notice and chat check it.
	 */
	private ProgramSessionModel model;
	private ProgramSessionVModel vmodel;
	private PopupWindow pop;
	private RelativeLayout pop_parent;
	private LinearLayout pop_root;
	private TextView tv_name_pop;
	private EditText et_name;
	private EditText et_telephone;
	private TextView tv_submit;
	private ReserveVModel mReserveVModel;
	private ProgressDialog  mProgressDialog;
	/**
	 * Measured once after the first layout and used as the scroll offset so a target row lands
	 * just below the floating bar; it is 0 before that layout.
	 */
	private int height_layout_suspend = 0;
	private ProgramSessionGroupModel selectedGroupModel;
	/**
	 * Session tapped while logged out, kept so the buy flow can continue after LOGIN_REQUEST_BUY
	 * returns.
	 */
	ProgramSessionChildModel session;
	/**
	 * Exposes a listener held by the activity; it is separate from the one given to the adapter in
	 * initData.
	 */
	public ProgramSessionItemSelectedListener getListener() {
		return listener;
	}

	public void setListener(ProgramSessionItemSelectedListener listener) {
		this.listener = listener;
	}

	private ProgramSessionItemSelectedListener listener;
	
	/**
	 * A second, separately inflated copy of the layout, used only as the anchor for showing the
	 * popup.
	 */
	private View activityView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// A non-empty program_id is required; without it the screen shows a toast and closes, and
		// the return stops any views from being built.
		if (intent == null || TextUtils.isEmpty(intent.getStringExtra("program_id"))) {
			Toast.makeText(this, "节目id为空", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		if (getIntent().hasExtra("program_id")) {
			programId = getIntent().getStringExtra("program_id");
		}
		// sceneId stays empty when the extra is absent and is passed to the fetch as is.
		if (getIntent().hasExtra("scene_id")) {
			sceneId = getIntent().getStringExtra("scene_id");
		}
		// Both view models report to this activity, so their listeners must be set before initData
		// starts the request.
		vmodel = new ProgramSessionVModel(this);
		vmodel.setListener(this);
		mReserveVModel = new ReserveVModel();
		mReserveVModel.setListener(this);
		// setContentView must run before initView looks up views; the popup is built before
		// initData so clicks can open it.
		setContentView(R.layout.activity_program_session_list);
		activityView = getLayoutInflater().inflate(R.layout.activity_program_session_list, null);
		initView();
		initPopWindow();
		initData();
		initGlobalListener();
	}

	private void initView() {
		mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);
		iv_server = (ImageView) findViewById(R.id.iv_server);
		iv_server.setOnClickListener(this);
		ticket_session_blur = (BlurImageView)findViewById(R.id.ticket_session_blur);
		recyclerView = (RecyclerView) findViewById(R.id.rv_session_list);
		layout_suspend = (RelativeLayout)findViewById(R.id.layout_suspend);
		layout_suspend.setVisibility(View.VISIBLE);
		ll_notice = (LinearLayout) findViewById(R.id.ll_notice);
		ll_notice.setOnClickListener(this);
		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_pic_small = (RoundNetImageView) findViewById(R.id.iv_pic_small);
		iv_pic_small_tag = (ImageView) findViewById(R.id.iv_pic_small_tag);
		scrollView = (HorizontalScrollView) findViewById(R.id.hor_scroll_view);
		ll_scenes = (LinearLayout) findViewById(R.id.detail_scenes_linear_layout);
		// The loading view stays up until a non-empty result hides it.
		mEmptyLayout.showLoading();
	}

	private void initData() {
		mLayoutManager = new LinearLayoutManager(this);
		adapter = new ProgramSessionListAdapter(this);
		adapter.setClickListener(this);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(adapter);
		// Tapping a city inside the adapter keeps the strip in sync: the old label is deselected
		// and the label at the same index is selected. The list then scrolls to position + 2,
		// because city groups start after two leading items (group 0 at adapter position 2).
		adapter.setListener(new ProgramSessionItemSelectedListener() {
			@Override
			public void onSelectedItemChangeListener(int position) {
				tv_city_select.setSelected(false);
				TextView city = (TextView) ll_scenes.getChildAt(position).findViewById(R.id.scene_city);
				city.setSelected(true);
				tv_city_select = city;
				mLayoutManager.scrollToPositionWithOffset(position + 2, height_layout_suspend);//位置对齐 需要加上第一个items
			}
		});

		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Layout position of the topmost visible row decides which header is shown.
				int position = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
				if(position == 0){
					layout_suspend.setVisibility(View.GONE);
					// At the top the floating bar hides and the adapter redraws its own in-list
					// header instead.
					adapter.notifyHeaderViewShow();//需要处理第一张图片的悬浮框
				}else{
					layout_suspend.setVisibility(View.VISIBLE);
				}
			}
		});

		vmodel.getProgramSessionData(programId, sceneId);
	}

	private void initGlobalListener(){
		// Reads the bar's height after layout, then removes itself so the height is measured once.
		// Devices below API 16 lack removeOnGlobalLayoutListener and use the older method.
		layout_suspend.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				height_layout_suspend = layout_suspend.getHeight();

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
					layout_suspend.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					layout_suspend.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});
	}

	private void setProgram(ProgramModel program, List<ProgramSessionGroupModel> citys){

		// A flash_sale value of "1" shows the tag; INVISIBLE keeps its space in the layout.
		if (program.getFlash_sale() != null && program.getFlash_sale().equals("1")) {
			iv_pic_small_tag.setVisibility(View.VISIBLE);
		} else {
			iv_pic_small_tag.setVisibility(View.INVISIBLE);
		}
		
		ticket_session_blur.setImageUrl(program.getPortrait_id(), VolleyHelper.getImageLoader());
		iv_pic_small.setImageUrl(program.getPortrait_id(), VolleyHelper.getImageLoader());
		tv_name.setText(program.getTitle());
		// Stored so the reservation popup can show the title.
		programName = program.getTitle();
		setHorizontalView(citys);
	}

	private void setHorizontalView(List<ProgramSessionGroupModel> cityGroup){
		// The strip is hidden for two or fewer cities. With three or four it wraps its content and
		// is centered; with five or more it keeps the XML layout and scrolls. For example, 4
		// cities are centered and 6 scroll.
		if (cityGroup == null || cityGroup.size() <= 2) {
			scrollView.setVisibility(View.GONE);
		}else {
			if (cityGroup.size() <= 4) {
				scrollView.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				lp.gravity=Gravity.CENTER_HORIZONTAL;
				ll_scenes.setLayoutParams(lp);
			}
			setSceneLinarLayoutData(cityGroup);
		}
	}
	
	/**
	 * Builds one label per city group and tags each with its index for the click handler. Index 0
	 * starts selected, and the date shown is the first scene's start time, so every group needs at
	 * least one scene.
	 */
	public void setSceneLinarLayoutData(final List<ProgramSessionGroupModel> cityGroup){
		ll_scenes.removeAllViews();
		for (int i = 0; i < cityGroup.size(); i++) {
			View view = View.inflate(this, R.layout.detail_session_item, null);
			final TextView city = (TextView)view.findViewById(R.id.scene_city);
			ImageView arrow = (ImageView)view.findViewById(R.id.arrow);
			TextView date = (TextView)view.findViewById(R.id.scene_date);
			if (i == 0) {
				city.setSelected(true);
				tv_city_select = city;
				selectedGroupModel = cityGroup.get(0);
			}else{
				city.setSelected(false);
			}
			// City names have their suffix removed before display.
			city.setText(TextHelper.stripCitySuffix(cityGroup.get(i).getCity_name()));
			city.setTag(i);
			date.setText(DateUtils.formatMonthDay(cityGroup.get(i).getScenes().get(0).getStart_time()));
			city.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					int selectedPosition = (Integer)v.getTag();

					if(tv_city_select != null){
						tv_city_select .setSelected(false);
					}
					selectedGroupModel = cityGroup.get(selectedPosition);
					tv_city_select = (TextView)v;
					tv_city_select.setSelected(true);
					// Passes the new index to the adapter and redraws adapter position 1, then
					// aligns the list below the floating bar.
					adapter.setCurrentSelectPosition(selectedPosition);
					adapter.notifyItemChanged(1);
					mLayoutManager.scrollToPositionWithOffset(selectedPosition + 2, height_layout_suspend);//位置对齐 需要加上第一个items
				}
			});
			// The first item gets left padding and the last gets right padding and no arrow.
			// setHorizontalView only reaches here with 3 or more groups, so both never apply to
			// one view.
			if (i == 0) {
				view.setPadding(getResources().getDimensionPixelSize(R.dimen.ds30), 0, 0, 0);
			}
			if (i == cityGroup.size() - 1) {
				arrow.setVisibility(View.GONE);
				view.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.ds30), 0);
			}
			ll_scenes.addView(view);
		}
	}

	@Override
	public void resovleListenerEvent(int eventCode, Object data) {
		switch (eventCode) {
			case -1:
				// A failed load shows the message and leaves the screen.
				Toast.makeText(this, (String) data, Toast.LENGTH_SHORT).show();
				this.finish();
				break;

			case 1:
				model = (ProgramSessionModel) data;
				ProgramModel program = model.getData().getProgram();
				List<ProgramSessionGroupModel> citys = model.getData().getCity_group();

				//背景
				setProgram(program, citys);

				if (citys != null && citys.size() > 0) {
					mEmptyLayout.hideAll();
					adapter.setProgramModel(program);
					adapter.setData(citys);
					adapter.notifyDataSetChanged();
				}else{
					Toast.makeText(this,"暂无场次",Toast.LENGTH_SHORT).show();
					this.finish();
				}

				break;

			// Both reserve outcomes dismiss the progress dialog shown on submit; only success also
			// closes the popup.
			case ReserveVModel.SUBMIT_RESERVE_DATA_ERROR://场次没票时候接口调取失败
				DialogUtils.dismiss(mProgressDialog);
				Toast.makeText(this, (String) data, Toast.LENGTH_SHORT).show();
				break;

			case ReserveVModel.SUBMIT_RESERVE_DATA_SUCCESS://场次没票时候接口调用成功	
				DialogUtils.dismiss(mProgressDialog);
				ToastUtils.showShortToast((String) data);
				popDismiss();
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				map_ekv.clear();
				map_ekv.put("Ticketpage", "返回");
				MobclickAgent.onEvent(this, "Ticketpage", map_ekv);
				this.finish();
				break;
			case R.id.iv_share:
				map_ekv.clear();
				map_ekv.put("Ticketpage", "分享");
				MobclickAgent.onEvent(this, "Ticketpage", map_ekv);
				if (model != null) {
					ProgramModel m = model.getData().getProgram();
					// The share link is mobileBaseUrl + "activeDetail.html?id=" + the program
					// uuid.
					ShareModel shareModel = new ShareModel(m.getTitle(), "看演出，上唯票", (UrlConstants.mobileBaseUrl + "activeDetail.html?id=")+ m.getUuid(),
							m.getPortrait_id());
					shareModel.setShare_flag(2);
					shareModel.setShare_id(m.getUuid());
					new ShareUtils(this, shareModel).show();
				}
				break;
			case R.id.iv_server:
				map_ekv.clear();
				map_ekv.put("Ticketpage", "在线客服");
				MobclickAgent.onEvent(this, "Ticketpage", map_ekv);
				// When logged in, chat opens with the program's uuid and title, using an empty
				// ProgramModel if nothing has loaded. Nothing happens if the IM kit is not ready.
				// When logged out, login runs and chat resumes in onActivityResult.
				if (app.isLogining()) {
					ProgramModel temp = new ProgramModel();
					if (model != null) {
						temp = model.getData().getProgram();
					}
					if (ImChatHelper.getInstance().getIMKit() != null) {
						ImChatHelper.getInstance().openChat(this, "节目编号:"+temp.getUuid()+"\n节目标题:"+temp.getTitle());
					}
				}else {
					ActivityNavigator.openLoginNewForResult(this, LOGIN_REQUEST_TELEPHONE);
				}
				break;
			case R.id.ll_notice:
				map_ekv.clear();
				map_ekv.put("Ticketpage", "购票须知");
				MobclickAgent.onEvent(this, "Ticketpage", map_ekv);
				if (model != null) {
					ActivityNavigator.openCommonWebView(this, model.getData().getTrading_notes(), false);
				}
				break;
			
			case R.id.iv_close_btn:
				popDismiss();
				break;

			case R.id.tv_submit:
				// The tag holds the session uuid set by setPopData. Each failed check breaks out
				// of the switch without submitting.
				String sessionId = tv_submit.getTag().toString();

				if (TextHelper.isBlank(et_name.getText().toString())) {
					Toast.makeText(this,"请输入登记姓名",Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextHelper.isBlank(et_telephone.getText().toString()) || !TextHelper.isPhoneNumber(et_telephone.getText().toString())) {
					Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
					break;
				}
				if (mProgressDialog != null) {
					mProgressDialog.show();
				}
				// The outcome arrives in resovleListenerEvent under the ReserveVModel codes.
				mReserveVModel.submitReserveInfo("", "", programId, sessionId, "", "", "", "2", et_telephone.getText().toString(),
						et_name.getText().toString(), "", "");
				break;

			// The row's tag is the session. A ticket_count of 0 (a numeric string) leads to the
			// reserve screen when is_reserve is "1" and to the registration popup otherwise. Any
			// other count goes to ticket selection.
			case R.id.view_parent:
				map_ekv.clear();
				map_ekv.put("Tfastbuy", "票品详情页立即购买");
				MobclickAgent.onEvent(this, "Tfastbuy", map_ekv);
				map_ekv.clear();
				map_ekv.put("Ticketpage", "立即购买");
				MobclickAgent.onEvent(this, "Ticketpage", map_ekv);
				if (app.isLogining()) {
					ProgramSessionChildModel session = (ProgramSessionChildModel) v.getTag();
					if (session != null) {
						if (Integer.parseInt(session.getTicket_count()) == 0) {
							if ("1".equals(session.getIs_reserve())) {
								ActivityNavigator.openReserve(this, programId, session.getUuid());
							}else {
								pop_root.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_activity_translate_in));
								pop.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
								setPopData(session);
							}
						}else {
							toTicket(session);
						}
					}
				} else {
					// Saved in the field so onActivityResult can repeat this decision after login.
					session = (ProgramSessionChildModel) v.getTag();
					ActivityNavigator.openLoginNewForResult(this, LOGIN_REQUEST_BUY);
				}
				break;

			default:
				break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches resume what the matching click started, and only after LOGIN_SUCCESS.
		switch (requestCode) {
			case LOGIN_REQUEST_TELEPHONE:
				if (resultCode == LoginNewActivity.LOGIN_SUCCESS){
					if (ImChatHelper.getInstance().getIMKit() != null) {
						ProgramModel temp = model != null ? model.getData().getProgram() : new ProgramModel();
						ImChatHelper.getInstance().openChat(this, "节目编号:"+temp.getUuid()+"\n节目标题:"+temp.getTitle());
					}
				}
				break;
			case LOGIN_REQUEST_BUY:
				if (resultCode == LoginNewActivity.LOGIN_SUCCESS && session != null) {
					if (Integer.parseInt(session.getTicket_count()) == 0) {
						if ("1".equals(session.getIs_reserve())) {
							ActivityNavigator.openReserve(this, programId, session.getUuid());
						}else {
							pop_root.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_activity_translate_in));
							pop.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
							setPopData(session);
						}
					}else {
						toTicket(session);
					}
				}
				break;
			default:
				break;
		}
		
	}

	public void initPopWindow(){
		// The dialog cannot be cancelled, so the user waits for the submission result.
		mProgressDialog = new ProgressDialog(ProgramSessionListActivity.this);
		mProgressDialog.setMessage("正在提交预定...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);
		if (pop == null) {
			pop = new PopupWindow(this);
		}
		View popView = getLayoutInflater().inflate(R.layout.pop_ticket_appoint, null);
		pop_parent = (RelativeLayout) popView.findViewById(R.id.pop_parent);
		pop_root = (LinearLayout) popView.findViewById(R.id.pop_root);
		// 设置弹出窗体的宽和高
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// A non-null background lets outside touches close the window, and focus lets the
		// EditTexts take input.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(popView);
		// 点击弹窗内容区域以上的部分时关闭弹窗
		popView.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int top = pop_parent.getHeight() - pop_root.getHeight();
				int height = (int)event.getY();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (height < top) {
						popDismiss();
					}
				}
				return true;
			}
		});
		popView.findViewById(R.id.iv_close_btn).setOnClickListener(this);
		tv_name_pop = (TextView) popView.findViewById(R.id.tv_name_pop);
		et_name = (EditText) popView.findViewById(R.id.et_name);
		et_telephone = (EditText) popView.findViewById(R.id.et_telephone);
		tv_submit = (TextView) popView.findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);

	}
	/**
	 * Pre-fills the form from the logged-in user and tags the submit button with the session uuid
	 * that the submit handler reads back.
	 */
	private void setPopData(ProgramSessionChildModel session){
		tv_name_pop.setText(programName);
		et_name.setText(app.getUserData().getNick_name());
		et_telephone.setText(app.getUserData().getUser_name());
		tv_submit.setTag(session.getUuid());
	}
	/**
	 * Can be called when the popup is not showing; it also clears the entrance animation started
	 * when the popup opened.
	 */
	public void popDismiss(){
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
		if (pop_root != null) {
			pop_root.clearAnimation();
		}
	}

	public void toTicket(ProgramSessionChildModel session){
		// A null session only shows a toast.
		if (session == null) {
			Toast.makeText(this, "数据有误", Toast.LENGTH_SHORT).show();
		}else {
			ActivityNavigator.openTicketSelect(this, session.getUuid());
		}
	}

	@Override
	protected void onDestroy() {
		//释放资源
		super.onDestroy();
		// The adapter is null when onCreate finished early for a missing program_id.
		if (adapter != null) {
			adapter.destory();
		}
	}
}
