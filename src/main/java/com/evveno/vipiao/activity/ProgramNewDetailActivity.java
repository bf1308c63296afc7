/*
 * Shows one program's detail page: it reads program_id and optional scene_id from the launching
 * intent, asks ProgramSessionVModel for the data, and fills the page when the answer comes back
 * through resovleListenerEvent with type 1. The response drives three areas: the program header
 * and description, the horizontal city list whose selected entry sets the price, tip and
 * buy-button state, and the comment rows. The selected scene lives in childModel and is copied
 * into session on a click, so onActivityResult can replay the purchase after a login. onClick
 * dispatches by view id, and most branches first log an analytics event. Login, comment and reload
 * steps return through the request codes handled in onActivityResult.
 */
package com.evveno.vipiao.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.adapter.CityProgramAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.customview.ListenerScrollView;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.im.sample.ImChatHelper;
import com.evveno.vipiao.interfaceclass.DebouncedClickListener;
import com.evveno.vipiao.interfaceclass.ProgramSessionItemSelectedListener;
import com.evveno.vipiao.model.CityScenesModel;
import com.evveno.vipiao.model.ProgramCommentItemBean;
import com.evveno.vipiao.model.ProgramModel;
import com.evveno.vipiao.model.ProgramSessionChildModel;
import com.evveno.vipiao.model.ProgramSessionGroupModel;
import com.evveno.vipiao.model.ProgramSessionModel;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.DialogUtils;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ProgramSessionVModel;
import com.evveno.vipiao.viewmodel.ReserveVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.imageview.BlurImageView;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 节目详情（新版）
 */
public class ProgramNewDetailActivity extends SwipeBaseFragmentActivity implements View.OnClickListener,
		ViewBinderListener {
	/**
	 * Shared by every analytics event; each use clears it and puts one entry, so each event
	 * carries exactly one key and value.
	 */
	Map<String, String> map_ekv = new HashMap<String, String>();
	private Context mContext;
	private ProgressDialog mProgressDialog;

	private String programId = ""; // 节目id
	/**
	 * Passed with programId on every session-data request, including the reloads after commenting.
	 */
	private String sceneId = ""; // 场次id
	/**
	 * Set from the program title in updateProgramDetail and shown as the popup heading by
	 * setPopData.
	 */
	private String programName = ""; // 节目name

	private ListenerScrollView scroll_view;
	private EmptyLayout mEmptyLayout;
	private RelativeLayout rl_to_buy;
	/**
	 * Loads session data, likes and comment praise; reports back through resovleListenerEvent
	 * because this activity is its ViewBinderListener.
	 */
	private ProgramSessionVModel vmodel;

	/** 城市 */
	private RecyclerView rv_ticket_list;
	/** 模糊背景 */
	private RelativeLayout rl_blur_bg;
	private BlurImageView ticket_session_blur;
	private TextView tv_program_name;
	private RoundNetImageView iv_program_image;
	private ImageView iv_img_tip;
	private TextView tv_program_city, tv_program_address, tv_program_time, tv_program_price;
	private RelativeLayout rl_program_like;
	private ImageView iv_program_like;
	/** 活动信息 */
	private RelativeLayout rl_sale_msg;
	private TextView tv_sale_tips, tv_sale_discount;
	/** 节目详情 */
	private FrameLayout fl_desc_more;// 内容或者更多
	private TextView tv_desc_more;
	private WebView wv_introduce_content;
	private LinearLayout rl_buy_desc;// 购票说明
	private LinearLayout ll_web_parent;
	/** 网友点评--更多 */
	private FrameLayout fl_comment_more;// 评论或者更多
	private TextView tv_command_more;
	private LinearLayout ll_comment_list;
	private RelativeLayout rl_no_comment;

	private TextView tv_buy, tv_name, tv_name_pop;

	private LinearLayout ll_notice;
	private TextView tv_title;
	private ImageView iv_back;
	private ImageView iv_share;
	private ImageView iv_server;
	private BlurImageView bg_title_blur_image;
	private ImageView bg_title_blur_bg;

	/** 弹窗 */
	private PopupWindow pop;
	private EditText et_telephone, et_name;

	private TextView tv_submit;
	private LinearLayoutManager mLayoutManager;
	CityProgramAdapter scenesAdapter;
	/**
	 * The scene currently picked in the city list, set by switchScenesInfo; it is null when the
	 * picked entry has no data, and the buy and like clicks then do nothing.
	 */
	private ProgramSessionChildModel childModel;
	/**
	 * Snapshot of childModel taken on a buy or like click; LOGIN_REQUEST_BUY in onActivityResult
	 * reads it to resume the purchase once login succeeds.
	 */
	ProgramSessionChildModel session;
	/**
	 * Null until the type 1 response arrives; the title-bar scroll listener and several click
	 * branches check for that.
	 */
	private ProgramModel programModel;
	private ProgramSessionModel model;
	private List<ProgramCommentItemBean> commentlist;
	private ProgramSessionItemSelectedListener listener;

	public ProgramSessionItemSelectedListener getListener() {
		return listener;
	}

	public void setListener(ProgramSessionItemSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Submits reservations and reports SUBMIT_RESERVE_DATA_SUCCESS or SUBMIT_RESERVE_DATA_ERROR
	 * back to resovleListenerEvent.
	 */
	private ReserveVModel mReserveVModel;
	private RecyclerView recyclerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing or empty program_id closes the page at once. scene_id is optional and stays ""
		// when absent or null.
		if (intent == null || TextUtils.isEmpty(intent.getStringExtra("program_id"))) {
			Toast.makeText(this, "节目id为空", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		if (getIntent().hasExtra("program_id"))
			programId = getIntent().getStringExtra("program_id");
		if (getIntent().hasExtra("scene_id"))
			sceneId = getIntent().getExtras().getString("scene_id", sceneId);
		// Both view models must have their listener set before initData fires the first request,
		// or the response would have nowhere to go.
		vmodel = new ProgramSessionVModel(this);
		vmodel.setListener(this);

		mReserveVModel = new ReserveVModel();
		mReserveVModel.setListener(this);

		setContentView(R.layout.activity_program_new_detail);
		activityView = getLayoutInflater().inflate(R.layout.activity_program_new_detail, null);
		mContext = this;
		// initData runs last because it starts the request whose callback writes into the views
		// found by initView and the dialog created by initPopWindow.
		initView();
		initPopWindow();
		initData();

	}

	/**
	 * Looks up the page views and points their clicks at this activity's onClick. It also builds
	 * the description WebView and leaves the empty layout showing loading until the data arrives.
	 */
	private void initView() {
		mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);// 加载失败层
		scroll_view = (ListenerScrollView) findViewById(R.id.scroll_view);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);
		iv_server = (ImageView) findViewById(R.id.iv_server);
		iv_server.setOnClickListener(this);
		bg_title_blur_image = (BlurImageView) findViewById(R.id.bg_title_blur_image);
		bg_title_blur_bg = (ImageView) findViewById(R.id.bg_title_blur_bg);

		rl_blur_bg = (RelativeLayout) findViewById(R.id.rl_blur_bg);
		ticket_session_blur = (BlurImageView) findViewById(R.id.ticket_session_blur);
		tv_program_name = (TextView) findViewById(R.id.tv_program_name);
		iv_program_image = (RoundNetImageView) findViewById(R.id.iv_program_image);
		iv_img_tip = (ImageView) findViewById(R.id.iv_img_tip);
		tv_program_city = (TextView) findViewById(R.id.tv_program_city);
		tv_program_address = (TextView) findViewById(R.id.tv_program_address);
		tv_program_time = (TextView) findViewById(R.id.tv_program_time);
		tv_program_price = (TextView) findViewById(R.id.tv_program_price);
		rl_program_like = (RelativeLayout) findViewById(R.id.rl_program_like);
		rl_program_like.setOnClickListener(this);
		iv_program_like = (ImageView) findViewById(R.id.iv_program_like);
		rl_sale_msg = (RelativeLayout) findViewById(R.id.rl_sale_msg);
		tv_sale_tips = (TextView) findViewById(R.id.tv_sale_tips);
		tv_sale_discount = (TextView) findViewById(R.id.tv_sale_discount);
		rv_ticket_list = (RecyclerView) findViewById(R.id.rv_ticket_list);

		ll_web_parent = (LinearLayout) findViewById(R.id.ll_web_parent);
		// The WebView is created in code and added to ll_web_parent; onDestroy removes it from
		// that parent before destroying it.
		wv_introduce_content = new WebView(mContext);
		ll_web_parent
				.addView(wv_introduce_content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		WebSettings webSettings = wv_introduce_content.getSettings();
		// With no wide viewport and narrow columns, the page is laid out to the view's width,
		// which matches the 100% image width set in getNewContent.
		webSettings.setUseWideViewPort(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// 隐藏水平和竖直滚动条
		wv_introduce_content.setHorizontalScrollBarEnabled(false);
		wv_introduce_content.setVerticalScrollBarEnabled(false);
		webSettings.setTextSize(WebSettings.TextSize.SMALLER);

		fl_desc_more = (FrameLayout) findViewById(R.id.fl_desc_more);
		tv_desc_more = (TextView) findViewById(R.id.tv_desc_more);
		fl_desc_more.setOnClickListener(this);
		rl_buy_desc = (LinearLayout) findViewById(R.id.rl_buy_desc);
		rl_buy_desc.setOnClickListener(this);
		ll_comment_list = (LinearLayout) findViewById(R.id.ll_comment_list);
		fl_comment_more = (FrameLayout) findViewById(R.id.fl_comment_more);
		fl_comment_more.setOnClickListener(this);
		tv_command_more = (TextView) findViewById(R.id.tv_command_more);
		tv_command_more.setOnClickListener(this);

		rl_no_comment = (RelativeLayout) findViewById(R.id.rl_no_comment);
		rl_to_buy = (RelativeLayout) findViewById(R.id.rl_to_buy);
		tv_buy = (TextView) findViewById(R.id.tv_buy);
		tv_buy.setOnClickListener(this);
		scroll_view.setOnScrollListener(new ListenerScrollView.OnScrollListener() {
			@Override
			public void scroll(int l, int t, int oldl, int oldt) {
				// Once the scroll offset passes 70, the title bar shows the program title and the
				// blurred background; for example t = 71 shows them and t = 70 hides them. Before
				// the data loads the title stays empty.
				if (t > 70) {
					tv_title.setText(programModel == null ? "" : programModel.getTitle());
					bg_title_blur_image.setVisibility(View.VISIBLE);
					bg_title_blur_bg.setVisibility(View.VISIBLE);
				} else {
					tv_title.setText("");
					bg_title_blur_image.setVisibility(View.INVISIBLE);
					bg_title_blur_bg.setVisibility(View.INVISIBLE);
				}
			}
		});
		// Stays in the loading state until a type 1 response with at least one city group calls
		// hideAll.
		mEmptyLayout.showLoading();
	}

	/**
	 * Sets up the horizontal city list, then requests the program's session data.
	 */
	private void initData() {
		mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv_ticket_list.setLayoutManager(mLayoutManager);
		// cityitemlistener is a field initializer, so it already exists when onCreate reaches this
		// line.
		scenesAdapter = new CityProgramAdapter(mContext, cityitemlistener);
		rv_ticket_list.setAdapter(scenesAdapter);

		vmodel.getProgramSessionData(programId, sceneId);
	}

	/**
	 * Fills the header images from portrait_id and sets the title, like icon, WebView description,
	 * notice rows and comment-count label. It runs on the first load and again after every
	 * successful like toggle, which reloads the WebView and rebuilds the notice rows.
	 */
	private void updateProgramDetail(ProgramModel programModel) {
		ticket_session_blur.setImageUrl(programModel.getPortrait_id(), VolleyHelper.getImageLoader());
		programName = programModel.getTitle();
		bg_title_blur_image.setImageUrl(programModel.getPortrait_id(), VolleyHelper.getImageLoader());
		tv_program_name.setText(programModel.getTitle());
		iv_program_image.setImageUrl(programModel.getPortrait_id(), VolleyHelper.getImageLoader());
		// Only "1" marks the program as liked; any other value, null included, leaves the icon
		// unselected.
		iv_program_like.setSelected("1".equals(programModel.getIs_look()) ? true : false);
		String htmlStr = programModel.getDescription();
		String s = getNewContent(htmlStr);
		wv_introduce_content.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
		// Notice rows are rebuilt only for a non-empty list; a null or empty list leaves the
		// container as it is.
		if (programModel.getNotic() != null && programModel.getNotic().size() > 0) {
			rl_buy_desc.removeAllViews();
			for (int i = 0; i < programModel.getNotic().size(); i++) {
				View noticeItemView = View.inflate(mContext, R.layout.program_detail_notice_item, null);
				ImageView iv_desc_icon = (ImageView) noticeItemView.findViewById(R.id.iv_desc_icon);
				TextView tv_desc_content = (TextView) noticeItemView.findViewById(R.id.tv_desc_content);
				View line = noticeItemView.findViewById(R.id.notice_space_line);
				// The last notice hides its separator line so no line trails the list.
				if (i == programModel.getNotic().size() - 1) {
					line.setVisibility(View.INVISIBLE);
				}
				// The icon is picked by position, so the i-th notice gets the i-th entry of
				// noticeImgs.
				iv_desc_icon.setImageResource(noticeImgs[i]);
				tv_desc_content.setText((CharSequence) programModel.getNotic().get(i));
				rl_buy_desc.addView(noticeItemView, rl_buy_desc.getChildCount());
			}
		}
		// A positive count shows a link label, for example "12" gives 查看12条评价; otherwise the label
		// invites a first comment and its compound drawables are removed.
		if (NumberUtils.toInteger(programModel.getComment_num()) > 0) {
			tv_command_more.setText("查看" + programModel.getComment_num() + "条评价");
		} else {
			tv_command_more.setText("快去写评论吧！");
			tv_command_more.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * 切换场次信息
	 */
	private void switchScenesInfo(CityScenesModel scenesModel) {
		// Updates the field the buy button reads, so clicking after a city switch acts on the new
		// scene.
		childModel = scenesModel.getData();
		tv_program_city.setText(scenesModel.getCity_name());
		tv_program_address.setText(scenesModel.getData() == null ? "" : (scenesModel.getData().getVenue() == null ? "" : scenesModel.getData().getVenue().getName()));
		String timeStr = childModel == null ? "" : DateUtils.formatDotDateWeekTime(childModel.getStart_time());
		tv_program_time.setText(timeStr);
		// Only the container's selected state is reset here; the liked look comes from
		// iv_program_like in updateProgramDetail.
		rl_program_like.setSelected(false);
		// The promotion row is hidden when there is no session, when the flag is "0" or when
		// either copy text is blank.
		if (childModel == null || "0".equals(childModel.getPromotion_flag()) || TextHelper.isBlank(childModel.getPromotion_copy_title())
				|| TextHelper.isBlank(childModel.getPromotion_copy_content()))
			rl_sale_msg.setVisibility(View.GONE);
		else {
			rl_sale_msg.setVisibility(View.VISIBLE);
			tv_sale_tips.setText(childModel.getPromotion_copy_title());
			tv_sale_discount.setText(childModel.getPromotion_copy_content());
		}

		final ProgramSessionChildModel childModel = scenesModel.getData();
		if (childModel != null) {
			// Clickable, enabled and the tip image are reset first because the previous scene may
			// have left the button unclickable or a tip showing.
			tv_buy.setClickable(true);
			iv_img_tip.setImageBitmap(null);
			tv_buy.setEnabled(true);
			// ticket_count must be a decimal integer string, since Integer.parseInt throws on
			// anything else. Zero tickets chooses between the smart-grab button and the reserve
			// button.
			if (Integer.parseInt(childModel.getTicket_count()) == 0) {
				if ("1".equals(childModel.getIs_reserve())) {
					tv_program_price.setVisibility(View.VISIBLE);
					tv_buy.setText(TextHelper.isBlank(childModel.getEntry_button_write()) ? "智能抢票" : childModel.getEntry_button_write());
					tv_buy.setTextColor(getResources().getColor(R.color.common_white));
					tv_buy.setBackgroundResource(R.drawable.shape_buy_ticket_bg2);
				} else {
					tv_program_price.setVisibility(View.VISIBLE);
					// A blank is_bespeak keeps the button enabled from above; otherwise only "1"
					// disables it.
					if (!TextHelper.isBlank(childModel.getIs_bespeak()))
						tv_buy.setEnabled("1".equals(childModel.getIs_bespeak()) ? false : true);
					tv_buy.setText(TextHelper.isBlank(childModel.getBespeak_write()) ? "预约" : childModel.getBespeak_write());
					tv_buy.setTextColor(getResources().getColor(R.color.c_common_black_262626));
					tv_buy.setBackgroundResource(R.drawable.selector_reserve_btn_bg);
				}
			} else {
				// The presale mark takes priority over the discount mark. The discount mark needs
				// a rate below 100, so "85" shows it and "100" does not; is_presale must not be
				// null here.
				if (childModel.getIs_presale().equals("1")) {
					iv_img_tip.setImageResource(R.drawable.mark_program_presellticket);
				} else if (programModel != null && NumberUtils.toDouble(programModel.getRate()) < 100d) {
					iv_img_tip.setImageResource(R.drawable.mark_program_discount);
				}
				// For a flash sale, time still remaining shows 待开抢. Otherwise a ticket_number of
				// zero shows an unclickable 已抢光, and any other number shows 开抢.
				if (childModel.getFlash_sale() != null && childModel.getFlash_sale().equals("1")) {
					if (childModel.getTime_remaining() > 0) {
						tv_buy.setText("待开抢");
						tv_buy.setTextColor(mContext.getResources().getColor(R.color.white));
						tv_buy.setBackgroundResource(R.drawable.shape_buy_ticket_bg3);
					} else if (Integer.parseInt(childModel.getTicket_number()) == 0) {
						tv_buy.setText("已抢光");
						tv_buy.setClickable(false);
						tv_buy.setTextColor(mContext.getResources().getColor(R.color.common_alpha_black));
						tv_buy.setBackgroundColor(getResources().getColor(R.color.c_f2f2f2));
					} else {
						tv_buy.setText("开抢");
						tv_buy.setTextColor(mContext.getResources().getColor(R.color.white));
						tv_buy.setBackgroundResource(R.drawable.shape_buy_ticket_bg3);
					}
				} else {
					tv_program_price.setVisibility(View.VISIBLE);
					tv_buy.setText("去购票");
					tv_buy.setTextColor(mContext.getResources().getColor(R.color.common_alpha_black));
					tv_buy.setBackgroundResource(R.drawable.shape_buy_ticket_bg1);
				}
			}
			// A lowest price of zero or less shows 暂无票价 at 22 sp. Otherwise "180" becomes "¥ 180
			// 起" at 12 sp, with the "¥ 180" part highlighted.
			if (NumberUtils.toDouble(childModel.getLowest_price()) <= 0) {
				tv_program_price.setTextSize(22);
				tv_program_price.setText("暂无票价");
			} else {
				tv_program_price.setTextSize(12);
				String priceStr = "¥ " + childModel.getLowest_price() + " 起";
				SpannableStringBuilder style = TextHelper.highlightText(mContext, priceStr, "¥ " + childModel.getLowest_price(), R.style.mainColor_text);
				tv_program_price.setText(style);
			}
		}
	}

	/**
	 * Parses the description HTML with Jsoup and gives every img width 100% and auto height. It
	 * then puts a style block in front of the serialized document; blank input returns "".
	 */
	private String getNewContent(String htmltext) {
		if (!TextHelper.isBlank(htmltext)) {
			Document doc = Jsoup.parse(htmltext);
			for (Element element : doc.select("img")) {
				element.attr("width", "100%").attr("height", "auto");
			}
			String head = "<style type=\"text/css\"> " + "img { "
					+ "width:100%; " + "height:auto; " + "} " + "body { "
					+ "margin:0px; " + "word-wrap:break-word; "
					+ "font-size: 18px; " + "color: #656565; line-height: 28px;"
					+ " } " + "</style>";
			return head + doc.toString();
		}
		return "";
	}

	/**
	 * Rebuilds every comment row from commentlist, wiring each row's praise button. It runs after
	 * a load and after each praise success; a null or empty list only shows the no-comment layout
	 * and does not clear rows already there.
	 */
	private void updateCommentList() {
		if (commentlist != null && commentlist.size() > 0) {
			rl_no_comment.setVisibility(View.GONE);
			if (ll_comment_list != null) {
				ll_comment_list.removeAllViews();
				for (int i = 0; i < commentlist.size(); i++) {
					ProgramCommentItemBean commentItj = commentlist.get(i);
					View commentItemView = View.inflate(mContext, R.layout.adapter_program_comment_item_layout, null);
					NetCircleImageView circle_image_view = (NetCircleImageView) commentItemView.findViewById(R.id.circle_image_view);
					circle_image_view.setImageUrl(commentItj.getHeader(), VolleyHelper.getImageLoader());
					TextView tv_nick_name = (TextView) commentItemView.findViewById(R.id.tv_nick_name);
					tv_nick_name.setText(commentItj.getNick_name());
					TextView tv_comment_content = (TextView) commentItemView.findViewById(R.id.tv_comment_content);
					tv_comment_content.setText(commentItj.getComment_content());
					TextView tv_comment_time = (TextView) commentItemView.findViewById(R.id.tv_comment_time);
					tv_comment_time.setText(DateUtils.formatDotDateTimeSec(commentItj.getCreated_at()));
					RatingBar rating_bar = (RatingBar) commentItemView.findViewById(R.id.rating_bar);
					// Star values are turned into whole-number ratings through
					// NumberUtils.toInteger.
					rating_bar.setRating(NumberUtils.toInteger(commentItj.getStar()));
					ImageView iv_delete_btn = (ImageView) commentItemView.findViewById(R.id.iv_delete_btn);
					iv_delete_btn.setTag(commentItj.getId());
					iv_delete_btn.setVisibility(View.GONE);
					RelativeLayout rl_praise_btn = (RelativeLayout) commentItemView.findViewById(R.id.rl_praise_btn);
					// The bean is stored as the tag and read back in the click, so each listener
					// acts on its own row's comment.
					rl_praise_btn.setTag(commentItj);
					rl_praise_btn.setOnClickListener(new DebouncedClickListener() {
						@Override
						public void onMultiClick(View view) {
							// A logged-in user sends the opposite of the current praise state: "1"
							// sends "0", any other value sends "1". A logged-out user is sent to
							// login instead.
							if (app.isLogining()) {
								ProgramCommentItemBean itj = (ProgramCommentItemBean) view.getTag();
								vmodel.praiseProgramComment(itj.getId(),
										app.getLoginUserId(),
										"1".equals(itj.getIs_praise()) ? "0" : "1");

							} else {
								ActivityNavigator.openLoginNewForResult(ProgramNewDetailActivity.this, LOGIN_RESULT_CODE);
							}
						}
					});
					ImageView iv_praise_btn = (ImageView) commentItemView.findViewById(R.id.iv_praise_btn);
					TextView tv_praise_num = (TextView) commentItemView.findViewById(R.id.tv_praise_num);
					tv_praise_num.setText(commentItj.getPraise_num());
					iv_praise_btn.setSelected("1".equals(commentItj.getIs_praise()) ? true : false);
					View line = commentItemView.findViewById(R.id.comment_item_line);
					// Only the last row hides its separator; every other row shows it explicitly.
					if (i == commentlist.size() - 1) {
						line.setVisibility(View.INVISIBLE);
					} else {
						line.setVisibility(View.VISIBLE);
					}
					ll_comment_list.addView(commentItemView, ll_comment_list.getChildCount());
				}
			}
		} else {
			rl_no_comment.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void resovleListenerEvent(int type, Object obj) {
		switch (type) {
		// A failed load shows the message and closes the page.
		case -1:
			Toast.makeText(this, (String) obj, Toast.LENGTH_SHORT).show();
			finish();
			break;
		case ReserveVModel.SUBMIT_RESERVE_DATA_ERROR:// 预约请求接口异常
			DialogUtils.dismiss(mProgressDialog);
			Toast.makeText(this, (String) obj, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			model = (ProgramSessionModel) obj;
			// model.getData() must be non-null on success, since both the program and the city
			// groups are read from it.
			programModel = model.getData().getProgram();

			List<ProgramSessionGroupModel> glist = model.getData().getCity_group();
			updateProgramDetail(programModel);
			// At least one city group is required; with none the page shows 暂无场次 and closes, so
			// the loading layout is never hidden.
			if (glist != null && glist.size() > 0) {
				mEmptyLayout.hideAll();// 加载成功
				scenesAdapter.setData(glist);
				scenesAdapter.notifyDataSetChanged();
				// Every load, reloads included, selects position 0 and fills the scene info from
				// it, so an earlier city choice is dropped.
				scenesAdapter.UpdateItemSelectState(0);
				switchScenesInfo(scenesAdapter.getItembyPosition(0));
				commentlist = model.getData().getComment_list();
				updateCommentList();
			} else {
				Toast.makeText(this, "暂无场次", Toast.LENGTH_SHORT).show();
				finish();
			}
			break;
		case ReserveVModel.SUBMIT_RESERVE_DATA_SUCCESS:// 预约成功
			DialogUtils.dismiss(mProgressDialog);
			ToastUtils.showShortToast((String) obj);
			popDismiss();
			break;
		case ProgramSessionVModel.PROGRAM_LIKE_ERR:
			ToastUtils.showShortToast("提交失败！");
			break;
		case ProgramSessionVModel.PRAISE_PROGRAM_COMMENT_ERROR:
			ToastUtils.showShortToast("点赞失败!");
			break;
		// The like state is flipped locally without refetching: "1" becomes "0" and anything else
		// becomes "1"; the whole detail section is then redrawn.
		case ProgramSessionVModel.PROGRAM_LIKE_OK:
			String is_look = programModel.getIs_look();
			programModel.setIs_look("1".equals(is_look) ? "0" : "1");
			updateProgramDetail(programModel);
			break;
		case ProgramSessionVModel.PRAISE_PROGRAM_COMMENT_SUCCESS:
			/** 点赞数量计算 */
			String id = (String) obj;
			for (ProgramCommentItemBean item : commentlist) {
				if (item.getId().equals(id)) {
					String is_praise;
					// A null state counts as "0". An empty state stops the search with no change,
					// but the list is still redrawn below.
					if (item.getIs_praise() == null) {
						is_praise = "0";
					} else {
						is_praise = item.getIs_praise();
					}
					if (TextHelper.isBlank(is_praise))
						break;
					// "0" becomes praised and the count goes up, so "5" becomes "6"; any other
					// non-blank state becomes "0" and the count goes down. praise_num must parse
					// as an integer.
					boolean is_like = "0".equals(is_praise) ? true : false;
					item.setIs_praise(is_like ? "1" : "0");
					if (is_like)
						item.setPraise_num((Integer.parseInt(item.getPraise_num()) + 1) + "");
					else
						item.setPraise_num((Integer.parseInt(item.getPraise_num()) - 1) + "");
					break;
				}
			}
			updateCommentList();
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
			finish();
			break;
		case R.id.iv_share:// 分享
			map_ekv.clear();
			map_ekv.put("Ticketpage", "分享");
			MobclickAgent.onEvent(this, "Ticketpage", map_ekv);
			// Sharing needs a loaded model. The link is mobileBaseUrl plus activeDetail.html with
			// the program uuid as id, and share_flag 2 is set on the model.
			if (model == null)
				return;
			ProgramModel pmodel = model.getData().getProgram();
			ShareModel sModel = new ShareModel(pmodel.getTitle(), "看演出，上唯票", UrlConstants.mobileBaseUrl + "activeDetail.html?id=" + pmodel.getUuid(), pmodel.getPortrait_id());
			sModel.setShare_flag(2);
			sModel.setShare_id(pmodel.getUuid());
			ShareUtils shareUtils = new ShareUtils(this, sModel);
			shareUtils.show();
			break;
		case R.id.iv_server:
			map_ekv.clear();
			map_ekv.put("Ticketpage", "在线客服");
			MobclickAgent.onEvent(this, "Ticketpage", map_ekv);
			// Logged-in users get a chat opened with the program number and title, but only when
			// the IM kit is available. Before data loads a new ProgramModel supplies those values.
			if (app.isLogining()) {
				ProgramModel programModel = new ProgramModel();
				if (model != null)
					programModel = model.getData().getProgram();
				if (ImChatHelper.getInstance().getIMKit() != null)
					ImChatHelper.getInstance().openChat(this, "节目编号:" + programModel.getUuid() + "\n节目标题:" + programModel.getTitle());
			} else {
				ActivityNavigator.openLoginNewForResult(this, LOGIN_REQUEST_TELEPHONE);
			}
			break;
		case R.id.tv_buy:
			map_ekv.clear();
			map_ekv.put("Tfastbuy", "票品详情页立即购买");
			MobclickAgent.onEvent(this, "Tfastbuy", map_ekv);
			if (app.isLogining()) {
				// Acts on the scene selected at click time; with no scene selected nothing
				// happens.
				session = childModel;
				if (session != null) {
					if (Integer.parseInt(session.getTicket_count()) == 0) {
						if ("1".equals(session.getIs_reserve())) {// 智能抢票
							map_ekv.clear();
							map_ekv.put("Ticketpage", "智能抢票");
							MobclickAgent.onEvent(this, "Ticketpage", map_ekv);
							ActivityNavigator.openNewReserve(this, session.getUuid());
						} else {// 预约
							map_ekv.clear();
							map_ekv.put("Ticketpage", "预约");
							MobclickAgent.onEvent(this, "Ticketpage", map_ekv);
							// The login user_name and nick_name fill the same argument positions
							// that the popup submit fills with the typed phone and name.
							mReserveVModel.submitReserveInfo("", "", programId, session.getUuid(), "", "", "", "2", app.getUserData().getUser_name(), app.getUserData()
									.getNick_name(), "", "");
						}
					} else {
						map_ekv.clear();
						map_ekv.put("Ticketpage", "立即购买");
						MobclickAgent.onEvent(this, "Ticketpage", map_ekv);
						toTicket(session);
					}
				}
			} else {
				// The scene is captured before sending the user to login so that LOGIN_REQUEST_BUY
				// can replay the purchase with it.
				session = childModel;
				if (session != null)
					session.getBespeak_write();
				ActivityNavigator.openLoginNewForResult(this, LOGIN_REQUEST_BUY);
			}
			break;
		case R.id.rl_program_like:
			map_ekv.clear();
			map_ekv.put("Ticketpage", "想看");
			MobclickAgent.onEvent(this, "Ticketpage", map_ekv);
			if (app.isLogining()) {
				session = childModel;
				// Liking requires a selected scene, which also means programModel is already
				// loaded; it sends the opposite of is_look.
				if (session != null) {
					vmodel.likeProgram(programId, "1".equals(programModel.getIs_look()) ? "0" : "1");
				}
			} else {
				ActivityNavigator.openLoginNewForResult(this, LOGIN_REQUEST_LIKE);
			}

			break;
		case R.id.fl_desc_more:
			map_ekv.clear();
			map_ekv.put("Ticketpage", "演出介绍");
			MobclickAgent.onEvent(mContext, "Ticketpage", map_ekv);
			// The raw description is passed on, not the styled HTML from getNewContent.
			if (programModel == null)
				return;
			Intent intent_desc_more = new Intent(mContext, ProgramDescriptionActivity.class);
			intent_desc_more.putExtra("program_description", programModel.getDescription());
			mContext.startActivity(intent_desc_more);
			break;
		case R.id.fl_comment_more:
		case R.id.tv_command_more:
			map_ekv.clear();
			map_ekv.put("Ticketpage", "网友点评");
			MobclickAgent.onEvent(mContext, "Ticketpage", map_ekv);
			if (programModel == null || programModel.getUuid() == null) {
				ToastUtils.showShortToast(mContext, "节目信息有误");
				return;
			}
			// With comments present, the full comment list opens and its return reloads the page.
			// With none, the write screen opens directly, after a login if needed.
			if (commentlist != null && commentlist.size() > 0) {
				ActivityNavigator.openNewProgramCommentForResult(this, programModel.getUuid(),
						programModel.getTitle(),
						programModel.getPortrait_id(),
						TO_COMMENT_LIST_REQUEST_CODE);
			} else {
				if (app.isLogining()) {
					Intent intent = new Intent(mContext, PostProgramCommentActivity.class);
					intent.putExtra("program_id", programId);
					startActivityForResult(intent, TO_POST_PROGRAM_COMMENT_RESULT_CODE);
				} else {
					ActivityNavigator.openLoginNewForResult(this, LOGIN_RESULT_TOWRITE);
				}
			}
			break;
		case R.id.iv_close_btn:
			popDismiss();
			break;
		case R.id.tv_submit:
			// The session id comes from the tag set by setPopData, so setPopData must run for a
			// session before the popup is submitted.
			String sessionId = tv_submit.getTag().toString();
			if (TextHelper.isBlank(et_name.getText().toString())) {
				Toast.makeText(this, "请输入登记姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextHelper.isBlank(et_telephone.getText().toString()) || !TextHelper.isPhoneNumber(et_telephone.getText().toString())) {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			// Submitting shows the non-cancelable progress dialog; both reserve result codes
			// dismiss it.
			if (mProgressDialog != null)
				mProgressDialog.show();
			mReserveVModel.submitReserveInfo("", "", programId, sessionId, "", "", "", "2", et_telephone.getText().toString(), et_name.getText().toString(), "", "");
			break;
		default:
			break;
		}
	}

	/**
	 * Request codes passed to the login and comment screens and matched in onActivityResult.
	 */
	public static final int LOGIN_REQUEST_BUY = 100;
	public static final int LOGIN_REQUEST_TELEPHONE = 101;
	public static final int LOGIN_RESULT_CODE = 102;
	public static final int LOGIN_REQUEST_LIKE = 103;
	public static final int LOGIN_REQUEST_PRAISE = 104;
	public static final int TO_POST_PROGRAM_COMMENT_RESULT_CODE = 105;
	public static final int LOGIN_RESULT_TOWRITE = 106;
	public static final int TO_COMMENT_LIST_REQUEST_CODE = 107;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Replays the tv_buy branch with the saved session, without the analytics events the click
		// sent.
		case LOGIN_REQUEST_BUY:
			if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
				if (session != null) {
					if (Integer.parseInt(session.getTicket_count()) == 0) {
						if ("1".equals(session.getIs_reserve())) {// 智能抢票
							ActivityNavigator.openNewReserve(this, session.getUuid());
						} else {// 预约
							mReserveVModel.submitReserveInfo("", "", programId, session.getUuid(), "", "", "", "2", app.getUserData().getUser_name(), app.getUserData()
									.getNick_name(), "", "");
						}
					} else {
						toTicket(session);
					}
				}
			}
			break;
		case LOGIN_REQUEST_TELEPHONE:
			if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
				if (ImChatHelper.getInstance().getIMKit() != null)
				{
					ProgramModel chatModel = model == null ? new ProgramModel() : model.getData().getProgram();
					ImChatHelper.getInstance().openChat(this, "节目编号:" + chatModel.getUuid() + "\n节目标题:" + chatModel.getTitle());
				}
			}
			break;
		case LOGIN_RESULT_TOWRITE:
			if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
				Intent intent = new Intent(mContext, PostProgramCommentActivity.class);
				intent.putExtra("program_id", programId);
				startActivityForResult(intent, TO_POST_PROGRAM_COMMENT_RESULT_CODE);
			}
			break;
		case TO_POST_PROGRAM_COMMENT_RESULT_CODE:
			// Reloading refetches the whole page, which resets the city selection to the first
			// entry.
			vmodel.getProgramSessionData(programId, sceneId);
			break;
		case TO_COMMENT_LIST_REQUEST_CODE:
			vmodel.getProgramSessionData(programId, sceneId);
			break;
		default:
			break;
		}
	}

	/** 初始化弹窗 */
	public void initPopWindow() {
		// The progress dialog cannot be cancelled by back or by an outside touch, so only a
		// reserve result can dismiss it.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在提交预定...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);
		if (pop == null) {
			pop = new PopupWindow(this);
		}
		View content_view = getLayoutInflater().inflate(
				R.layout.pop_ticket_appoint, null);
		pop_parent = (RelativeLayout) content_view.findViewById(R.id.pop_parent);
		pop_root = (LinearLayout) content_view.findViewById(R.id.pop_root);
		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable together with focusable and outside-touchable lets touches outside
		// the window dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(content_view);

		content_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches above pop_root inside pop_parent count as outside: with a parent of 1200
				// and a root of 500, a down event at y below 700 closes the popup. Every touch is
				// consumed.
				int popupHeight = pop_parent.getHeight() - pop_root.getHeight();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (y < popupHeight) {// 如果点击了非popWin区域，则ExitPop
						popDismiss();
					}
				}
				return true;
			}
		});
		content_view.findViewById(R.id.iv_close_btn).setOnClickListener(this);
		tv_name_pop = (TextView) content_view.findViewById(R.id.tv_name_pop);
		et_name = (EditText) content_view.findViewById(R.id.et_name);
		et_telephone = (EditText) content_view.findViewById(R.id.et_telephone);
		tv_submit = (TextView) content_view.findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);
	}

	/**
	 * Prefills the popup with the user's nick_name and user_name and tags the submit button with
	 * the session uuid that tv_submit later sends.
	 */
	private void setPopData(ProgramSessionChildModel session) {
		tv_name_pop.setText(programName);
		et_name.setText(app.getUserData().getNick_name());
		et_telephone.setText(app.getUserData().getUser_name());
		tv_submit.setTag(session.getUuid());
	}

	/**
	 * 关闭弹窗
	 */
	public void popDismiss() {
		// Does nothing if the popup is not showing, so the reserve-success path can call it either
		// way.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
		if (pop_root != null) {
			pop_root.clearAnimation();
		}
	}

	/**
	 * A null session only shows 数据有误; otherwise the ticket selection screen opens for the session
	 * uuid.
	 */
	public void toTicket(ProgramSessionChildModel session) {
		if (session == null) {
			Toast.makeText(this, "数据有误", Toast.LENGTH_SHORT).show();
		} else {
			ActivityNavigator.openTicketSelect(ProgramNewDetailActivity.this,session.getUuid());
		}
	}

	/**
	 * Marks the tapped city selected, logs the switch and refills the scene info from that entry.
	 */
	CityProgramAdapter.OnItemClickListener cityitemlistener = new CityProgramAdapter.OnItemClickListener() {

		@Override
		public void onItemClick(View view, int position) {
			scenesAdapter.UpdateItemSelectState(position);
			CityScenesModel scenesModel = scenesAdapter.getItembyPosition(position);
			map_ekv.clear();
			map_ekv.put("Ticketpage", "城市切换");
			MobclickAgent.onEvent(mContext, "Ticketpage", map_ekv);
			switchScenesInfo(scenesModel);
		}
	};
	/**
	 * Both are set in initPopWindow and used by the touch listener to work out the outside-touch
	 * height.
	 */
	private LinearLayout pop_root;
	private RelativeLayout pop_parent;
	/**
	 * Icons for the notice rows, indexed by notice position in updateProgramDetail.
	 */
	private int[] noticeImgs = { R.drawable.ic_buy_explain_select, R.drawable.ic_buy_explain_exchange, R.drawable.ic_buy_explain_children, R.drawable.ic_buy_explain_15min,
			R.drawable.ic_buy_explain_lose };
	private View activityView;

	@Override
	protected void onDestroy() {
		// The null check covers pages closed in onCreate before initView ran. The WebView is
		// removed from its parent before it is stopped and destroyed, and any Throwable during
		// teardown is caught so it does not escape onDestroy.
		super.onDestroy();
		if (wv_introduce_content != null) {
			try {
				ViewParent parent = wv_introduce_content.getParent();
				if (parent != null) {
					((ViewGroup) parent).removeView(wv_introduce_content);
				}
				wv_introduce_content.stopLoading();
				wv_introduce_content.getSettings().setJavaScriptEnabled(false);
				wv_introduce_content.clearHistory();
				wv_introduce_content.clearView();
				wv_introduce_content.removeAllViews();

				wv_introduce_content.destroy();
			} catch (Throwable e) {

			}
		}
	}
}
