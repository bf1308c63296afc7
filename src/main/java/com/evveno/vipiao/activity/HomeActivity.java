/*
 * Drives the app's main screen: a pull-to-refresh, paged program list headed by a banner pager and
 * a row of presale cards, plus a side drawer whose entries swap fragments into a second container.
 * On creation it binds the layout to a HomeViewModel, routes any launch intent (deep link, ad
 * jump, order or card shortcut) and requests banner, list and update data. Results come back
 * through resovleListenerEvent as integer codes and are applied to the views. The city code and
 * page number live in fields shared by refresh, paging and the city picker result, while login
 * changes, collection changes and a local logout broadcast feed back into the list or the drawer
 * selection.
 */
package com.evveno.vipiao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.android.textutil.AppUtils;
import com.android.textutil.FileUtils;
import com.android.textutil.StorageManager;
import com.android.textutil.DisplayUtils;
import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.android.net.CacheBitmapTask;
import com.android.net.RequestString;
import com.android.net.VolleyHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.AppConfig;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.adapter.BannerPageAdapter;
import com.evveno.vipiao.adapter.ProgramAdapter;
import com.evveno.vipiao.base.BaseFragmentActivity;
import com.evveno.vipiao.fragment.MineFragment;
import com.evveno.vipiao.fragment.MyAddressFragment;
import com.evveno.vipiao.fragment.MyCardCouponsFragment;
import com.evveno.vipiao.fragment.MyCollectionFragment;
import com.evveno.vipiao.fragment.MyOrdersFragment;
import com.evveno.vipiao.fragment.SettingFragment;
import com.evveno.vipiao.model.PreScaleCardModel;
import com.evveno.vipiao.model.ProgramDataItem;
import com.evveno.vipiao.model.UpdateModel;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.utils.CustomDialog;
import com.evveno.vipiao.utils.ImageLoadHelper;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CollectionVModel;
import com.evveno.vipiao.viewmodel.HomeViewModel;
import com.evveno.vipiao.viewmodel.PcaModeler;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.indicator.CirclePageIndicator;
import com.evveno.widget.jazzlistview.RefreshListView;
import com.evveno.widget.slidingmenu.SlidingMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Serves as the callback target for list item clicks, application collection changes, view-model
 * events, bottom-of-list paging and the sliding menu, so all of those objects call back into this
 * one activity.
 */
public class HomeActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener,VipiaoApplication.OnCollectionListener,ViewBinderListener,RefreshListView.OnScrollBottomCallBack,SlidingMenu.OnOpenListener{

	/**主界面**/
	private ViewPager mViewPager;//广告条容器
	private CirclePageIndicator indicator;
	
	
	DrawerLayout drawerLayout;
	
	private ImageView header;
	
	private TextView userName;
	
	private View login;
	
	private LinearLayout mContentLinearLayout;
	
	private LinearLayout mLinearLayout;
	
	private TextView titleTv;

	 private BannerPageAdapter bannerPageAdapter;
	
	public HomeViewModel mHomeViewModel;
	
	private CollectionVModel mCollectionViewModel;
	
	private EmptyLayout mEmptyLayout;
	
	private ProgramAdapter mProgramAdapter;
	
	private RefreshListView mListView;
	/**
	 * Page last requested from the list API; getHomeData resets it to 1 and each bottom-scroll
	 * load adds one before requesting, so the first load after a refresh asks for page 2 with
	 * page_size 10 items.
	 */
	private int page = 1;
	private int page_size = 10;
	
	
	private SwipeRefreshLayout mSwipeLayout;
	
	YWIMKit mIMKit;
	
	private YWIMCore mYWIMCore;
	
	/**
	 * Request codes for startActivityForResult; this activity's onActivityResult handles only
	 * CITY_SELECT_CODE and passes every other code to the superclass.
	 */
	public static final int SIGN_REQUEST_CODE = 10;
	
	public static final int IMAGE_REQUEST_CODE = 5;
	
	public static final int NAME_REQUEST_CODE = 6;
	
	public static final int EMAIL_REQUEST_CODE = 7;
	
	public static final int SEX_REQUEST_CODE = 8;
	
	public static final int COUPONS_SELECT_REQUEST_CODE = 2;
	
	public static final int PAY_SELECT_REQUEST_CODE = 3;
	
	public static final int TO_PAY_CODE = 4;
	
	/**
	 * City code sent with every list request; it stays empty until the city picker returns, and
	 * locationCity below drives the title, which shows 全国 while that name is blank.
	 */
	private String locationCityCode = "";
	
	private String locationCity = "";
	
	private String locationCityTemp = "";
	
	public static final int CITY_SELECT_CODE = 1;
	
	public static final int COUPONS_PASS_WORD_REQUEST_CODE = 9;
	
	private String coorType = "gcj02";
	
	private LinearLayout mAddPreScaleCardLinearLayout;
	
	private List<PreScaleCardModel.Data.PresaleCouPons> mPreScaleCardInfoList;
	
	/**
	 * Message codes for the handler: SET adds a presale card view, REMOVE deletes the view tagged
	 * with the card's code.
	 */
	public static final int SET_PRE_SCALE_VIEW = 0;
	public static final int REMOVE_PRE_SCALE_VIEW = 1;
	
	/**
	 * Keeps the drawer header in step with login state: a non-null body shows the nickname and
	 * avatar, null shows the login prompt and the default avatar. The list adapter is refreshed in
	 * both cases.
	 */
	private VipiaoApplication.OnUserLoginListener userListener = new VipiaoApplication.OnUserLoginListener() {

		@Override
		public void onLoginOrLogout(UserDataModel.BodyItem mBodyItem) {
			if(mProgramAdapter != null){
				mProgramAdapter.notifyDataSetChanged();
			}
			
			if(mBodyItem != null){
				login.setVisibility(View.GONE);
				userName.setVisibility(View.VISIBLE);
				userName.setText(mBodyItem.getNick_name());
				ImageLoadHelper.loadSideBarHead(header, mBodyItem.getHeader());
			}else{
				login.setVisibility(View.VISIBLE);
				userName.setVisibility(View.GONE);
				header.setImageResource(R.drawable.main_side_bar_head);
			}
		}
	};
	
	/**
	 * Setup runs first, so the home screen and its data requests already exist beneath any screen
	 * that the two intent handlers then start on top of it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        initActivity();
        initSchemeData();
        AdImageJump();
	}
	
	
	/**
	 * Handles an ad tap forwarded in the launch intent: action "2" opens the URL in AdActivity,
	 * "3" opens it in an external browser and "4" opens the program detail screen; any other
	 * action, or a missing extra, does nothing.
	 */
	public void AdImageJump(){
		Intent intent =  getIntent();
		String action = intent.getStringExtra("action");
		if("2".equals(action)){ //广告图片跳转
			String link_url_ad = getIntent().getStringExtra("link_url");
			if(link_url_ad!=null){
				Intent intent_ad = new Intent(HomeActivity.this,AdActivity.class);
				intent_ad.putExtra("link_url_ad", link_url_ad);
				startActivity(intent_ad);
			}
		}else if("3".equals(action)){
			String link_url_ad = getIntent().getStringExtra("link_url");
			if(link_url_ad!=null){
				Intent intent_out_ad = new Intent();        
				intent_out_ad.setAction("android.intent.action.VIEW");
				intent_out_ad.addCategory("android.intent.category.BROWSABLE");
				// Targets the stock browser first; if no such component resolves, clearing the
				// component lets the system pick any app that can view the URL.
				intent_out_ad.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				Uri content_url = Uri.parse(link_url_ad);
				intent_out_ad.setData(content_url);
				if (intent_out_ad.resolveActivity(getPackageManager()) == null) {
					intent_out_ad.setComponent(null);
				}
				startActivity(intent_out_ad);
			}
		}else if("4".equals(action)){
			String mProgramId = getIntent().getStringExtra("mProgramId");
			if(mProgramId!=null){
				Intent intent_out_ad = new Intent(HomeActivity.this,ProgramDetailActivity.class);
				intent_out_ad.putExtra("program_id", mProgramId);
				startActivity(intent_out_ad);
			}
		}
	}
	
	/**
	 * Both view models are built before binding because the layout binding and the list adapter
	 * take them. initView must run before the empty-layout calls, and initListView before
	 * getHomeData, since those use mEmptyLayout and mListView.
	 */
	private void initActivity() {
		
		mHomeViewModel = new HomeViewModel();
		mHomeViewModel.setListener(this);
		
		mCollectionViewModel = new CollectionVModel(app);
		mCollectionViewModel.setListener(this);
		
		inflateAndBind(R.layout.activity_home, mHomeViewModel);
		initView();
		setExitWithToast(true);
		initListView();
		
		mEmptyLayout.setEmptyViewRes(R.layout.home_empty_layout);
		
		mEmptyLayout.showLoading();
		
		app.registerOnUserLoginListener(userListener);
		
		app.registerOnCollectionListener(this);

		registerPushReceiver();
		
		((TextView)findViewById(R.id.title_text)).setText(TextHelper.isBlank(locationCity)? "全国":locationCity);
		
		getHomeData(locationCityCode);
		// The city list JSON is requested only when its cached file is missing, and the cache
		// directory is created before PcaModeler is asked for the data.
		File cityJsonFile = StorageManager.getFile(this, getResources().getString(R.string.city_json_path));
		if(!cityJsonFile.exists()){
			new File(FileUtils.getCacheDir(HomeActivity.this)).mkdirs();
			new PcaModeler(this).getPcaData();
		}
		
		Intent intent = getIntent();
		
		
		// Shortcut intents from other screens open the orders or card panel directly, passing the
		// payment, order id or is_from_order values through to the fragment.
		if(TextUtils.equals(intent.getAction(), "to_my_order_action")){
			ordersClick(findViewById(R.id.main_side_bar_orders_root),intent.getBooleanExtra("pay_success", false),intent.getStringExtra("order_id"));
		}
		
		if(TextUtils.equals(intent.getAction(), "to_my_card_action")){
			couponClick(findViewById(R.id.main_side_bar_coupon_root),intent.getBooleanExtra("is_from_order", false));
		}
		
		/**检测更新**/
		mHomeViewModel.getUpdateData();
	}
	
	/**
	 * Reports the login outcome: a true status hands the model and credentials to the application
	 * and shows a success toast, a false status shows the server's message, and a null model is
	 * treated like a network error.
	 */
	private void onLoginSuccessful(UserDataModel mUserDataModel, final String account,final String pwd,final String userId) {
		if (mUserDataModel != null) {
			if (mUserDataModel.getStatusCode()) {
				app.onLoginSuccessful(mUserDataModel, account, pwd, userId);
				Toast.makeText(this, getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, mUserDataModel.getMessage(), Toast.LENGTH_LONG).show();
			}
		} else {
			onLoginError();
		}
	}
	
	private void onLoginError() {
		Toast.makeText(this, getResources().getString(R.string.login_error), Toast.LENGTH_LONG).show();
	}

	/**
	 * Posts the credentials as form fields to the login endpoint with response caching off; a JSON
	 * parse failure and a Volley error both end in the same error toast. The tag equals the URL,
	 * so the queue can cancel this request by that tag.
	 */
	public void login(final String user_name,final String pass_word){
	final String urlString = AppConfig.BASE_URL+"user/login";
		Log.d("getUserData", urlString);
		RequestString request = new RequestString(Request.Method.POST,
				urlString, String.class,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							Log.d("getUserData", response);
							 UserDataModel mUserDataModel = UserDataModel.getUserDataModel(response);
							 onLoginSuccessful(mUserDataModel,user_name,pass_word,"");
						} catch (JSONException e) {
							onLoginError();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						onLoginError();
					}

		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> parms = new Hashtable<String, String>();
				// Null credentials are sent as empty strings, since Hashtable throws on null
				// values.
				parms.put("user_name", user_name==null?"":user_name);
				parms.put("pass_word", pass_word==null?"":pass_word);
				return TextHelper.nonNullMap(parms);
			}
		};
		request.setShouldCache(false);
		request.setTag(urlString);
		VolleyHelper.getRequestQueue().add(request);
}
	
	
	/**
	 * Acts only when the launch carries both a scheme and a data URI: it starts an auto-login when
	 * saved credentials exist and no login is in progress, then maps ticket links to the program
	 * detail screen.
	 */
	public void initSchemeData() {
		Intent intent = getIntent();
		String uriStr = intent.getDataString();

		if (!TextHelper.isBlank(intent.getScheme())
				&& !TextHelper.isBlank(uriStr)) {
			//自动登录
			String user_name = mSharePreUtils.getUserName();
			String pass_word = mSharePreUtils.getPassword();
			
			if(!app.isLogining() && !TextHelper.isBlank(user_name) && !TextHelper.isBlank(pass_word)){
				login(mSharePreUtils.getUserName(), pass_word);
			}
			
			
			String regx = "/";// 正则表达式
			String arrays[] = uriStr.split(regx);
			
			Intent intent2;
			if(uriStr.indexOf("ticket")!=-1){
				if(arrays.length == 6){
					intent2 = new Intent(this, ProgramDetailActivity.class);
					intent2.putExtra("program_id", arrays[5]);
					
					startActivity(intent2);
				}
				
				if(arrays.length == 7){
					intent2 = new Intent(this, ProgramDetailActivity.class);
					intent2.putExtra("program_id", arrays[5]);
					intent2.putExtra("scene_id", arrays[6]);
					
					startActivity(intent2);
				}
			}
		}
	}
	
	/**
	 * Saves the ad image and target URLs in preferences and starts caching the image bitmap.
	 */
	private void initAdvertisingData(String picUrl,String link_url){
		mSharePreUtils.setAdImageUrl(picUrl);
		mSharePreUtils.setAdLinkUrl(link_url);
		CacheBitmapTask.loadBitmaps(this,picUrl);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header views occupy the first list positions, so once the banner header is added every
		// adapter row is shifted by one; for example a tap at list position 3 maps to adapter item
		// 2.
		position = position - mListView.getHeaderViewsCount();

		ProgramDataItem mProgramDataItem = mProgramAdapter.getItem(position);
		
		if (mProgramDataItem != null) {
			Intent intent = new Intent(HomeActivity.this, ProgramDetailActivity.class);
			// The detail screen opens on the first scene of the tapped program.
			intent.putExtra("program_id", mProgramDataItem.getScenes().get(0).getProgram_id());
			intent.putExtra("scene_id", mProgramDataItem.getScenes().get(0).getUuid());
			startActivity(intent);
		}
	}
	
	@Override
	public void onCollectionListener() {
		// Redraws the rows after the application reports a collection change.
		mProgramAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Removes the listeners and the local receiver registered in initActivity, so the
		// application and the broadcast manager stop holding this activity.
		super.onDestroy();
		
		app.unregisterOnUserLoginListener(userListener);
		app.unregisterOnCollectionListener(this);
		
		unRegisterPushReceiver();
	}
	
	
	/**
	 * 注册各个控件
	 */
	private void initView() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		
		header = (ImageView) findViewById(R.id.main_side_bar_head_img);
		
		login = findViewById(R.id.main_side_bar_login);
		
		userName = (TextView) findViewById(R.id.main_side_bar_user_name);
		
		mLinearLayout = (LinearLayout) findViewById(R.id.main_other_container_root);
		mContentLinearLayout = (LinearLayout) findViewById(R.id.main_content_container_root);
		
		titleTv = (TextView) findViewById(R.id.common_title_center_tv);
		
		findViewById(R.id.home_title_bg_rl).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//拦截点击，防止点击穿透到下层
			}
		});
		
		mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		// The empty and error states retry in the same way: show loading, then reload page one for
		// the current city.
		mEmptyLayout.setEmptyOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				getHomeData(locationCityCode);
			}
		});
		mEmptyLayout.setErrorOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				getHomeData(locationCityCode);
			}
		});
		
		// The recommended entry starts selected to match the visible list; the menu handlers
		// ignore taps on an entry that is already selected.
		findViewById(R.id.recommended_rl).setSelected(true);
	}
	
	private void initListView(){
		mListView =  (RefreshListView) findViewById(R.id.home_list_view);
		mListView.setOnScrollBottomCallBack(this);
		setupJazziness(0);
		
		mProgramAdapter = new ProgramAdapter(this, mCollectionViewModel,app);
		mListView.setAdapter(mProgramAdapter);
		mListView.setOnItemClickListener(this);
		
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		// Pull-to-refresh reloads the banners and the first list page and also re-requests the
		// presale cards, whose result is diffed against the cards already shown.
		mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mSwipeLayout.setRefreshing(true);
				getHomeData(locationCityCode);
				mHomeViewModel.getPreScaleCardListData();//获取新的预售景点数据
			}
		});
		mSwipeLayout.setColorScheme(R.color.common_main_color, R.color.common_main_black_color);
	}
	
	private void initViewPager(){
		// The header count check means the banner header is inflated and added only once, however
		// many banner results arrive, so the presale request inside also runs only with the first
		// banner result.
		if(mListView.getHeaderViewsCount() == 0){
			LayoutInflater mLayoutInflater = LayoutInflater.from(this);
			View header = mLayoutInflater.inflate(R.layout.home_view_pager, mListView,false);
			mListView.addHeaderView(header);
			mViewPager = (ViewPager) header.findViewById(R.id.recommonded_pager);
			mAddPreScaleCardLinearLayout = (LinearLayout) header.findViewById(R.id.add_pre_scale);
			mHomeViewModel.getPreScaleCardListData();//加载完数据后获取预售景点数据
			int width = DisplayUtils.getScreenWidth(HomeActivity.this);
			header.findViewById(R.id.recommonded_pager_root).getLayoutParams().width = width;
			// Keeps the banner at a 750:398 ratio of the screen width; a 1080 px wide screen gives
			// 1080*398/750 = 573 px after integer division.
			header.findViewById(R.id.recommonded_pager_root).getLayoutParams().height = width * 398/750;
			header.findViewById(R.id.recommonded_pager_root).requestLayout();
			bannerPageAdapter = new BannerPageAdapter(getSupportFragmentManager());
			mViewPager.setAdapter(bannerPageAdapter);
			indicator = (CirclePageIndicator) header.findViewById(R.id.recommonded_indicator);
			// While a finger is down or moving on the pager, pull-to-refresh is disabled so a
			// horizontal banner swipe is not taken as a refresh; lifting or cancelling re-enables
			// it. Returning false leaves the event to the pager itself.
			mViewPager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN://手指按下
						mSwipeLayout.setEnabled(false);
						break;
					case MotionEvent.ACTION_CANCEL://操作被终止
					case MotionEvent.ACTION_UP://手指松开
						mSwipeLayout.setEnabled(true);
						break;
					case MotionEvent.ACTION_MOVE://滑动
						mSwipeLayout.setEnabled(false);
						break;
					default:
						break;
					}

					return false;
				}

			});
		}
	}
	
	
	/**
	 * Starts a fresh load: re-enables paging, requests banners, resets to page 1 and restores the
	 * load-more footer that case 7 of resovleListenerEvent swaps out once the list runs out.
	 */
	private void getHomeData(String city_code){
		mListView.setCanLoad(true);
		mHomeViewModel.getBannerData();
		page = 1;
		mHomeViewModel.getHomeListDta(city_code,page,page_size);
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		View footView = mLayoutInflater.inflate(R.layout.more_foot_view, null);
		mListView.setFootView(footView);
	}
	
	/**
	 * The counter is advanced before the request, so each bottom-scroll load asks for the page
	 * after the last one requested.
	 */
	private void getMoreData(String city_code){
		page++;
		mHomeViewModel.getHomeListDta(city_code,page,page_size);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the drawer panel's fragment container is showing, Back returns to the recommended
		// list instead of leaving the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mLinearLayout.getVisibility() == View.VISIBLE) {
			recommendedClick(findViewById(R.id.recommended_rl));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setupJazziness(int effect) {
	}

	@Override
	public void onOpen() {}

	@Override
	public void upDragLoadMore() {
		getMoreData(locationCityCode);
	}
	
	/**
	 * Decides whether to prompt for an update. The value behind getLoginName stores the last
	 * server version seen; when it changes, the reminder count behind getMode restarts at 1. A
	 * prompt shows only while that count is within the server's reminds limit: with reminds 2 the
	 * first two checks prompt (count 1 becomes 2, then 2 becomes 3) and the third is skipped,
	 * which also clears the stored forced flag.
	 */
	public void showUpdateDialog(final UpdateModel.DataEntity.UpgradeEntity model){
		if(TextHelper.isBlank(mSharePreUtils.getLoginName()) || !TextUtils.equals(mSharePreUtils.getLoginName(), model.getVersion())){//如果没有保存版本号、当前保存版本号和服务器返回版本号不同，就更新保存的以下个版本号的提醒次数
			mSharePreUtils.setMode(1);
		}
		mSharePreUtils.setLoginName(model.getVersion());
		int mRemindCount = mSharePreUtils.getMode();//获取当前提醒次数
		
		// Only a server version newer than the installed version name, compared part by part,
		// prompts.
		if(mRemindCount <= model.getReminds()  && !TextHelper.isBlank(model.getVersion()) && AppUtils.compareVersion(model.getVersion(), AppUtils.getAppVersion2(this))>0){
			mSharePreUtils.setMode(++mRemindCount);
			// A forced flag saved during an earlier check keeps the update forced even when the
			// server no longer marks it that way.
			if(mSharePreUtils.getForcedUpdate() == 1){//如果已经强制更新保存过
				model.setForced(1);
			}
			CustomDialog mCustomDialog = null;
			// Both buttons of the forced dialog reset the reminder count and finish the activity,
			// with confirm opening the link first; in the normal dialog only confirm resets the
			// count and opens the link, and cancel just dismisses.
			if(model.getForced() == 1){
				mSharePreUtils.setForcedUpdate(1);
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setMessage(model.getDescription());
				builder.setTitle(new StringBuilder().append(model.getVersion()).append("版本更新提示").toString());
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mSharePreUtils.setMode(1);
						link(model.getLink_url());
						finish();
					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mSharePreUtils.setMode(1);
						finish();
					}
				});
				mCustomDialog = builder.create(R.layout.dialog_update_layout);
				// Neither Back nor an outside tap can dismiss the dialog, so one of its buttons
				// must be chosen; the normal branch sets the same flags.
				mCustomDialog.setCancelable(false);
				mCustomDialog.setCanceledOnTouchOutside(false);
			}else{
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setMessage(model.getDescription());
				builder.setTitle(new StringBuilder().append(model.getVersion()).append("更新提示").toString());
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mSharePreUtils.setMode(1);
						link(model.getLink_url());
						dialog.dismiss();
					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				mCustomDialog = builder.create(R.layout.dialog_update_layout);
				mCustomDialog.setCancelable(false);
				mCustomDialog.setCanceledOnTouchOutside(false);
			}

			if(mCustomDialog != null && !mCustomDialog.isShowing()){
				mCustomDialog.show();
			}
		}else{
			mSharePreUtils.setForcedUpdate(0);
		}
	}
	
	/**
	 * Hands the URL to whichever app can view it.
	 */
	private void link(String link_url){
		Intent mIntent = new Intent(Intent.ACTION_VIEW);
		mIntent.setData(Uri.parse(link_url));
		startActivity(mIntent);
	}

	/**
	 * Dispatches view-model events by code: 1 is the banner result, HOME_LIST_SUCCESS and
	 * HOME_LIST_ERROR are list outcomes, -1 stops the refresh indicators and clears the empty view
	 * margin, 3 opens the drawer, 4 opens search, 5 opens the city picker, 6 scrolls to the top, 7
	 * ends paging, 8 carries the update check, PRESALE_CARDS_SUCCESS the presale cards, and 108
	 * and 109 show collection toasts.
	 */
	@Override
	public void resovleListenerEvent(int code, Object data) {
		switch (code) {
		case 1:
			// With no banners the empty view sits at the top. With banners, initViewPager must run
			// before bannerPageAdapter and indicator are used, and the empty view's top margin is
			// set to the banner height so it starts below the banner.
			if(mHomeViewModel.getBannerModel().getData() == null || mHomeViewModel.getBannerModel().getData().getBanners().isEmpty()){
				((LinearLayout.LayoutParams) mEmptyLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
			}else{
				initViewPager();
				bannerPageAdapter.setData(mHomeViewModel.getBannerModel().getData().getBanners());
				bannerPageAdapter.notifyDataSetChanged();
				indicator.setViewPager(mViewPager);//刷新指示器
				mSwipeLayout.setRefreshing(false);
				int width = DisplayUtils.getScreenWidth(HomeActivity.this);
				((LinearLayout.LayoutParams) mEmptyLayout.getLayoutParams()).setMargins(0, width * 398/750, 0, 0);
			}
			mListView.completeRefresh();
			break;
		case HomeViewModel.HOME_LIST_SUCCESS:
			mListView.completeRefresh();
			// Each level of the model is null-checked, so a missing data object or program list
			// counts as empty, which clears the adapter and shows the empty state.
			boolean hasData =  mHomeViewModel.getHomeTicketModel() != null
					&& mHomeViewModel.getHomeTicketModel().getData()  != null
					&& mHomeViewModel.getHomeTicketModel().getData().getPrograms() != null
					&& !mHomeViewModel.getHomeTicketModel().getData().getPrograms().isEmpty();
			if(hasData){
				mProgramAdapter.setList(mHomeViewModel.getHomeTicketModel().getData().getPrograms());
				mProgramAdapter.notifyDataSetChanged();
				mSwipeLayout.setRefreshing(false);
				mEmptyLayout.hideAll();
			}else{
				mProgramAdapter.setList(null);
				mProgramAdapter.notifyDataSetChanged();
				mSwipeLayout.setRefreshing(false);
				mEmptyLayout.showEmpty();
			}
			break;
		case -1:
			mListView.completeRefresh();
			mSwipeLayout.setRefreshing(false);
			((LinearLayout.LayoutParams) mEmptyLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
			break;
		case HomeViewModel.HOME_LIST_ERROR:
			mSwipeLayout.setRefreshing(false);
			mEmptyLayout.showError();
			mListView.completeRefresh();
			break;
		case 3:
			// 3 is the value of Gravity.LEFT, so the drawer on the left edge opens.
			drawerLayout.openDrawer(3);
			break;
			
		case 4:
			startActivity(new Intent(this, SearchActivity.class));
			break;
		case 5:
			Intent intent =	new Intent(this, CitySelectActivity.class);
			// The picker is given the nationwide label when no city has been chosen.
			intent.putExtra("location_city", TextHelper.isBlank(locationCity) ? "全国":locationCity);
			startActivityForResult(intent, CITY_SELECT_CODE);
			break;
		case 6:
			if(mListView != null){
				mListView.smoothScrollToPosition(0);
			}
			break;
		case 7:
			// Puts in the end-of-list footer and stops bottom-scroll loading until the next
			// getHomeData call re-enables it.
			LayoutInflater mLayoutInflater=LayoutInflater.from(this);
			View bottomView = mLayoutInflater.inflate(R.layout.nothing_foot_view, null);
			mListView.setFootView(bottomView);
			mListView.setCanLoad(false);
			break;
		case 8://检测更新回调
			UpdateModel mUpdateModel = (UpdateModel)data;
			// Only a successful response that carries an upgrade entry reaches the dialog logic.
			if(mUpdateModel != null  && mUpdateModel.getStatusCode() && mUpdateModel.getData() != null && mUpdateModel.getData().getUpgrade() != null){
				showUpdateDialog(mUpdateModel.getData().getUpgrade());
			}
			break;
		case HomeViewModel.PRESALE_CARDS_SUCCESS://获取预售景点
			mPreScaleCardInfoList = (List<PreScaleCardModel.Data.PresaleCouPons>) data;
			setPreScaleCardViewList();
			break;
		case 108://取消收藏
			Toast.makeText(HomeActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
			break;
		case 109://添加收藏
			Toast.makeText(HomeActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();

			break;
		}
	}

	// 空数组，即初始数组
	private List<PreScaleCardModel.Data.PresaleCouPons> preScaleCardInfoList = new ArrayList<PreScaleCardModel.Data.PresaleCouPons>();
	// 要删除的预售门票卡的数组
	private List<PreScaleCardModel.Data.PresaleCouPons> removePreScaleCardInfoList = new ArrayList<PreScaleCardModel.Data.PresaleCouPons>();

	/**
	 * 将预售景点放入左右滑动界面中
	 */
	private void setPreScaleCardViewList() {
		// Diffs the new presale cards against those already shown. Cards in both lists are dropped
		// from the new list; shown cards missing from it go to the remove list. For shown [A, B]
		// and new [B, C]: B is dropped, leaving [C], A is queued for removal, the shown list
		// becomes [B] and then [B, C], and the handler gets one REMOVE for A and one SET for C.
		// Matching uses contains and remove, so it depends on the cards' equals.
		new Thread() {
			@Override
			public void run() {
				super.run();
				// The remove list is reused on every call, so it is emptied before the diff.
				if (removePreScaleCardInfoList.size() > 0) {
					removePreScaleCardInfoList.clear();
				}
				if (preScaleCardInfoList.size() > 0
						&& mPreScaleCardInfoList != null) {
					for (int i = 0; i < preScaleCardInfoList.size(); i++) {
						if (mPreScaleCardInfoList.contains(preScaleCardInfoList
								.get(i))) {
							mPreScaleCardInfoList
									.remove(preScaleCardInfoList.get(i));
						} else {
							removePreScaleCardInfoList
									.add(preScaleCardInfoList.get(i));
						}
					}
				}
				if (preScaleCardInfoList.size() > 0
						&& removePreScaleCardInfoList.size() > 0) {
					preScaleCardInfoList.removeAll(removePreScaleCardInfoList);
					for (int i = 0; i < removePreScaleCardInfoList.size(); i++) {
						// Each message carries the card itself from removePreScaleCardInfoList,
						// so the handler does not depend on that list when the message runs on
						// the main thread.
						Message msg = Message.obtain();
						msg.what = REMOVE_PRE_SCALE_VIEW;
						msg.obj = removePreScaleCardInfoList.get(i);
						handler.sendMessage(msg);
					}
				}
				if (mPreScaleCardInfoList != null
						&& mPreScaleCardInfoList.size() != 0) {
					// 将新增添的预售门票卡数据预售门票卡数据集合
					preScaleCardInfoList.addAll(mPreScaleCardInfoList);
					for (int i = 0; i < mPreScaleCardInfoList.size(); i++) {
						Message msg = Message.obtain();
						msg.what = SET_PRE_SCALE_VIEW;
						// Here the message carries a card from mPreScaleCardInfoList, which now
						// holds only the added cards.
						msg.obj = mPreScaleCardInfoList.get(i);
						handler.sendMessage(msg);
					}
				}
			};
		}.run();
	}

	/**
	 * Applies card changes through the looper of the thread that created the activity: SET
	 * inflates a card view tagged with the card code and appends it, skipping cards that have no
	 * image URL, and REMOVE finds the view by that tag and removes it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SET_PRE_SCALE_VIEW:
				PreScaleCardModel.Data.PresaleCouPons presaleCouPons = (PreScaleCardModel.Data.PresaleCouPons) msg.obj;
				String image_url = presaleCouPons.getImage_url();
				if (!TextUtils.isEmpty(image_url)) {
					View preScaleCardView = View.inflate(HomeActivity.this,
							R.layout.banner_pre_scale, null);
					TextView pre_commen_name_tv = (TextView) preScaleCardView
							.findViewById(R.id.pre_commen_name);
					pre_commen_name_tv.setText(presaleCouPons.getName());
					NetworkImageView cardImage = (NetworkImageView) preScaleCardView
							.findViewById(R.id.iv_pre_scale_card);
					cardImage.setDefaultImageResId(R.drawable.banner_default);
					cardImage.setErrorImageResId(R.drawable.banner_default);
					cardImage.setImageUrl(image_url,VolleyHelper.getImageLoader());
					// 设置tag值为门票code
					preScaleCardView.setTag(presaleCouPons.getCode());
					setClick(preScaleCardView);
					mAddPreScaleCardLinearLayout.addView(preScaleCardView);
				}
				break;

			case REMOVE_PRE_SCALE_VIEW:
				PreScaleCardModel.Data.PresaleCouPons removePresaleCouPons = (PreScaleCardModel.Data.PresaleCouPons) msg.obj;
				View removedCardView = mAddPreScaleCardLinearLayout
						.findViewWithTag(removePresaleCouPons.getCode());
				mAddPreScaleCardLinearLayout.removeView(removedCardView);
				break;
			}
		}
	};

	/**
	 * Opens the presale detail screen for the card code stored in the view's tag; a card without a
	 * code only shows a toast.
	 */
	private void setClick(final View preScaleCardView) {
		preScaleCardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获取门票的Code
				String pre_scale_card_code = (String) preScaleCardView.getTag();
				if (TextUtils.isEmpty(pre_scale_card_code)) {
					Toast.makeText(HomeActivity.this, "暂无详情", Toast.LENGTH_SHORT).show();
				} else {
					Intent preSaleIntent = new Intent(HomeActivity.this,
							PreSaleDetailActivity.class);
					preSaleIntent.putExtra("pre_scale_card_code",pre_scale_card_code);//获取定制门票Code
					startActivity(preSaleIntent);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CITY_SELECT_CODE:
			// Only a confirmed pick changes state: the nationwide choice is stored as an empty
			// city so the picker falls back to the nationwide label, and the list reloads for the
			// new code.
			if(resultCode == RESULT_OK){
				String city = data.getStringExtra("city");
				String cityCode = data.getStringExtra("city_code");
				
				locationCity = TextUtils.equals("全国",city) ? "":city;
				mEmptyLayout.showLoading();
				locationCityCode = cityCode;
				getHomeData(cityCode);
				((TextView)findViewById(R.id.title_text)).setText(city);
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * Every drawer handler follows one pattern: close the drawer, ignore an entry already
	 * selected, clear all menu selections, select this entry, set the title, replace the fragment
	 * in main_other_container and show that container in place of the list. Here the login check
	 * runs only after the selection test passes.
	 */
	public void personClick(View v) {
		drawerLayout.closeDrawers();
		if (!v.isSelected() && app.checkLoginStatusToLogin(this)) {
			refreshMenuView();
			v.setSelected(true);
			titleTv.setText("个人资料");
			getSupportFragmentManager().beginTransaction().replace(R.id.main_other_container, new MineFragment()).commit();
			mLinearLayout.setVisibility(View.VISIBLE);
			mContentLinearLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns to the list without touching the fragment in the other container, which is only
	 * hidden.
	 */
	public void recommendedClick(View v) {
		drawerLayout.closeDrawers();
		if (!v.isSelected()) {
			refreshMenuView();
			v.setSelected(true);
			mLinearLayout.setVisibility(View.GONE);
			mContentLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The login check comes before closing the drawer, so when it returns false the drawer stays
	 * open and nothing changes.
	 */
	public void ordersClick(View v) {
		if(app.checkLoginStatusToLogin(this)){
			drawerLayout.closeDrawers();
			if (!v.isSelected()) {
				refreshMenuView();
				titleTv.setText("我的订单");
				v.setSelected(true);
				MyOrdersFragment myOrdersFragment = new MyOrdersFragment();
				Bundle bundle = new Bundle();
				bundle.putBoolean("pay_success", false);
				myOrdersFragment.setArguments(bundle);
				getSupportFragmentManager().beginTransaction().replace(R.id.main_other_container, myOrdersFragment).commit();
				mLinearLayout.setVisibility(View.VISIBLE);
				mContentLinearLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Variant used by the order shortcut intent; it passes the payment flag and the order id into
	 * the fragment's arguments.
	 */
	public void ordersClick(View v,boolean b,String order_id) {
		Log.d("getOrder", b+""+order_id);
		if(app.checkLoginStatusToLogin(this)){
			drawerLayout.closeDrawers();
			if (!v.isSelected()) {
				refreshMenuView();
				titleTv.setText("我的订单");
				v.setSelected(true);
				MyOrdersFragment myOrdersFragment = new MyOrdersFragment();
				Bundle bundle = new Bundle();
				bundle.putBoolean("pay_success", b);
				bundle.putString("order_id", order_id);
				myOrdersFragment.setArguments(bundle);
				getSupportFragmentManager().beginTransaction().replace(R.id.main_other_container, myOrdersFragment).commit();
				mLinearLayout.setVisibility(View.VISIBLE);
				mContentLinearLayout.setVisibility(View.GONE);
			}
		}
	}

	public void addressClick(View v) {
		if(app.checkLoginStatusToLogin(this)){
			drawerLayout.closeDrawers();
			if (!v.isSelected()) {
				refreshMenuView();
				titleTv.setText("我的地址");
				v.setSelected(true);
				getSupportFragmentManager().beginTransaction().replace(R.id.main_other_container, new MyAddressFragment()).commit();
				mLinearLayout.setVisibility(View.VISIBLE);
				mContentLinearLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Clears the selection on each child of menu_root; the local variable hides the field of the
	 * same name, so the fragment container is not touched.
	 */
	public void refreshMenuView() {
		LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.menu_root);
		for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
			mLinearLayout.getChildAt(i).setSelected(false);
		}
	}

	public void collectionClick(View v) {
		if(app.checkLoginStatusToLogin(this)){
			drawerLayout.closeDrawers();
			if (!v.isSelected()) {
				refreshMenuView();
				v.setSelected(true);
				titleTv.setText("我的收藏");
				getSupportFragmentManager().beginTransaction().replace(R.id.main_other_container, new MyCollectionFragment()).commit();;
				mLinearLayout.setVisibility(View.VISIBLE);
				mContentLinearLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Card panel variant used by the shortcut intent, passing is_from_order to the fragment.
	 */
	public void couponClick(View v,  boolean isFromOrder) {
		if(app.checkLoginStatusToLogin(this)){
			drawerLayout.closeDrawers();
			MyCardCouponsFragment mCardCouponsFragment = null;
			if (!v.isSelected()) {
				refreshMenuView();
				v.setSelected(true);
				mCardCouponsFragment = new MyCardCouponsFragment();
				Bundle args = new Bundle();
				args.putBoolean("is_from_order", isFromOrder);
				mCardCouponsFragment.setArguments(args);
				titleTv.setText("我的卡券");
				getSupportFragmentManager().beginTransaction().replace(R.id.main_other_container, mCardCouponsFragment).commit();
				mLinearLayout.setVisibility(View.VISIBLE);
				mContentLinearLayout.setVisibility(View.GONE);
			}
		}
    }

	public void couponClick(View v) {
		if(app.checkLoginStatusToLogin(this)){
			drawerLayout.closeDrawers();
			if (!v.isSelected()) {
				refreshMenuView();
				v.setSelected(true);
				titleTv.setText("我的卡券");
				getSupportFragmentManager().beginTransaction().replace(R.id.main_other_container, new MyCardCouponsFragment()).commit();;
				mLinearLayout.setVisibility(View.VISIBLE);
				mContentLinearLayout.setVisibility(View.GONE);
			}
		}
	}

	public void settingClick(View v) {
		drawerLayout.closeDrawers();
		if (!v.isSelected()) {
			refreshMenuView();
			v.setSelected(true);
			titleTv.setText("设置");
			getSupportFragmentManager().beginTransaction().replace(R.id.main_other_container, new SettingFragment()).commit();;
			mLinearLayout.setVisibility(View.VISIBLE);
			mContentLinearLayout.setVisibility(View.GONE);
		}
	}

	LoginOutBroadcastReceiver notifyUiReceiver;
	/**
	 * The null check stops a second call from registering a second receiver;
	 * unRegisterPushReceiver removes it in onDestroy and clears the field.
	 */
	public void registerPushReceiver() {
		if (notifyUiReceiver == null) {
			notifyUiReceiver = new LoginOutBroadcastReceiver();

			IntentFilter intentFilter = new IntentFilter("action_login_out");
			LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(notifyUiReceiver, intentFilter);

		}
		
	}

	private void unRegisterPushReceiver() {
		if (notifyUiReceiver != null) {
			LocalBroadcastManager.getInstance(HomeActivity.this).unregisterReceiver(notifyUiReceiver);
			notifyUiReceiver = null;
		}
	}
	
	/**
	 * A local action_login_out broadcast sends the screen back to the recommended list.
	 */
	public class LoginOutBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			recommendedClick(findViewById(R.id.recommended_rl));
		}
	}
	
	/**
	 * Rows are redrawn each time this screen returns to the foreground, so changes made in other
	 * activities show up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(mProgramAdapter != null){
			mProgramAdapter.notifyDataSetChanged();
		}
	}
	
	
}
