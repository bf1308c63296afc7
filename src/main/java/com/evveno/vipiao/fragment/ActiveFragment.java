/*
 * Shows an H5 page in a WebView and links it to native screens. The start address comes from the
 * fragment arguments, or from the default activity list when none is given, and loadWebViewUrl
 * adds query parameters and request headers to site addresses. Pages call the InJavaScript bridge.
 * mJsBridgeEnabled, recomputed on each page start, gates every bridge method. Bridge calls that
 * change views go through the handler. Actions that need a login first store their argument in a
 * field and start login for a result. onActivityResult then finishes the action from that field.
 */
package com.evveno.vipiao.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.log.Log;
import com.android.textutil.AppUtils;
import com.android.textutil.FileUtils;
import com.android.textutil.PhoneUtils;
import com.android.textutil.RequestSigner;
import com.android.textutil.TextHelper;
import com.android.textutil.TokenStore;
import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.activity.CommonWebViewActivity;
import com.evveno.vipiao.activity.LoginNewActivity;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.im.sample.ImChatHelper;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.MyWebChromeClient;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.utils.ToastUtils;

import java.util.Map;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The fragment is its own click listener for the back, close, share and refresh buttons wired in
 * initView.
 */
public class ActiveFragment extends BaseFragment implements OnClickListener{

	private WebView mWebView;
	private Context mContext;
	private View rootView;
	/**
	 * Holds the address last sent to the WebView by this class: the start URL or a link the page
	 * followed. Reload and refresh paths load it again through loadWebViewUrl.
	 */
	private String currentUrl = "";
	/**
	 * Set only by the bridge's appShareWithTitleDescriptionImgUrlShareUrl; they stay null until
	 * the page calls it, and the share button passes them on.
	 */
	private String share_title,share_content,share_shareUrl,share_picUrl;
	/**
	 * Both scripts are run on each finished non-tel page so the page can start audio and its
	 * app-side setup.
	 */
	public static final String audioJsUrl = "javascript:just_play(1)";
	public static final String appInte = "javascript:appInte()";
	/**
	 * Codes for Message.what in the handler, in the same numbering as SHARE_RESULT_CODE and
	 * TITLE_IS_SHOW_CODE below; they are a separate namespace from the login request codes, even
	 * though the numbers overlap.
	 */
	public static final int SHARE_BTN_HANDLER_CODE = 1;
	public static final int BACK_HANDLER_CODE = 2;
	public static final int LOGIN_HANDLER_CODE = 3;


	/**
	 * Request codes passed when starting the login screen; onActivityResult switches on them to
	 * resume the action that needed a login.
	 */
	public static final int LOGIN_RESULT_CODE_SERVICE = 1;
	public static final int LOGIN_RESULT_CODE_JIFEN = 2;
	public static final int LOGIN_RESULT_CODE_GOODS_DETAIL = 3;
	public static final int LOGIN_RESULT_CODE_FLUSH = 4;
	public static final int LOGIN_RESULT_CODE_VIP_CENTER = 5; // VIP中心登陆跳转会员专享
	public static final int LOGIN_RESULT_CODE_MY_COUPONS = 6; // 登陆后跳转我的卡券
	public static final int LOGIN_RESULT_CODE_SELECT_TICKET = 7; // 登陆后跳转选票
	/**
	 * Request code for the cashier screen opened by showCashierDeskWithCode; onActivityResult
	 * compares against the literal 10, which is this value.
	 */
	public static final int PAY_FOR_REQUEST = 10;

	private ImageView title_back,close_btn,iv_reflush_fragment;
	private ImageView title_share;
	private TextView mTitleView,title_text_fragment;
	private ProgressBar progressbar;
	/**
	 * The address the fragment was opened with; onReceivedError compares it to decide whether a
	 * failed load goes to an external browser.
	 */
	private String intent_url = "";
	private PtrFrameLayout mPtrFrameLayout;// 下拉刷新用
	private RelativeLayout rl_title_layout,rl_fragment_layout;
	
	public static final int TITLE_IS_SHOW_CODE = 4;
	public static final String URL = "url_key";
	public static final int SHARE_RESULT_CODE = 5;
	/**
	 * Remembered by the bridge before a login detour, so onActivityResult can open the goods
	 * detail or ticket selection once login succeeds.
	 */
	private String mCommoidtyId = "";
	private String mSceneId = "";
	/**
	 * Written on the UI thread in onPageStarted and read by bridge methods, which the WebView
	 * calls on its own background thread, hence volatile.
	 */
	private volatile boolean mJsBridgeEnabled = false;
	
	
	/**
	 * mContext is set here, before onCreateView, because dealUrl and loadWebViewUrl need it for
	 * the token and app version.
	 */
	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		this.mContext = context;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent; the returned view is attached by the fragment framework.
		rootView = View.inflate(getActivity(), R.layout.fragment_active, null);
		// A blank or missing URL argument falls back to the default activity list address, so
		// currentUrl is never left empty.
		if(getArguments() != null && !TextHelper.isBlank(getArguments().getString(URL))){
			intent_url = getArguments().getString(URL);
			currentUrl = intent_url;
		}else{
			intent_url = UrlConstants.activityListUrl;
			currentUrl = intent_url;
		}
		// initView must run first: initWebView uses mWebView and the pull-to-refresh layout found
		// there, and it starts loading at once.
		initView();
		initWebView();
		
		return rootView;
	}

	public void initView() {

		// Hardware acceleration is added to the whole host window, not just this view.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			getActivity().getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		mPtrFrameLayout = (PtrFrameLayout) rootView.findViewById(R.id.swipe_ly);
		// Keeps the refresh header shown for at least 1000 ms, even when the page reloads faster.
		mPtrFrameLayout.setLoadingMinTime(1000);
		mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
		
		
		title_share = (ImageView) rootView.findViewById(R.id.title_share);
		title_share.setOnClickListener(this);
		
		rl_title_layout = (RelativeLayout) rootView.findViewById(R.id.rl_title_layout);
		rl_fragment_layout = (RelativeLayout) rootView.findViewById(R.id.rl_fragment_layout);
		
		mTitleView = (TextView) rootView.findViewById(R.id.title_text);
		title_text_fragment = (TextView) rootView.findViewById(R.id.title_text_fragment);
		mWebView = (WebView)rootView.findViewById(R.id.simple_webview);

		title_back = (ImageView) rootView.findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		close_btn = (ImageView) rootView.findViewById(R.id.close_btn);
		close_btn.setOnClickListener(this);

		iv_reflush_fragment = (ImageView) rootView.findViewById(R.id.iv_reflush_fragment);
		iv_reflush_fragment.setOnClickListener(this);

		// Only inside CommonWebViewActivity does the back button appear; in any other host the
		// fragment's own title layout is shown instead.
		if(getActivity() != null && getActivity() instanceof CommonWebViewActivity){
			title_back.setVisibility(View.VISIBLE);
		}else{
			rl_fragment_layout.setVisibility(View.VISIBLE);
		}
	}

	public void initWebView() {

		// Pages reach the bridge methods as the JavaScript object jsInterface; each method still
		// checks mJsBridgeEnabled.
		mWebView.addJavascriptInterface(new InJavaScript(), "jsInterface");
		
	    WebSettings settings = mWebView.getSettings();
        settings.setSavePassword(false);
		// 不使用缓存
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
	         settings.setPluginState(PluginState.ON);
	     }
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDisplayZoomControls(false);
		settings.setBuiltInZoomControls(true);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setRenderPriority(RenderPriority.HIGH);
		// 进度条
		progressbar = new ProgressBar(getActivity(), null,
				android.R.attr.progressBarStyleHorizontal);
		// Progress runs from 0 to 100 to match WebView progress values; it starts at 5 so the bar
		// is visible at once.
		progressbar.setMax(100);

		progressbar.setProgressDrawable(this.getResources().getDrawable(
				R.drawable.demo_progress_bar_states));
		progressbar.setProgress(5);
		// A bar 6 pixels high and full width, placed above the WebView. It is added only when the
		// WebView has a parent, which is assumed to be a ViewGroup.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, 6);
		layoutParams.addRule(RelativeLayout.ABOVE, R.id.simple_webview);
		ViewParent mParent = mWebView.getParent();
		if (mParent != null) {
			ViewGroup mViewGroup = (ViewGroup) mParent;
			mViewGroup.addView(progressbar, layoutParams);
		}

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Any tel: link dials the phone number from the setting_phone_number string
				// resource, not the number in the link.
				if (url.startsWith("tel:")) {
					PhoneUtils.callPhone(getActivity(), getActivity().getResources()
							.getString(R.string.setting_phone_number));
				} else {
					// Other links are loaded in this same WebView and recorded as currentUrl. They
					// skip loadWebViewUrl, so no extra parameters or headers are added. Returning
					// true stops the WebView from loading the link itself.
					currentUrl = url;
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Decided for each page as it starts, so a page outside the site loses bridge
				// access before its scripts run.
				mJsBridgeEnabled = TextHelper.isSiteUrl(url);
				super.onPageStarted(view, url, favicon);
				progressbar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressbar.setVisibility(View.GONE);
				mPtrFrameLayout.refreshComplete();
				// A finished page's title goes to both title views, with a fixed text when the
				// page has none; then the two scripts run in the page.
				if (!url.startsWith("tel:")) {

					if (!TextUtils.isEmpty(view.getTitle())) {
						mTitleView.setText(view.getTitle());
						title_text_fragment.setText(view.getTitle());
					} else {
						mTitleView.setText("示例平台-中国可信票务交易平台");
						title_text_fragment.setText("示例平台-中国可信票务交易平台");
					}
					
					mWebView.loadUrl(audioJsUrl);
					mWebView.loadUrl(appInte);
				}
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				progressbar.setVisibility(View.GONE);
				mPtrFrameLayout.refreshComplete();
				// A failed tel: address is ignored. Otherwise, only when the fragment was opened
				// with the tuniu share page does the failing address open in an external browser.
				// Every other failure shows a toast and, inside CommonWebViewActivity, closes the
				// screen.
				if (!failingUrl.startsWith("tel:")) {
					// 该活动页加载失败时跳到外部浏览器
					
					if((UrlConstants.mobileBaseUrl + "dist/activity/tuniu/tn_share2.php").equals(intent_url)){// 活动分享链接
						Intent intent = new Intent();
				        intent.setAction("android.intent.action.VIEW");    
				        intent.addCategory("android.intent.category.BROWSABLE");
				        Uri content_url = Uri.parse(failingUrl);   
				        intent.setData(content_url);
				        startActivity(intent);
					}else{
					
						ToastUtils.showShortToast(getActivity(), "链接有误");
						if(getActivity() != null && getActivity() instanceof CommonWebViewActivity){
							getActivity().finish();
						}
					}
			    }
			}
		});

		// Values below 5 are ignored so the bar never falls back below the 5 it starts at.
		mWebView.setWebChromeClient(new MyWebChromeClient(){
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress >= 5) {
					progressbar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});

		// The first load happens here, after the clients are set, so the first page gets the
		// progress bar and bridge gating.
		loadWebViewUrl(mWebView,currentUrl);
		initPtrFrameLayout();
	}
	
	/**
	 * A custom header serves as both the pull header view and a UI handler, and it gets a
	 * reference back to the layout.
	 */
	private void initPtrFrameLayout() {
		final VipiaoHeader header = new VipiaoHeader(getActivity());
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
		header.setPtrFrameLayout(mPtrFrameLayout);

			mPtrFrameLayout.setHeaderView(header);
		mPtrFrameLayout.addPtrUIHandler(header);
	        
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			
			
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull reloads the address the WebView now shows, including any added
				// parameters. It uses plain loadUrl, so the headers from loadWebViewUrl are not
				// sent.
				mWebView.loadUrl(mWebView.getUrl());
			}
		});
        
    }
	
	

	/**
	 * The two checks below are independent: the first resumes a login detour, the second reloads
	 * the page after a successful cashier visit.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == LoginNewActivity.LOGIN_SUCCESS){
			switch (requestCode) {
			case LOGIN_RESULT_CODE_SERVICE:
				// The service case checks login again and opens chat only when the chat kit is
				// available.
				if (app.checkLoginStatusToLogin(getActivity())) {
					if (ImChatHelper.getInstance().getIMKit() != null)
						ImChatHelper.getInstance().openChat(getActivity());
				}
				break;
			// 积分中心
			case LOGIN_RESULT_CODE_JIFEN:
				ActivityNavigator.openJiFenCenter(getActivity());
				break;
			// 积分商品详情
			case LOGIN_RESULT_CODE_GOODS_DETAIL:
				ActivityNavigator.openGoodsDetails(getActivity(),mCommoidtyId);
				break;
			// The flush case comes from an h5login request: after login, the page reloads through
			// loadWebViewUrl so the new token is added.
			case LOGIN_RESULT_CODE_FLUSH:
				loadWebViewUrl(mWebView, currentUrl);
				break;
			case LOGIN_RESULT_CODE_VIP_CENTER:
				ActivityNavigator.openMemberExclusive(getActivity());
				break;
			case LOGIN_RESULT_CODE_MY_COUPONS:// 登陆后跳转我的卡券
				ActivityNavigator.openMyCardCoupons(getActivity());
				break;
			case LOGIN_RESULT_CODE_SELECT_TICKET:// 登陆后跳转选票
				ActivityNavigator.openTicketSelect(getActivity(),mSceneId);
				break;
			default:
				break;
			}
		}

		if(resultCode == Activity.RESULT_OK && requestCode == 10){
			mWebView.loadUrl(mWebView.getUrl());
		}
	}

	@Override
	public void onClick(View view) {
		// Back walks the WebView history first and closes the screen only when there is none, and
		// only inside CommonWebViewActivity.
		switch (view.getId()) {
		case R.id.title_back:
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			}else{
				if(getActivity() != null && getActivity() instanceof CommonWebViewActivity){
					getActivity().finish();
				}
			}
			break;

		case R.id.close_btn:
			if(getActivity() != null && getActivity() instanceof CommonWebViewActivity){
				getActivity().finish();
			}
			break;

		// Shares whatever the page last stored; before any bridge call all four values are null.
		case R.id.title_share:
			shareH5(share_title, share_content, share_shareUrl, share_picUrl);
			break;

		case R.id.iv_reflush_fragment:
			if(mWebView != null){
				loadWebViewUrl(mWebView, currentUrl);
			}
			break;

		}
	}
	public String dealUrl(String url) {
		if(TextHelper.isBlank(url))return url;
		if(TextHelper.isSiteUrl(url)){
			String vt = TokenStore.getInstance(mContext).getToken();
			if(!url.contains("isapp")){
				if(!url.contains("?")){
					url += "?isapp="+1;
				}else{
					url += "&isapp="+1;
				}
			}
			if(!TextHelper.isBlank(vt)&&!url.contains("_vt")){
				if(!url.contains("?")){
					url += "?_vt="+vt;
				}else{
					url += "&_vt="+vt;
				}

			}
		}
		return url;
	}

	public void loadWebViewUrl(WebView mWebView , String url) {
		if(mWebView == null)return;
		if(TextHelper.isSiteUrl(url)){
			String loadurl = dealUrl(url);
			com.android.log.Log.info("h5_log","loadUrl: "+url);
			if(loadurl.indexOf("?")>0&&loadurl.indexOf("=")>0){
				loadurl+="&version="+ AppUtils.getAppVersion2(mContext)+"&source=android";
			}else{
				loadurl+="?version="+AppUtils.getAppVersion2(mContext)+"&source=android";
			}

			Map<String,String> additionalHttpHeaders =  RequestSigner.createRequestHeaders(null,app.getLoginUserId(), TextHelper.parseQueryParams(loadurl) ,loadurl);
			mWebView.loadUrl(loadurl,additionalHttpHeaders);
		}
		else  {
			// Addresses outside the site are loaded unchanged and without added headers.
			mWebView.loadUrl(url);
		}

	}

	/**
	 * Share flag 5 and the share address used as the share id go into the model before the share
	 * dialog is shown.
	 */
	private void shareH5(String share_title, String share_content, String share_shareUrl, String share_picUrl) {
		ShareModel shareInfo = new ShareModel(
				share_title,
				share_content,
				share_shareUrl,
				share_picUrl);
		shareInfo.setShare_flag(5);
		shareInfo.setShare_id(share_shareUrl);
		new ShareUtils(getActivity(),shareInfo).show();
		Log.debug("H5Activity", share_shareUrl);
	}
	
	/**
	 * JS调用App方法的接口类
	 */
	public class InJavaScript
	{
		/**
		 * 用于外部回退键
		 */
		@JavascriptInterface
		public void h5Back(){
			// Each bridge method returns at once when the current page is not a site page. Methods
			// that touch views send a message so the handler does that work.
			if(!mJsBridgeEnabled)return;
			handler.sendEmptyMessage(BACK_HANDLER_CODE);
		}
		
		/**
		 * H5 请求登录
		 */
		@JavascriptInterface
		public void h5login(){
			if(!mJsBridgeEnabled)return;
			handler.sendEmptyMessage(LOGIN_HANDLER_CODE);
		}
		
		
		/**
		 * 显示分享按钮并保存分享参数（标题，描述，图片地址，分享地址）
		 */
		@JavascriptInterface
		public void appShareWithTitleDescriptionImgUrlShareUrl(String title, String discription, String imgUrl, String shareUrl){
			// Only the button's visibility is changed here; the values are kept for the later
			// share click.
			if(!mJsBridgeEnabled)return;
			handler.sendEmptyMessage(SHARE_BTN_HANDLER_CODE);
			share_title = title;
			share_content = discription;
			share_picUrl = imgUrl;
			share_shareUrl = shareUrl;
		}
		
		/**
		 * 直接分享，回传4个参数（标题，描述，图片地址，分享地址）
		 */
		@JavascriptInterface
		public void shareTitleDescriptionImageUrlShareUrl(String title, String discription, String imgUrl, String shareUrl){
			if(!mJsBridgeEnabled)return;
			// Shares at once without showing the button; the image and share addresses are passed
			// in shareH5's parameter order.
			shareH5(title, discription, shareUrl, imgUrl);
		}
		
		/**
		 * 按类型打开节目页，回传1个参数
		 */
		@JavascriptInterface
		public void programList(String childTypeName){
			if(!mJsBridgeEnabled)return;
			ActivityNavigator.openPlay(getActivity(), childTypeName);
		}
		/**
		 * 打开帖子详情，回传3个参数
		 */
		@JavascriptInterface
		public void showPostDetailWithPostIDDarIDPostCreatedAt(String topicId, String dairId, String post_created_at){
			if(!mJsBridgeEnabled)return;

			ActivityNavigator.openFandomDetails(getActivity(), topicId, dairId, "", post_created_at);
		}
		/**
		 * 打开帖子详情，回传4个参数
		 */
		@JavascriptInterface
		public void showPostDetailWithPostIDDarIDPostCreatedAtExtensionNum(String topicId, String dairId, String post_created_at ,String extension_num){
			if(!mJsBridgeEnabled)return;
			ActivityNavigator.openFandomDetailsForTopic(getActivity(), topicId, dairId, "", post_created_at,extension_num);
		}
		/**
		 * 传入活动id  H5 -> fragment
		 */
		@JavascriptInterface
		public void showFindCrazyDetailWethEvent_id(String event_id){
			if(!mJsBridgeEnabled)return;
			 ActivityNavigator.openActiveNativeDetail(getActivity(), event_id);
		}
		/**
		 * 传入票务id  H5 -> fragment
		 */
		@JavascriptInterface
		public void showTicketWithProgramIDSceneID(String programId, String sceneId){
			if(!mJsBridgeEnabled)return;
			ActivityNavigator.openProgramNewDetail(getActivity(), programId, sceneId);
		}

		/**
		 * 传入话题id  H5 -> fragment
		 */
		@JavascriptInterface
		public void showGambitDetailWithTopic_id(String topicId){
			if(!mJsBridgeEnabled)return;
			ActivityNavigator.openTopicCommon(getActivity(), topicId);
		}
		/**
		 * 传入预告id  H5 -> fragment
		 */
		@JavascriptInterface
		public void showPresaleWithCode(String PreheatCode){
			if(!mJsBridgeEnabled)return;
			ActivityNavigator.openPreSaleDetail(getActivity(), PreheatCode);
		}
		/**
		 * 打开收银台
		 */
		@JavascriptInterface
		public void showCashierDeskWithCode(String code){
			if(!mJsBridgeEnabled)return;
			// Opens the cashier for a result with request code 10, which onActivityResult uses to
			// reload the page after RESULT_OK.
			ActivityNavigator.openPayStyleH5ForResult(ActiveFragment.this,getActivity(), code, 2,10);
		}

		/**
		 * 跳转选票页面，未登录时先登录
		 */
		@JavascriptInterface public void requestTicketData(String sceneId){
			if(!mJsBridgeEnabled)return;
			// Stored before the login check so the ticket selection can open after login with the
			// same scene id.
			mSceneId = sceneId;
			if(app.isLogining()){
				ActivityNavigator.openTicketSelect(getActivity(), sceneId);
			}else{
				ActivityNavigator.openLoginNewForFragmentResult(ActiveFragment.this,getActivity(), LOGIN_RESULT_CODE_SELECT_TICKET);
			}
		}

		/**
		 * 控制标题栏是否隐藏
		 */
		@JavascriptInterface
		public void NaisHidden(boolean hidden){
			if(!mJsBridgeEnabled)return;
			// The boolean is boxed into msg.obj; the handler unboxes it under TITLE_IS_SHOW_CODE.
			Message msg = Message.obtain();
			msg.obj = hidden;
			msg.what = TITLE_IS_SHOW_CODE;
			handler.sendMessage(msg);
		}

		/**
		 *  H5 -> fragment
		 * 客服
		 */
		@JavascriptInterface
		public void showService(){
			if(!mJsBridgeEnabled)return;
			// Chat opens directly only when the user is logged in and the chat kit exists;
			// otherwise login starts, and onActivityResult retries after success.
			if(app.isLogining() && ImChatHelper.getInstance().getIMKit() != null){
				ImChatHelper.getInstance().openChat(getActivity());
			}else{
				ActivityNavigator.openLoginNewForFragmentResult(ActiveFragment.this,getActivity(), LOGIN_RESULT_CODE_SERVICE);
			}
		}

		/**
		 * 积分中心
		 */
		@JavascriptInterface
		public void showIntegralCenter(){
			if(!mJsBridgeEnabled)return;
			if(app.isLogining()){
				ActivityNavigator.openJiFenCenter(getActivity());
			}else{
				ActivityNavigator.openLoginNewForFragmentResult(ActiveFragment.this,getActivity(), LOGIN_RESULT_CODE_JIFEN);
			}
		}

		/**
		 *  H5 -> fragment
		 */
		@JavascriptInterface
		public void showIntegralDetailWithComID(String skin_number){
			if(!mJsBridgeEnabled)return;
		  // Stored for onActivityResult, which opens this goods detail after a successful login.
		  mCommoidtyId = skin_number;

			if(app.isLogining()){
				ActivityNavigator.openGoodsDetails(getActivity(),skin_number);
			}else{
				ActivityNavigator.openLoginNewForFragmentResult(ActiveFragment.this,getActivity(), LOGIN_RESULT_CODE_GOODS_DETAIL);
			}
		}

		/**
		 *  H5 -> fragment -> 应援中心
		 */
		@JavascriptInterface
		public void reinforList(){
			if(!mJsBridgeEnabled)return;
			ActivityNavigator.openSupport(getActivity());
		}

		/**
		 *  H5 -> fragment -> 个人中心
		 */
		@JavascriptInterface
		public void personCenterWithUserID(String skin_number){
			if(!mJsBridgeEnabled)return;
			ActivityNavigator.openPersonalHome(getActivity(), skin_number);
		}

		/**
		 *  H5 -> fragment -> 我的卡券
		 */
		@JavascriptInterface
		public void myCard(){
			if(!mJsBridgeEnabled)return;
			if(app.isLogining()){
				ActivityNavigator.openMyCardCoupons(getActivity());
			}else{
				ActivityNavigator.openLoginNewForFragmentResult(ActiveFragment.this,getActivity(), LOGIN_RESULT_CODE_MY_COUPONS);
			}
		}

		/**
		 *  H5 -> fragment -> 应援详情
		 */
		@JavascriptInterface
		public void reinforCecommodityDetailWithID(String skin_number){
			if(!mJsBridgeEnabled)return;
			ActivityNavigator.openSupportDetail(getActivity(),skin_number);
		}

		/**
		 *  H5 -> fragment-> 会员专享
		 */
		@JavascriptInterface
		public void VIPCenter(){
			if(!mJsBridgeEnabled)return;
			if(app.isLogining()){
				ActivityNavigator.openMemberExclusive(getActivity());
			}else{
				ActivityNavigator.openLoginNewForFragmentResult(ActiveFragment.this,getActivity(), LOGIN_RESULT_CODE_VIP_CENTER);
			}
		}

		/**
		 *  H5 -> fragment-> 新界面跳转
		 * 	参数 一个  url 地址
		 */
		@JavascriptInterface
		public void pushH5URL(String url){
			if(!mJsBridgeEnabled)return;
				ActivityNavigator.openCommonWebViewByUrl(getActivity(), url);
		}

		/**
		 *  H5 -> fragment-> 打开 Unity 地图页
		 *  无参
		 */
		@JavascriptInterface
		public void pushUnityClass(){
			if(!mJsBridgeEnabled)return;
			if(app.isLogining()){
				// The map data asset is copied to storage before the map screen opens with the
				// user's id, nickname and header.
				FileUtils.copyAssetToStorage(getActivity(),"CustomMap4.data");
				ActivityNavigator.openMap(getActivity(), app.getLoginUserId(), app.getUserData().getNick_name(),app.getUserData().getHeader(), Intent.FLAG_ACTIVITY_NEW_TASK);
			}else{
				// Unlike the other login detours, this starts login through the activity with
				// request code 1, not the fragment-result variant.
				ActivityNavigator.openLoginNewForResult(getActivity(), 1);
			}

		}

		/**
		 *  h5关闭webview
		 *  无参数
		 */
		@JavascriptInterface
		public void closeWebView(){
			if(!mJsBridgeEnabled)return;
			if(getActivity() != null && getActivity() instanceof CommonWebViewActivity){
				getActivity().finish();
			}
		}

	}
	
	/**
	 * Created without a looper argument, so it runs on the thread that builds the fragment. It
	 * applies the bridge's view changes there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// BACK_HANDLER_CODE mirrors the title back button: go back in history, else close only
			// inside CommonWebViewActivity.
			switch (msg.what) {
			case SHARE_BTN_HANDLER_CODE:
				title_share.setVisibility(View.VISIBLE);
				break;

			case BACK_HANDLER_CODE:

				if(mWebView.canGoBack()){

					mWebView.goBack();
				}else{
					if(getActivity() != null && getActivity() instanceof CommonWebViewActivity){
						getActivity().finish();
					}
				}

				break;

			case LOGIN_HANDLER_CODE:
				//h5登录的时候
				if(app.isLogining()){
					loadWebViewUrl(mWebView,currentUrl);
				}else{
					ActivityNavigator.openLoginNewForFragmentResult(ActiveFragment.this,getActivity(), LOGIN_RESULT_CODE_FLUSH);

				}
				break;


			//控制标题是否显示（h5传标题隐藏或者显示 给android）
			case TITLE_IS_SHOW_CODE:
				// false shows the title bar with the "show" icons; true hides it and switches the
				// icons to their "hide" versions.
				boolean status = (boolean) msg.obj;
				if(!status){//显示状态
					rl_title_layout.setVisibility(View.VISIBLE);
					title_share.setImageResource(R.drawable.webview_share_show_icon);
					title_back.setImageResource(R.drawable.webview_back_show_icon);
					close_btn.setImageResource(R.drawable.webview_show_close_icon);
				}else{
					rl_title_layout.setVisibility(View.GONE);
					title_share.setImageResource(R.drawable.webview_hide_share_icon);
					title_back.setImageResource(R.drawable.webview_hide_back_icon);
					close_btn.setImageResource(R.drawable.webview_hide_close_icon);
				}
				break;


			case SHARE_RESULT_CODE:
				// The boolean is put into the script text, giving appInterfaceJs(true) or
				// appInterfaceJs(false) in the page.
				boolean shareSuccess = (boolean) msg.obj;
				mWebView.loadUrl("javascript:appInterfaceJs("+shareSuccess+")");

				break;


			}
		};
	};

	@Override
	public void onPause() {
		super.onPause();
		// Pauses and resumes the WebView along with the fragment.
		if(mWebView != null){
			mWebView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(mWebView != null){
			mWebView.onResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed with the fragment and must not be used afterwards.
		if(mWebView != null){
			mWebView.destroy();
		}
	}
}
