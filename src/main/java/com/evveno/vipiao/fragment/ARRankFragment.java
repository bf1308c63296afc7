/*
 * Hosts an H5 page in a WebView with pull-to-refresh, a title bar and a progress bar, and exposes
 * a JavaScript bridge that lets site pages open native screens. onCreateView picks the start URL
 * and title-bar mode from the arguments, then initView binds views and initWebView configures the
 * WebView and loads through loadWebViewUrl, which adds app, token and version parameters plus
 * signed headers for site URLs. Bridge calls arrive off the UI thread, so the ones that change
 * views post to handler. Actions that need a login store their argument and resume in
 * onActivityResult, and pageUrl, set on each page start, gates every bridge method.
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
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.log.Log;
import com.android.textutil.AppUtils;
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

public class ARRankFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Both javascript: strings run script inside the loaded page when passed to loadUrl;
     * onPageFinished sends them after each finished non-tel load.
     */
    public static final String appInte = "javascript:appInte()";
    public static final String audioJsUrl = "javascript:just_play(1)";
    public static final String URL = "url_key";
    private Context mContext;
    /**
     * Values 1 to 3 here and TITLE_IS_SHOW_CODE are what codes for handler; the
     * LOGIN_RESULT_CODE_* values are request codes given to the login screen and matched in
     * onActivityResult.
     */
    public static final int SHARE_BTN_HANDLER_CODE = 1;
    public static final int BACK_HANDLER_CODE = 2;
    public static final int LOGIN_HANDLER_CODE = 3;
    public static final int LOGIN_RESULT_CODE_MY_COUPONS = 6;
    public static final int LOGIN_RESULT_CODE_SELECT_TICKET = 7;
    public static final int TITLE_IS_SHOW_CODE = 4;
    public static final int LOGIN_RESULT_CODE_GOODS_DETAIL = 3;
    public static final int LOGIN_RESULT_CODE_JIFEN = 2;
    public static final int LOGIN_RESULT_CODE_SERVICE = 1;
    public static final int LOGIN_RESULT_CODE_VIP_CENTER = 5;

    private TextView mTitleView;

    /**
     * URL that the refresh icon and a post-login reload go back to; starts as the argument URL and
     * then follows each link clicked inside the page.
     */
    private String currentUrl = "";
    /**
     * Written in onPageStarted on the UI thread and read by isOwnSitePage from the JavaScript
     * bridge thread, hence volatile.
     */
    private volatile String pageUrl;
    private View rootView;

    // fragment widget
    private ProgressBar progressbar;
    private WebView mWebView;
    /**
     * Share data stored by appShareWithTitleDescriptionImgUrlShareUrl and used when the share icon
     * is clicked; null until the page makes that call.
     */
    private String share_title;
    private String share_content;
    private String share_picUrl;
    private String share_shareUrl;
    private ImageView title_share;
    private RelativeLayout rl_title_layout;
    /**
     * Arguments of the last bridge call that needed a login, kept so onActivityResult can open the
     * same goods or ticket screen once login succeeds.
     */
    private String mCommoidtyId = "";
    private String mSceneId = "";
    private ImageView close_btn;
    private ImageView title_back;
    public static final int SHARE_RESULT_CODE = 5;
    private RelativeLayout rl_fragment_layout;
    private FrameLayout fl_title_bar;
    private RelativeLayout title;
    private TextView title_text_fragment;
    private ImageView iv_reflush_fragment;
    private PtrFrameLayout mPtrFrameLayout;

    /**
     * Start URL, never changed after onCreateView; onReceivedError compares it to choose between
     * opening an external browser and closing.
     */
    private String intent_url = "";

    /**
     * Title-bar mode from the h5_type argument; stays 0, which hides the bar, when no URL argument
     * is given.
     */
    private int typeOfH5;
    private TextView tv_exchange;
    private TextView tv_title;

    public static final int LOGIN_RESULT_CODE_FLUSH = 4;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for TokenStore and AppUtils, which need a Context while URLs are built.
        mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = View.inflate(getActivity(), R.layout.fragment_ar_rank, null);

        // A missing bundle or blank URL falls back to the activity list page; typeOfH5 is read
        // only when a URL is given, and must be set before initView because its switch reads it.
        if (getArguments() == null || TextHelper.isBlank(getArguments().getString(URL))) {
            intent_url = UrlConstants.activityListUrl;
            currentUrl = intent_url;
        } else {
            intent_url = getArguments().getString(URL);
            currentUrl = intent_url;
            typeOfH5 = getArguments().getInt("h5_type");
        }
        initView();
        initWebView();

        return rootView;
    }

    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 硬件加速
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // 初始化下拉刷新
        mPtrFrameLayout = (PtrFrameLayout) rootView.findViewById(R.id.swipe_ly);
        // Keeps each refresh animation running at least 1000 ms; the refresh ends through
        // refreshComplete in onPageFinished or onReceivedError.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setEnabledNextPtrAtOnce(true);

        title_share = (ImageView) rootView.findViewById(R.id.title_share);
        title_share.setOnClickListener(this);

        rl_title_layout = (RelativeLayout) rootView.findViewById(R.id.rl_title_layout);

        rl_fragment_layout = (RelativeLayout) rootView.findViewById(R.id.rl_fragment_layout);

        fl_title_bar = (FrameLayout) rootView.findViewById(R.id.fl_title_bar);

        title = (RelativeLayout) rootView.findViewById(R.id.title);

        mTitleView = (TextView) rootView.findViewById(R.id.title_text);

        title_text_fragment = (TextView) rootView.findViewById(R.id.title_text_fragment);

        tv_title = (TextView) rootView.findViewById(R.id.tv_title);

        tv_exchange = (TextView) rootView.findViewById(R.id.tv_exchange);
        tv_exchange.setOnClickListener(this);

        mWebView = (WebView) rootView.findViewById(R.id.simple_webview);

        title_back = (ImageView) rootView.findViewById(R.id.title_back);

        title_back.setOnClickListener(this);

        // Modes 0 and 2 hide the whole title bar; mode 1 shows it with the back arrow and title
        // layout while hiding tv_title and both title texts. Any other value leaves the views as
        // inflated.
        switch (typeOfH5) {
            case 0:
                fl_title_bar.setVisibility(View.GONE);
                break;
            case 1:
                fl_title_bar.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
                title_back.setImageResource(R.drawable.rank_arrow_icon_back);
                rl_title_layout.setVisibility(View.VISIBLE);
                mTitleView.setVisibility(View.GONE);
                title_text_fragment.setVisibility(View.GONE);
                break;
            case 2:
                fl_title_bar.setVisibility(View.GONE);
                break;
        }

        close_btn = (ImageView) rootView.findViewById(R.id.close_btn);
        close_btn.setOnClickListener(this);

        iv_reflush_fragment = (ImageView) rootView.findViewById(R.id.iv_reflush_fragment);
        iv_reflush_fragment.setOnClickListener(this);

        // Inside CommonWebViewActivity the back icon is shown, since back, close and the bridge
        // close calls finish only that activity; any other host shows the fragment's own layout
        // instead.
        if (getActivity() != null && getActivity() instanceof CommonWebViewActivity) {
            title_back.setVisibility(View.VISIBLE);
        } else {
            rl_fragment_layout.setVisibility(View.VISIBLE);
        }
    }

    public void initWebView() {
        // Page script reaches InJavaScript as jsInterface; its methods are invoked on the
        // WebView's bridge thread, not the UI thread.
        mWebView.addJavascriptInterface(new InJavaScript(), "jsInterface");
        WebSettings ws = mWebView.getSettings();
        ws.setSavePassword(false);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            ws.setPluginState(WebSettings.PluginState.ON);// 支持插件
        }
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDisplayZoomControls(false);
        ws.setBuiltInZoomControls(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Horizontal bar ranging 0 to 100, started at 5 so it shows before the first progress
        // event; it is added 6 px high above the WebView in the WebView's own parent, and skipped
        // when there is no parent.
        progressbar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setMax(100);
        progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.demo_progress_bar_states));
        progressbar.setProgress(5);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 6);
        param.addRule(RelativeLayout.ABOVE, R.id.simple_webview);
        ViewParent parent = mWebView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).addView(progressbar, param);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links dial the number from resources, not the one in the link; any other
                // link is recorded in currentUrl and loaded in this same WebView without dealUrl
                // parameters or signed headers. Returning true tells the WebView the app handled
                // the navigation.
                if (url.startsWith("tel:")) {
                    PhoneUtils.callPhone(getActivity(), getActivity().getResources().getString(R.string.setting_phone_number));
                } else {
                    currentUrl = url;
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded before the new page's script runs, so bridge calls are checked against
                // the page that is actually loading.
                pageUrl = url;
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends both the progress bar and any pull-to-refresh that triggered this load.
                progressbar.setVisibility(View.GONE);
                mPtrFrameLayout.refreshComplete();
                if (!url.startsWith("tel:")) {
                    // An empty page title puts a fixed fallback text in the two title views;
                    // tv_title keeps its previous text in that case.
                    if (!TextUtils.isEmpty(view.getTitle())) {
                        mTitleView.setText(view.getTitle());
                        title_text_fragment.setText(view.getTitle());
                        tv_title.setText(view.getTitle());
                    } else {
                        mTitleView.setText("星河票务-中国可信票务交易平台");
                        title_text_fragment.setText("星河票务-中国可信票务交易平台");
                    }

                    // The exchange-record button shows only on pages whose URL contains
                    // exorcise/hotPrizes and is hidden on every other page.
                    if (view.getUrl().contains("exorcise/hotPrizes")) {//判断是否为积分兑换纪录页面，兑换纪录页面右侧显示隐藏
                        tv_exchange.setVisibility(View.VISIBLE);
                    } else {
                        tv_exchange.setVisibility(View.GONE);
                    }

                    /**
                     * 支持背景音乐
                     */
                    mWebView.loadUrl(audioJsUrl);
                    // The audio call and then appInte are sent again on every finished load,
                    // including reloads and in-page link loads.
                    mWebView.loadUrl(appInte);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressbar.setVisibility(View.GONE);
                mPtrFrameLayout.refreshComplete();
                // Failures of tel: URLs stop here, after the progress bar and refresh have already
                // been reset.
                if (failingUrl.startsWith("tel:")) {
                    return;
                }
                // Only when the start URL is the tn_share2.php page does a failure open the
                // failing URL in an external browser; for any other start URL a toast is shown
                // and, inside CommonWebViewActivity, the screen closes.
                if ((UrlConstants.mobileBaseUrl + "dist/activity/tuniu/tn_share2.php").equals(intent_url)) {
                    //获取网页失败，尝试用浏览器打开
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setData(Uri.parse(failingUrl));
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast(getActivity(), "链接有误");
                    if (getActivity() != null && getActivity() instanceof CommonWebViewActivity) {
                        getActivity().finish();
                    }
                }
            }
        });
        mWebView.setWebChromeClient(new MyWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress below 5 is dropped so the bar never falls under its starting value of
                // 5.
                if (newProgress >= 5) {
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The first load goes through loadWebViewUrl so a site URL gets the app parameters and
        // signed headers; later in-page links do not.
        loadWebViewUrl(mWebView, currentUrl);

        // init ptr frame layout
        initPtrFrameLayout();
    }

    private void initPtrFrameLayout() {
        // The header serves both as the visible refresh view and as a UI handler, so it must be
        // set as header and added as handler to follow the pull state.
        final VipiaoHeader header = new VipiaoHeader(getActivity());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mPtrFrameLayout);

        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads whatever the WebView shows now with plain loadUrl,
                // unlike the refresh icon, which re-signs currentUrl through loadWebViewUrl.
                mWebView.loadUrl(mWebView.getUrl());
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a LOGIN_SUCCESS result resumes anything; requestCode is the LOGIN_RESULT_CODE_*
        // passed to openLoginNewForFragmentResult and selects the action that was waiting for
        // login.
        if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
            switch (requestCode) {
                case LOGIN_RESULT_CODE_SERVICE:
                    // Login is checked again and chat opens only when the IM kit exists; otherwise
                    // this case does nothing.
                    if (app.checkLoginStatusToLogin(getActivity())) {
                        if (ImChatHelper.getInstance().getIMKit() != null) {
                            ImChatHelper.getInstance().openChat(getActivity());
                        }
                    }
                    break;
                case LOGIN_RESULT_CODE_JIFEN:
                    ActivityNavigator.openJiFenCenter(getActivity());
                    break;
                case LOGIN_RESULT_CODE_GOODS_DETAIL:
                    ActivityNavigator.openGoodsDetails(getActivity(), mCommoidtyId);
                    break;
                // Reloading currentUrl through loadWebViewUrl lets dealUrl append the token from
                // the new login.
                case LOGIN_RESULT_CODE_FLUSH:
                    loadWebViewUrl(mWebView, currentUrl);
                    break;
                case LOGIN_RESULT_CODE_VIP_CENTER:
                    ActivityNavigator.openMemberExclusive(getActivity());
                    break;
                case LOGIN_RESULT_CODE_MY_COUPONS:
                    ActivityNavigator.openMyCardCoupons(getActivity());
                    break;
                case LOGIN_RESULT_CODE_SELECT_TICKET:
                    ActivityNavigator.openTicketSelect(getActivity(), mSceneId);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and close act the same way: both finish only when hosted in
            // CommonWebViewActivity and do nothing elsewhere.
            case R.id.title_back:
                if (getActivity() != null && getActivity() instanceof CommonWebViewActivity) {
                    getActivity().finish();
                }
                break;
            case R.id.close_btn:
                if (getActivity() != null && getActivity() instanceof CommonWebViewActivity) {
                    getActivity().finish();
                }
                break;
            case R.id.title_share:
                // Uses the share fields from the last bridge share call; they are null if the page
                // never made one.
                shareH5(share_title, share_content, share_shareUrl, share_picUrl);
                break;
            case R.id.iv_reflush_fragment:
                if (mWebView != null) {
                    loadWebViewUrl(mWebView, currentUrl);
                }
                break;
            case R.id.tv_exchange:
                if (mWebView != null) {
                    loadWebViewUrl(mWebView, UrlConstants.personalExchangeRecordUrl);
                }
                break;
        }
    }

    /**
     * Returns blank or non-site URLs unchanged. For a site URL it appends isapp=1 unless isapp
     * already appears, then _vt=token when a token exists and _vt is absent, each time choosing ?
     * or & by whether a ? is already present. Example: a site URL ending /list with token abc
     * becomes /list?isapp=1&_vt=abc, and a second pass leaves it unchanged.
     */
    public String dealUrl(String url) {
        if (TextHelper.isBlank(url) || !TextHelper.isSiteUrl(url)) {
            // 不需要拼写?isapp=1，也不需要?拼写登录验证参数
            return url;
        }

        // 将登录参数附加到参数中
        String token = TokenStore.getInstance(mContext).getToken();

        if (!url.contains("isapp")) {
            if (!url.contains("?")) {
                url += "?";
            } else {
                url += "&";
            }
            url += "isapp=" + 1;
        }
        if (!TextHelper.isBlank(token) && !url.contains("_vt")) {
            if (!url.contains("?")) {
                url += "?";
            } else {
                url += "&";
            }
            url += "_vt=" + token;
        }
        return url;
    }

    /**
     * A null WebView, as after onDestroyView, loads nothing. Non-site URLs load as given; site
     * URLs go through dealUrl, get version and source parameters, and are loaded with headers that
     * RequestSigner builds from the login user id, the parsed query and the final URL.
     */
    public void loadWebViewUrl(WebView webView, String url) {
        if (null == webView) return;

        if (!TextHelper.isSiteUrl(url)) {
            webView.loadUrl(url);
        } else {
            url = dealUrl(url);
            Log.i("h5_log", "loadUrl: " + url);

            // The & form needs both ? and = after index 0; otherwise ? is used. Example: /list
            // with no token becomes /list?isapp=1 from dealUrl, then
            // /list?isapp=1&version=V&source=android.
            if (url.indexOf("?") > 0 && url.indexOf("=") > 0) {
                url += "&version=" + AppUtils.getAppVersion2(mContext) + "&source=android";
            } else {
                url += "?version=" + AppUtils.getAppVersion2(mContext) + "&source=android";
            }

            Map<String, String> map = RequestSigner.createRequestHeaders(null,
                    app.getLoginUserId(),
                    TextHelper.parseQueryParams(url),
                    url);
            webView.loadUrl(url, map);
        }
    }

    /**
     * Reads the volatile pageUrl once so the blank check and the site check test the same value;
     * false before any page has started.
     */
    private boolean isOwnSitePage() {
        String url = pageUrl;
        return !TextHelper.isBlank(url) && TextHelper.isSiteUrl(url);
    }

    /**
     * Each method returns at once unless isOwnSitePage holds, so calls made while a non-site page
     * is loading do nothing. Methods that need login open their target when app.isLogining(),
     * otherwise open the login screen with a request code, storing any needed id first.
     */
    public class InJavaScript {
        //分享事件
        @JavascriptInterface
        public void shareTitleDescriptionImageUrlShareUrl(String title, String description, String imgUrl, String shareUrl) {
            if (!isOwnSitePage()) return;
            shareH5(title, description, shareUrl, imgUrl);
        }

        @JavascriptInterface
        public void showPresaleWithCode(String code) {
            if (!isOwnSitePage()) return;
            ActivityNavigator.openPreSaleDetail(getActivity(), code);
        }

        //节目详情页
        @JavascriptInterface
        public void showTicketWithProgramIDSceneID(String ProgramID, String SceneID) {
            if (!isOwnSitePage()) return;
            ActivityNavigator.openProgramNewDetail(getActivity(), ProgramID, SceneID);
        }

        // 圈子详情
        @JavascriptInterface
        public void showPostDetailWithPostIDDarIDPostCreatedAt(String postId, String darId, String createdAt) {
            if (!isOwnSitePage()) return;
            ActivityNavigator.openFandomDetails(getActivity(), postId, darId, "", createdAt);
        }

        //联系客服
        @JavascriptInterface
        public void showService() {
            if (!isOwnSitePage()) return;
            // Chat opens only when logged in and the IM kit exists; otherwise login is requested,
            // even for a logged-in user whose kit is missing.
            if (app.isLogining() && ImChatHelper.getInstance().getIMKit() != null) {
                ImChatHelper.getInstance().openChat(getActivity());
            } else {
                ActivityNavigator.openLoginNewForFragmentResult(ARRankFragment.this, getActivity(), LOGIN_RESULT_CODE_SERVICE);
            }
        }

        //积分中心
        @JavascriptInterface
        public void showIntegralCenter() {
            if (!isOwnSitePage()) return;
            if (app.isLogining()) {
                ActivityNavigator.openJiFenCenter(getActivity());
            } else {
                ActivityNavigator.openLoginNewForFragmentResult(ARRankFragment.this, getActivity(), LOGIN_RESULT_CODE_JIFEN);
            }
        }

        //兑换详情
        @JavascriptInterface
        public void showIntegralDetailWithComID(String CommodityID) {
            if (!isOwnSitePage()) return;
            // Stored before the login check so LOGIN_RESULT_CODE_GOODS_DETAIL can reopen the same
            // item after login.
            mCommoidtyId = CommodityID;
            if (app.isLogining()) {
                ActivityNavigator.openGoodsDetails(getActivity(), CommodityID);
            } else {
                ActivityNavigator.openLoginNewForFragmentResult(ARRankFragment.this, getActivity(), LOGIN_RESULT_CODE_GOODS_DETAIL);
            }
        }

        //h5返回
        @JavascriptInterface
        public void h5Back() {
            if (!isOwnSitePage()) return;
            // Posted to handler so finish runs on the handler's thread instead of the bridge
            // thread.
            handler.sendEmptyMessage(BACK_HANDLER_CODE);
        }

        //h5登陆
        @JavascriptInterface
        public void h5login() {
            if (!isOwnSitePage()) return;
            // handler reloads currentUrl when already logged in, or requests login with
            // LOGIN_RESULT_CODE_FLUSH so onActivityResult reloads after success.
            handler.sendEmptyMessage(LOGIN_HANDLER_CODE);
        }

        //分享按钮
        @JavascriptInterface
        public void appShareWithTitleDescriptionImgUrlShareUrl(String Title, String Description, String imgUrl, String shareUrl) {
            if (!isOwnSitePage()) return;
            // The message only reveals the share icon; the fields are set after it is sent, and
            // the share itself waits for the user's click.
            handler.sendEmptyMessage(SHARE_BTN_HANDLER_CODE);
            share_title = Title;
            share_content = Description;
            share_picUrl = imgUrl;
            share_shareUrl = shareUrl;
        }

        //支持详情
        @JavascriptInterface
        public void reinforCecommodityDetailWithID(String CommodityID) {
            if (!isOwnSitePage()) return;
            ActivityNavigator.openSupportDetail(getActivity(), CommodityID);
        }

        //VIP专享
        @JavascriptInterface
        public void VIPCenter() {
            if (!isOwnSitePage()) return;
            if (app.isLogining()) {
                ActivityNavigator.openMemberExclusive(getActivity());
            } else {
                ActivityNavigator.openLoginNewForFragmentResult(ARRankFragment.this, getActivity(), LOGIN_RESULT_CODE_VIP_CENTER);
            }
        }

        //支持列表
        @JavascriptInterface
        public void reinforList() {
            if (!isOwnSitePage()) return;
            ActivityNavigator.openSupport(getActivity());
        }

        //个人中心
        @JavascriptInterface
        public void personCenterWithUserID(String UserID) {
            if (!isOwnSitePage()) return;
            ActivityNavigator.openPersonalHome(getActivity(), UserID);
        }

        //我的卡券
        @JavascriptInterface
        public void myCard() {
            if (!isOwnSitePage()) return;
            if (app.isLogining()) {
                ActivityNavigator.openMyCardCoupons(getActivity());
            } else {
                ActivityNavigator.openLoginNewForFragmentResult(ARRankFragment.this, getActivity(), LOGIN_RESULT_CODE_MY_COUPONS);
            }
        }

        //导览条是否显示
        @JavascriptInterface
        public void NaisHidden(boolean isShow) {
            if (!isOwnSitePage()) return;
            // what is LOGIN_RESULT_CODE_FLUSH, whose value 4 equals TITLE_IS_SHOW_CODE, so handler
            // treats it as the title show or hide message; obj carries the boxed isShow.
            Message message = Message.obtain();
            message.obj = isShow;
            message.what = LOGIN_RESULT_CODE_FLUSH;
            handler.sendMessage(message);
        }

        //请求票档的数据
        @JavascriptInterface
        public void requestTicketData(String sceneID) {
            if (!isOwnSitePage()) return;
            // Stored before the login check so LOGIN_RESULT_CODE_SELECT_TICKET can open the same
            // scene after login.
            mSceneId = sceneID;
            if (app.isLogining()) {
                ActivityNavigator.openTicketSelect(getActivity(), sceneID);
            } else {
                ActivityNavigator.openLoginNewForFragmentResult(ARRankFragment.this, getActivity(), LOGIN_RESULT_CODE_SELECT_TICKET);
            }
        }

        //跳转到webview
        @JavascriptInterface
        public void pushH5URL(String url) {
            if (!isOwnSitePage()) return;
            // Opens the URL in a new CommonWebViewActivity rather than navigating this WebView.
            ActivityNavigator.openCommonWebViewByUrl(getActivity(), url);
        }

        //节目列表
        @JavascriptInterface
        public void programList(String programId) {
            if (!isOwnSitePage()) return;
            ActivityNavigator.openPlay(getActivity(), programId);
        }

        @JavascriptInterface
        public void closeWebView() {
            if (!isOwnSitePage()) return;

            if (getActivity() != null && getActivity() instanceof CommonWebViewActivity) {
                getActivity().finish();
            }
        }
    }

    /**
     * Created with no Looper argument, so messages run on the looper of the thread that constructs
     * the fragment; bridge methods post their view changes here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHARE_BTN_HANDLER_CODE:
                    title_share.setVisibility(View.VISIBLE);
                    break;
                case BACK_HANDLER_CODE:
                    if (getActivity() != null && getActivity() instanceof CommonWebViewActivity) {
                        getActivity().finish();
                    }
                    break;
                case LOGIN_HANDLER_CODE:
                    if (app.isLogining()) {
                        loadWebViewUrl(mWebView, currentUrl);
                    } else {
                        ActivityNavigator.openLoginNewForFragmentResult(ARRankFragment.this, getActivity(), LOGIN_RESULT_CODE_FLUSH);
                    }
                    break;
                case TITLE_IS_SHOW_CODE:
                    // true hides the title layout and switches the share, back and close icons to
                    // their hide variants; false restores the layout and the show icons. obj must
                    // be a Boolean or the cast fails.
                    boolean isShow = (Boolean) msg.obj;
                    if (isShow) {
                        rl_title_layout.setVisibility(View.GONE);
                        title_share.setImageResource(R.drawable.webview_hide_share_icon);
                        title_back.setImageResource(R.drawable.webview_hide_back_icon);
                        close_btn.setImageResource(R.drawable.webview_hide_close_icon);
                    } else {
                        rl_title_layout.setVisibility(View.VISIBLE);
                        title_share.setImageResource(R.drawable.webview_share_show_icon);
                        title_back.setImageResource(R.drawable.webview_back_show_icon);
                        close_btn.setImageResource(R.drawable.webview_show_close_icon);
                    }
                    break;
                case SHARE_RESULT_CODE:
                    boolean shared = (Boolean) msg.obj;
                    // Passes the share outcome into the page's appInterfaceJs as the literal true
                    // or false.
                    mWebView.loadUrl("javascript:appInterfaceJs(" + shared + ")");
                    break;
            }
        }
    };

    /**
     * 分享h5
     */
    private void shareH5(String share_title, String share_content, String share_url, String share_imgUrl) {
        // Every share gets flag 5 and uses the share URL as its id before the ShareUtils panel is
        // shown.
        ShareModel shareModel = new ShareModel(share_title, share_content, share_url, share_imgUrl);
        shareModel.setShare_flag(5);
        shareModel.setShare_id(share_url);
        new ShareUtils(getActivity(), shareModel).show();
        Log.d("H5Activity", share_url);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Forwards fragment pause and resume to the WebView; the null checks cover the time after
        // onDestroyView has released it.
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        // The WebView is detached from its parent before destroy, and the field is nulled so the
        // null checks in onClick, loadWebViewUrl, onPause and onResume skip it afterwards.
        if (mWebView != null) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

}
