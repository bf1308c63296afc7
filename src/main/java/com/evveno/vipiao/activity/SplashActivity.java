/*
 * Runs the launch screen. On the first resume it plays a one-shot frame animation followed by a
 * looping one, and logs in with a stored token when one exists. When the first animation ends,
 * deep-link routes are registered. A launch URI is then routed at once; without one, a 4-second
 * fallback timer starts and the ad data is requested. A downloaded ad is shown with a per-second
 * countdown only after both the animation and the download have completed, which is tracked by two
 * flags and the SHOW_AD_IMAGE message on loginHandler. The timer, skip, countdown and failure
 * exits all go through toMainTab, whose jumpNum counter lets only the first request navigate.
 */
package com.evveno.vipiao.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.net.CacheBitmapTask;
import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.BaseFragmentActivity;
import com.evveno.vipiao.helper.DrawAnimationsContainer;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.LogUtils;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.SplashVModel;
import com.evveno.vipiao.viewmodel.UserDataVModel;
import com.zxinsight.MLink;
import com.zxinsight.MagicWindowSDK;
import com.zxinsight.mlink.MLinkCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/***
 * 初始化相关逻辑类
 * 1：登录逻辑
 * 2：获取某个图片时处理请求结果
 */
public class SplashActivity extends BaseFragmentActivity implements View.OnClickListener, ViewBinderListener {

	/**
	 * Message codes for loginHandler: countdown tick, 4-second fallback to the home screen, and a
	 * request to show the ad once both preconditions hold.
	 */
	private static final int DISPLAY_TIME_UPDATE = 1;
	private static final int TIME_HANDLER_CODE = 2;
	private static final int SHOW_AD_IMAGE = 3;

	private ImageView splash_image;//初始化图片
	private GifImageView gif_splash_image;//gif图片
	
	private LinearLayout ll_display_time_layout;
	private RelativeLayout rl_about_us;
	private ImageView splash_bottom_logo, splash_bottom;
	private TextView mTvDisplayTime, tv_ad_desc;
	public UserDataVModel mUserDataViewModeler;
	private SplashVModel mSplashVModel;
	private BannerJumpTypeModel mBannerJumpTypeModel;
	/**
	 * Seconds left on the ad countdown, read from the banner's display value in setImage and
	 * lowered by one on each DISPLAY_TIME_UPDATE tick.
	 */
	private int mDisplayTime;//显示启动页面的时间
	
	
	 private AnimationDrawable firstframeAnim;//第一组图片的动画
	 private AnimationDrawable secondframeAnim;//第二组图片的动画
	 private DrawAnimationsContainer instance;
	 private DrawAnimationsContainer.DrawAnimationHandle drawAnimation0;
	 private DrawAnimationsContainer.DrawAnimationHandle drawAnimation1;
	private CacheBitmapTask mCacheBitmapTask;
	/*********************广告图跳转开始**********************/
	Map<String, String> map_ekv = new HashMap<String, String>();
	/**************广告图跳转结束************************/
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		transparentStatusBar();
		super.onCreate(savedInstanceState);
		// initVModel must run before initView, because initView binds mUserDataViewModeler into
		// the inflated layout; in the other order inflateAndBind would receive null.
		initVModel();
		initView();
	}
	
	/**
	 * Called only from the first animation's stop callback. It registers every MLink route before
	 * anything is routed. With a launch URI it opens home, hands the URI to the router and closes
	 * the splash. Without one it starts the fallback timer and requests the ad data.
	 */
	private void initData()
	{
		
		
		/***************linkme 关键代码 开始*********************/
		registerMLink();
		//注册完毕以后 在启动页统一执行跳转动作
		if (getIntent().getData() != null)
		{
			// This path skips toMainTab and jumpNum entirely: home is opened directly, the URI
			// goes to the registered callbacks, and the splash finishes without waiting for the
			// timer or an ad.
			jumpToHomeAcitivityNew();
			MLink.getInstance(this).router(getIntent().getData());
			finish();
		}
		else
		{
			//这里不从splash页面跳走 启动计时并请求广告图
			startTime();
			// Success and error both come back through resovleListenerEvent, and both end in
			// startAdImageDeal.
			mSplashVModel.getAdImageData();
		}
		/***************linkme 关键代码 结束*********************/
		
	}
	
	 /****
     * 注册跳转地址
     */
    public static void registerMLink()
    {
    	
    	
    	// Each key gets one callback. Every callback that takes a parameter reads it from paramMap
    	// when that map is non-null, and otherwise from the URI query string. If both are null the
    	// value stays the empty string, and a key missing from the map gives null. Every intent
    	// built here carries FLAG_ACTIVITY_NEW_TASK, which the platform requires when the supplied
    	// context is not an activity, together with CLEAR_TOP.
    	MLink mlink = MagicWindowSDK.getMLink();
         // 接收默认带回的参数 默认是首页
        mlink.registerDefault(new MLinkCallback()
        {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context)
            {
            	ActivityNavigator.openHomeNavigation2(context);
            	
            }
        });
        
         // 接收由paramMap带回的参数  到首页
        mlink.register("home", new MLinkCallback()
        {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context)
            {
            	ActivityNavigator.openHomeNavigation2(context);
            	
            }
        });
         // 接收由paramMap带回的参数 跳转到节目详细页
        mlink.register("program", new MLinkCallback()
        {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context)
            {
            	String program_id="";
            	if (paramMap != null)// paramMap不为空时从中取参数
            	{
            		program_id = paramMap.get("program_id");
            	}else if(uri != null){
            		program_id = uri.getQueryParameter("program_id");
            	}
            	
            	Intent intent = new Intent(context ,ProgramNewDetailActivity.class);
    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			intent.putExtra("program_id", program_id);
    			context.startActivity(intent);
            	
            }
        });
         // 接收由paramMap带回的参数 跳转到预售详情页
        mlink.register("presaleInfo", new MLinkCallback()
        {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context)
            {
            	String code ="";
            	if (paramMap != null)// paramMap不为空时从中取参数
            	{
            		code = paramMap.get("code");
            	}else if(uri != null){
            		code = uri.getQueryParameter("code");
            	}
            	Intent intent = new Intent(context ,PreSaleDetailActivity.class);
    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			// The link parameter "code" is passed on under a different extra key,
    			// "pre_scale_card_code".
    			intent.putExtra("pre_scale_card_code", code);
    			context.startActivity(intent);
            	
            }
        });
        
         // 节目列表
        mlink.register("programList", new MLinkCallback()
        {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context)
            {
            	String category_id="";
            	if (paramMap != null)// paramMap不为空时从中取参数
            	{
            		category_id = paramMap.get("category_id");
            	}else if(uri != null)
            	{
            		category_id = uri.getQueryParameter("category_id");
            	}
            	
            	Intent intent = new Intent(context,HomeNavigationActivity.class);
    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			// This route opens the home screen with a custom action, and passes the category
    			// id under "program_type_id" instead of opening a dedicated screen.
    			intent.setAction("to_home_play_action");
    			intent.putExtra("program_type_id", category_id);
    			context.startActivity(intent);
            }
        });
        
        
        mlink.register("selectTicket", new MLinkCallback()
        {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context)
            {
            	String scene_id="";
            	if (paramMap != null)// paramMap不为空时从中取参数
            	{
            		scene_id = paramMap.get("scene_id");
            	}else if(uri != null){
            		scene_id = uri.getQueryParameter("scene_id");
            	}
            	Intent intent = new Intent(context ,TicketSelectActivity.class);
    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			intent.putExtra("scene_id", scene_id);
    			context.startActivity(intent);
            }
        });
        
        
        // 跳发现方圈
        mlink.register("postDetail", new MLinkCallback()
        {
            @Override
            public void execute(Map<String, String> paramMap, Uri uri, Context context)
            {
            	String create_at = "";
            	String post_id = "";
            	String ExtensionNum = "";
            	
            	if (paramMap != null)// paramMap不为空时从中取参数
            	{
            		create_at = paramMap.get("create_at");
            		post_id = paramMap.get("post_id");
            		ExtensionNum = paramMap.get("ExtensionNum");
            	}else if(uri != null)
            	{
            		create_at = uri.getQueryParameter("create_at");
            		post_id = uri.getQueryParameter("post_id");
            		ExtensionNum = uri.getQueryParameter("ExtensionNum");
            	}
            	
    			Intent intent = new Intent(context ,FandomDetailsActivity.class);
    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			intent.putExtra("post_id", post_id);
    			intent.putExtra("create_at", create_at);
    			// This is true only when ExtensionNum is exactly "1". Calling equals on the
    			// literal keeps a null parameter from throwing.
    			intent.putExtra("isForTopic",  "1".equals(ExtensionNum));
    			context.startActivity(intent);
            }
        });
        
        // 最新集资活动列表
        mlink.register("reinforList", new MLinkCallback()
        {
         @Override
         public void execute(Map<String, String> paramMap, Uri uri, Context context)
         {
        	 // This route takes no parameters, so paramMap and uri are ignored.
        	 Intent intent = new Intent(context ,SupportActivity.class);
     		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
     		 context.startActivity(intent);
         }
        });
        
        
        // 集资活动详情
        mlink.register("reinforInfo", new MLinkCallback()
        {
         @Override
         public void execute(Map<String, String> paramMap, Uri uri, Context context)
         {
        	 String reinforId = "";
         	if (paramMap != null)// paramMap不为空时从中取参数
         	{
         		reinforId = paramMap.get("reinfor_id");
         	}else if(uri != null){
         		reinforId = uri.getQueryParameter("reinfor_id");
         	}
         	Intent intent = new Intent(context ,SupportDetailActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The link's "reinfor_id" is passed on as "support_id".
			intent.putExtra("support_id", reinforId);
			context.startActivity(intent);
         }
        });
        
        
        // 跳转到个人中心
        mlink.register("personCenter", new MLinkCallback()
        {
         @Override
         public void execute(Map<String, String> paramMap, Uri uri, Context context)
         {

        	String uuid = "";
         	if (paramMap != null)// paramMap不为空时从中取参数
         	{
         		uuid = paramMap.get("uuid");
         	}else if(uri != null){
         		uuid = uri.getQueryParameter("uuid");
         	}
         	Intent intent = new Intent(context ,PersonalHomeActivity.class);
 			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
 			// The link's "uuid" is passed on as "intent_user_id".
 			intent.putExtra("intent_user_id", uuid);
 			context.startActivity(intent);
         }
        });
        
        
        
        // 跳转到积分中心
        mlink.register("integralCenter", new MLinkCallback()
        {
         @Override
         public void execute(Map<String, String> paramMap, Uri uri, Context context)
         {
        	 Intent intent = new Intent(context ,JiFenCenterActivity.class);
     		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
     		 context.startActivity(intent);
         }
        });
        
        
        // 	H5广告页   
        mlink.register("h5", new MLinkCallback()
        {
         @Override
         public void execute(Map<String, String> paramMap, Uri uri, Context context)
         {
         	
        	String link = "";
         	if (paramMap != null)// paramMap不为空时从中取参数
         	{
         		link = paramMap.get("link");
         	}else if(uri != null){
         		link = uri.getQueryParameter("link");
         	}
         	
         	
         	Intent intent = new Intent(context, CommonWebViewActivity.class);
     		// The link is passed as the page address under "url_key"; it is "" when neither
     		// paramMap nor uri was supplied.
     		intent.putExtra("url_key", link);
     		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
     		context.startActivity(intent);
         }
        });
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		//校验是否是MLink发起
		Uri uri = intent.getData();
		// Handles a relaunch into the existing splash instance. A URI goes straight to the router;
		// otherwise MLink's checkYYB is called.
		if(uri != null){
			MagicWindowSDK.getMLink().router(uri);
		}
		else
        {
            //否则调用接口校验是否匹配原Session
            MLink.getInstance(SplashActivity.this).checkYYB();
        }
	}
	
	/*******************************处理图片动画开始**************************************************/
	private void startFrameAnimation(){
    	
    	// 得到动画容器的实例
        instance = DrawAnimationsContainer.getInstance();
        // 获得第一组动画
        drawAnimation0 = instance.createAnimation(splash_image);
        // Only the first group plays once. Its stop listener below switches the container to
        // loading_repeat_anim with looping turned on.
        instance.setLoop(false);// 设置不循环动画
        // 设置第一组完成的监听器
        drawAnimation0
                .setOnAnimationStoppedListener(new DrawAnimationsContainer.OnAnimationStoppedListener()
                {
                    @Override
                    public void AnimationStopped()
                    {
                        // 重复动画
                        instance.setAnimationRes(R.array.loading_repeat_anim);
                        // The stop callback is the hand-off point. It starts the endless loop,
                        // marks the animation as done, and posts SHOW_AD_IMAGE for 1300 ms later,
                        // which shows the ad only if the download has finished by then. It calls
                        // initData last, so the 4-second timer and the ad request start after the
                        // first animation rather than at launch.
                        instance.setLoop(true);// 设置循环动画
                        // 可以得到其他动画的句柄用来控制
                        drawAnimation1 = instance
                                .createAnimation(splash_image);

                        // 开始动画
                        drawAnimation1.start();
                        if(loginHandler != null){
                        	// The flag is set only while the handler still exists, that is, before
                        	// onDestroy.
                        	animationFinished = true;
	                        loginHandler.sendEmptyMessageDelayed(SHOW_AD_IMAGE, 1300);
                        }
                        initData();
                    }
                });

        // 开始动画
        drawAnimation0.start();
    	
    }
	/*******************************处理图片动画结束**************************************************/
	public void initVModel()
	{
		needOperate=false;
		app.hasInitFlag = false;
		mUserDataViewModeler = new UserDataVModel();
		// Both view models report back through resovleListenerEvent on this activity.
		mUserDataViewModeler.setListener(this);
		
		mSplashVModel = new SplashVModel();
		mSplashVModel.setListener(this);
	}

	/**
	 * animationFinished and adRequestFinished together gate SHOW_AD_IMAGE. splashStarted makes the
	 * animation and token login start only on the first resume.
	 */
	private boolean animationFinished = false;
	private boolean adRequestFinished = false;
	private boolean splashStarted = false;
	public void initView() {
		inflateAndBind(R.layout.activity_new_year_splash, mUserDataViewModeler);
		mTvDisplayTime = (TextView) findViewById(R.id.tv_display_time);
		splash_image = (ImageView) findViewById(R.id.splash_image);
		gif_splash_image = (GifImageView) findViewById(R.id.gif_splash_image);
		ll_display_time_layout = (LinearLayout) findViewById(R.id.ll_display_time_layout);
		tv_ad_desc = (TextView) findViewById(R.id.tv_ad_desc);
		splash_bottom_logo = (ImageView) findViewById(R.id.splash_bottom_logo);
		splash_bottom = (ImageView) findViewById(R.id.splash_bottom);
		rl_about_us = (RelativeLayout) findViewById(R.id.rl_about_us);
		splash_bottom.setVisibility(View.VISIBLE);
		splash_bottom_logo.setVisibility(View.GONE);
		// Only the countdown box uses this activity as its click listener, so it acts as the skip
		// button.
		ll_display_time_layout.setOnClickListener(this);
	}

	
	@Override
	protected void onResume() {
		super.onResumeFlag(true);
		super.onResume();
		// onResume runs again whenever the user returns to the activity; this guard keeps the
		// animation and the login from restarting.
		if (splashStarted) {
			return;
		}
		splashStarted = true;
		startFrameAnimation();
		// Token login is tried only when both a stored token and a user id are non-blank. Its
		// result arrives as UserDataVModel.LOGIN.
		if (!TextHelper.isBlank(mSharePreTokenUtils.getToken())&&!TextHelper.isBlank(mSharePreTokenUtils.getUserId())) {
			mUserDataViewModeler.loginByTokenSplash();
		}
		
	}

	/**
	 * 4秒后跳转首页
	 */
	public void startTime() {
		if (loginHandler != null) {
			// Fallback: if nothing else navigates within 4000 ms, TIME_HANDLER_CODE calls
			// toMainTab. setImage cancels this message when the ad is shown.
			loginHandler.sendEmptyMessageDelayed(TIME_HANDLER_CODE, 4000);
		}
	}
	/**
	 * 启动页广告图
	 */
	public void startAdImageDeal()
	{
		//需要展示的广告图
		mBannerJumpTypeModel = mSharePreUtils.getBannerJumpType();
		//判断是否达到最大的显示次数
		if (mBannerJumpTypeModel==null || NumberUtils.toInteger(mBannerJumpTypeModel.getFrequency()) <= 0 ) {
			// A null banner or a frequency of zero or less means no showings are left, so the
			// splash goes home at once. For example, a stored frequency of "0" skips the download.
			toMainTab();
		}else {
			startLoadGifImage();
		}
	}
	
	
	
	/**
	 * 异步线程来加载图片
	 */
	public void startLoadGifImage()
	{
		//url路径
		new AsyncTask<Void, Void, byte[]>() {
			@Override
			protected byte[] doInBackground(Void... params) {
				// Runs off the main thread and returns the whole response body. It returns null on
				// a non-200 status, a malformed URL or any IO error. The body is collected in
				// memory in 1024-byte chunks; with a non-empty buffer, read returns -1 only at end
				// of stream, so the loop ends there.
				HttpURLConnection conn=null;
			    try {
			    	URL url = new URL(mBannerJumpTypeModel.getPic());
			    	conn = (HttpURLConnection)url.openConnection();
			    	ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
			    	InputStream inStream = conn.getInputStream();//通过输入流获取图片数据     
			    	int resCode = conn.getResponseCode();  
			        if (resCode != HttpURLConnection.HTTP_OK) {  
			            LogUtils.logInfo ("连接不成功");  
						return null;
			        }  
			        byte[] buffer = new byte[1024];
			        int len = 0;
			        
			        while( (len=inStream.read(buffer)) > 0  ){
			        	outStream.write(buffer, 0, len);
			        	
			        }
			        
			        byte[] data = outStream.toByteArray();//得到图片的二进制数据
			        return data;  
					
			    } catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}  
			    finally
			    {
			    	// The finally block closes the connection on every exit path, including the
			    	// early null return.
			    	if (conn != null) {
			    		conn.disconnect(); 
			    	}
			    }
			    return null;
				
		  }

		@Override
		protected void onPostExecute(byte[] data) {
		    // Runs on the main thread, so it may touch views. An empty or missing body counts as a
		    // failure and sends the user home.
		    if (data == null || data.length <= 0) {
		    	//错误 直接跳转到首页
			    toMainTab();
		    }else {
		    	
		    	// A non-null result from Movie.decodeByteArray is taken to mean an animated image,
		    	// which GifDrawable plays; anything else is decoded as a still bitmap. Both go
		    	// into gif_splash_image, which stays hidden until setImage.
		    	boolean isGifMovie = Movie.decodeByteArray(data, 0, data.length)==null?false:true;
		    	if (isGifMovie) {
		    		Log.v(SplashActivity.this.TAG, "是gif图片");
					GifDrawable gifDrawable = null;
					try {
						gifDrawable = new GifDrawable(data);
					} catch (IOException e) {
						e.printStackTrace();
					}
					gif_splash_image.setImageDrawable(gifDrawable);
				}else {
					Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					gif_splash_image.setImageBitmap(mBitmap);
				}
		    	
				
				// Marks the download as done and posts SHOW_AD_IMAGE; the handler calls setImage
				// only if animationFinished is also set.
				adRequestFinished = true;
				if (loginHandler != null) {
					loginHandler.sendEmptyMessageDelayed(SHOW_AD_IMAGE, 1300);
				}
		    }
		}
		
		}.execute();
	}
	
	
	/**
	 * 显示广告图并设置跳过时间
	 */
	public void setImage() {
		
		//更新一下显示的图片次数


		mBannerJumpTypeModel.setFrequency((NumberUtils.toInteger(mBannerJumpTypeModel.getFrequency())-1)+"");
		// The lowered frequency is written back so each showing uses up one count. For example,
		// "3" becomes "2", and once it reaches "0" startAdImageDeal skips the ad, until fresh
		// server data replaces the stored banner.
		mSharePreUtils.setBannerJumpType(mBannerJumpTypeModel);
		
		gif_splash_image.setVisibility(View.VISIBLE);
		rl_about_us.setVisibility(View.GONE);
		splash_image.setVisibility(View.GONE);
		// drawAnimation1 is non-null here: setImage runs only after animationFinished is set, and
		// that happens after drawAnimation1 is created.
		drawAnimation1.stop();
		if(loginHandler != null){
			// Cancels the 4-second fallback so the ad can stay up for its full countdown.
			loginHandler.removeMessages(TIME_HANDLER_CODE);
		}
		// The display value is in seconds. For example, "3" gives ticks showing 3, 2 and 1, and
		// the jump home on the fourth tick, about 4 s after the ad appears.
		mDisplayTime = NumberUtils.toInteger(mBannerJumpTypeModel.getDisplay());
		gif_splash_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The map is reused for every click, so it is cleared first and only the "Ticket"
				// entry is sent.
				map_ekv.clear();
				map_ekv.put("Ticket", "启动页");
				MobclickAgent.onEvent(SplashActivity.this, "Ticket", map_ekv);
				
				
				/**
				 * 单击广告跳转首页，并且进入相应的广告页面
				 */
				
				if (! "0".equals(mBannerJumpTypeModel.getType())) {
					 // When type is "0" a click only records the event. Otherwise jumpNum is
					 // raised, so a later toMainTab call from the countdown or the skip box finds
					 // a count other than 1 and does nothing, and home is not opened twice.
					 jumpNum ++;
					 
					 
					 Intent intent = new Intent(SplashActivity.this,HomeNavigationActivity.class);
					 intent.putExtra("ad_banner_model", mBannerJumpTypeModel);
					 startActivity(intent);
					 
						if (!isFinishing()) {
							finish();
						}
				}
				
				
			}
		});
		
		//开始显示倒计时
		if(loginHandler != null){
			// The first countdown tick comes after one second.
			loginHandler.sendEmptyMessageDelayed(DISPLAY_TIME_UPDATE, 1000);
		}
	}
	/**
	 * 回收bitmap引用的资源
	 * 
	 * @param imageView
	 */
	public void releaseImageViewResource(ImageView imageView) {
		// Only a BitmapDrawable's bitmap is recycled, and only if it has not been recycled
		// already; an animated GifDrawable in the view is left alone.
		if (imageView == null)
			return;
		Drawable drawable = imageView.getDrawable();
		if (drawable != null && drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	private void tryRecycleAnimationDrawable(AnimationDrawable animationDrawable) {
		if (animationDrawable != null) {
			animationDrawable.stop();
			for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
				Drawable frame = animationDrawable.getFrame(i);
				if (frame instanceof BitmapDrawable) {
					((BitmapDrawable) frame).getBitmap().recycle();
				}
				frame.setCallback(null);
			}
			animationDrawable.setCallback(null);
		}
	}



	/**
	 * The handler is created with the no-argument constructor while the activity is built on the
	 * main thread, so every message runs there and may touch views. onDestroy sets it to null,
	 * which is why the posting sites check for null.
	 */
	private Handler loginHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case DISPLAY_TIME_UPDATE:
				// When the countdown reaches zero, ticking stops and the user goes home; otherwise
				// the current count is shown and the next tick is scheduled.
				if(mDisplayTime <= 0 && loginHandler != null){
					loginHandler.removeMessages(DISPLAY_TIME_UPDATE);
					toMainTab();
					
					
					
				}else{
					ll_display_time_layout.setVisibility(View.VISIBLE);
					// The ad label shows only when the banner's advertisement flag is "1"; a null
					// model counts as having no flag.
					tv_ad_desc.setVisibility( "1".equals(mBannerJumpTypeModel== null?"":mBannerJumpTypeModel.getAdvertisement_flag()) ? View.VISIBLE:View.GONE);
					mTvDisplayTime.setText(mDisplayTime + "");
					mDisplayTime--;
					if(loginHandler != null){
						loginHandler.sendEmptyMessageDelayed(DISPLAY_TIME_UPDATE, 1000);
					}
				}
				break;
			case TIME_HANDLER_CODE:
				toMainTab();
				break;
			case SHOW_AD_IMAGE:
				// Both the animation callback and the download post this message, so whichever of
				// the two completes second shows the ad. The case has no break and falls into
				// default, which only breaks.
				if (animationFinished && adRequestFinished)
				{
					setImage();
				}
			default:
				break;
			}

		}

	};

	/**
	 * Counts navigation requests; only the request that brings the count to 1 opens home.
	 */
	private int jumpNum;

	/**
	 * 跳转主页
	 */
	private void toMainTab() {
		
		// Several triggers can call this: the fallback timer, the skip box, the end of the
		// countdown, and a failed or exhausted ad. For example, a skip click makes the count 1 and
		// opens home, and a countdown tick that arrives before onDestroy makes it 2 and is
		// ignored.
		jumpNum++;
		
		if (jumpNum == 1) {
			jumpToHomeAcitivity();
		}
	}

	/**
	 * Linkme 需要走跳转逻辑
	 */
	public void jumpToHomeAcitivity() 
	{
		//校验是否是MLink发起
		MLink.getInstance(this).checkYYB();
		ActivityNavigator.openHomeNavigation2(this);
		if (!isFinishing()) {
			finish();
		}
	}
	
	/**
	 * Opens home without calling checkYYB or finishing; initData finishes the splash itself after
	 * routing the URI.
	 */
	public void jumpToHomeAcitivityNew() 
	{
		ActivityNavigator.openHomeNavigation2(this);
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_display_time_layout:
			toMainTab();
			break;

		default:
			break;
		}

	}

	@Override
	public void resovleListenerEvent(int flag, Object obj) {
		switch (flag) {
		case UserDataVModel.LOGIN:
			// LOGIN carries a String, and a blank one is ignored.
			if (TextHelper.isBlank((String) obj)==false)
			app.onLoginSuccessful((String) obj);
			break;
		case SplashVModel.GET_AD_IMAGE_DATA_SUCCESS:
			// The server banner replaces the stored one, which resets its frequency to the server
			// value, and then the same showings check runs.
			mSharePreUtils.setBannerJumpType(mSplashVModel.getData());
			startAdImageDeal();
			break;
			
			
		case SplashVModel.GET_AD_IMAGE_DATA_ERROR:
			// On error the previously stored banner, if there is one, is still used, so a cached
			// ad can show.
			startAdImageDeal();
			break;

		default:
			break;
		}

	}




	@Override
	protected void onDestroy() {
		// Recycles the ad bitmap (but not a GIF) before the view goes away.
		releaseImageViewResource(gif_splash_image);
		
		if(mCacheBitmapTask!=null){
			mCacheBitmapTask.cancel(true);
		}
		if(loginHandler != null){
			// Drops any pending countdown, fallback or show-ad message so nothing navigates or
			// touches views after destruction. Setting the handler to null makes the null checks
			// elsewhere skip posting.
			loginHandler.removeCallbacksAndMessages(null);
			loginHandler = null;
		}
		System.gc();
		super.onDestroy();
	}
	
	
	/***  
     * 设置状态栏透明 
     */  
    @SuppressLint("InlinedApi")  
    private void setTranslucentStatus(boolean on) {  
        Window win = getWindow();  
        WindowManager.LayoutParams winParams = win.getAttributes();  
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;  
        if (on) {  
            winParams.flags |= bits;  
        } else {  
            winParams.flags &= ~bits;  
        }  
        win.setAttributes(winParams);  


    } 
    
    /***
     * 兼容5.0以上版本沉浸式
     */
	public void transparentStatusBar() {
		// Transparent system bars need API 21 or later; older versions keep the default bars. The
		// translucent flags are cleared because, while they are set, the transparent bar colours
		// set below would not take effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
					| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			window.setNavigationBarColor(Color.TRANSPARENT);

		}
	}
	
	
}
