/*
 * Hosts a Unity player view and connects it to the app. Unity calls getUnityMessage with an int
 * code, and the activity responds by switching its overlay, asking CatchDemonVModel for monster
 * lists or prize draws, and sending replies to the Unity object "MessageControl" with
 * UnityPlayer.UnitySendMessage. Model results come back through resovleListenerEvent. A 20-second
 * CountDownTimer together with isCanRefresh limits how often the list is refreshed, and
 * currentScene decides what the back key does. A full-screen PopupWindow shows a failed result,
 * and dismissing it sends "Back2" to Unity.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.textutil.TokenStore;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.evveno.vipiao.R;
import com.evveno.vipiao.UnityPlayerActivity;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.dialogs.LoadingDialog;
import com.evveno.vipiao.model.DemonModel;
import com.evveno.vipiao.model.PrizeResultModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.LogUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CatchDemonVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.HashMap;
import java.util.Map;

public class CatchActivity extends UnityPlayerActivity implements OnClickListener, ViewBinderListener {
	private View root;
	private FrameLayout fl_unity_layout;// unity布局
	private RelativeLayout rl_userinfo;
	private LinearLayout ll_prizeinfo;
	private EmptyLayout empty_layout;
	private ImageView iv_back;
	private TextView tv_user_nick;
	private NetCircleImageView iv_user_header;
	private ImageView iv_catchdemon_rank;
	private ImageView iv_catchdemon_record;
	private ImageView iv_catchdemon_prize;
	private RelativeLayout rl_loading;
	/**
	 * In the first scene the user and prize overlay is shown; in the second it is hidden. Unity
	 * code 1 switches to the second scene and code 6 switches back. These values are also passed
	 * to openCommonWebViewForAr.
	 */
	private final int SCENE_FIRST = 1;
	private final int SCENE_SECOND = 2;
	private boolean isGrant = true;
	private PopupWindow pop;
	private int currentScene = SCENE_FIRST;
	private RelativeLayout rl_userName_layout;
	
	/**
	 * One map is reused for every Umeng event. It is cleared before each use, so each event
	 * carries a single "Monster" entry.
	 */
	Map<String, String> map_ekv = new HashMap<String,String>();

	/**
	 * Throttles monster-list refreshes. It is cleared when a request goes out and set again when
	 * the timer finishes or the request fails.
	 */
	boolean isCanRefresh = true;
	private LoadingDialog loadingDialog;
	/**
	 * Ticks only log. Each successful list result restarts the timer, and onFinish allows
	 * refreshing again. For example, if a list arrives at 0 s, a code 2 at 5 s is ignored, and a
	 * code 2 at 21 s sends a new request.
	 */
	private CountDownTimer timer = new CountDownTimer(20 * 1000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			LogUtils.logDebug("刷怪倒计时*********** "+millisUntilFinished);
		}

		@Override
		public void onFinish() {
			isCanRefresh = true;
		}
	};

	private DemonModel model;
	boolean hasRequest = false;
	boolean hasSended = false;
	private CatchDemonVModel vModel;
	private String userId;
	private String userNick;
	private String userHeader;

	@Override
	public void onCreate(Bundle savedinstanceState) {
		super.onCreate(savedinstanceState);
		setContentView(R.layout.activity_catch_layout);

		// A separate, unattached copy of the layout. It is used only as the anchor view passed to
		// pop.showAtLocation.
		root = View.inflate(this, R.layout.activity_catch_layout, null);
		fl_unity_layout = (FrameLayout) findViewById(R.id.fl_unity_layout);

		// initView must run first: it finds the nickname and header views that initIntent fills
		// in, and it adds the Unity view to the frame.
		initView();
		initIntent();
		initPopWindow();
	}

	private void initView() {
		rl_userinfo = (RelativeLayout) findViewById(R.id.rl_userinfo);
		ll_prizeinfo = (LinearLayout) findViewById(R.id.ll_prize_info);
		rl_userName_layout = (RelativeLayout) findViewById(R.id.rl_userName_layout);
		rl_userName_layout.setOnClickListener(this);
		// The overlay starts hidden and becomes visible only through backToFirstScene, when Unity
		// sends code 6.
		rl_userinfo.setVisibility(View.GONE);
		ll_prizeinfo.setVisibility(View.GONE);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_user_nick = (TextView) findViewById(R.id.tv_user_nick);
		iv_user_header = (NetCircleImageView) findViewById(R.id.iv_user_header);
		iv_user_header.setErrorImageResId(R.drawable.active_native_detail_header_icon);
		iv_user_header.setDefaultImageResId(R.drawable.active_native_detail_header_icon);
		iv_catchdemon_rank = (ImageView) findViewById(R.id.iv_catchdemon_rank);
		iv_catchdemon_rank.setOnClickListener(this);
		iv_catchdemon_record = (ImageView) findViewById(R.id.iv_catchdemon_record);
		iv_catchdemon_record.setOnClickListener(this);
		iv_catchdemon_prize = (ImageView) findViewById(R.id.iv_catchdemon_prize);
		iv_catchdemon_prize.setOnClickListener(this);

		fl_unity_layout.addView(mUnityPlayer.getView());
		
		rl_loading = (RelativeLayout)findViewById(R.id.rl_loading);
	}

	private void initIntent() {
		vModel = new CatchDemonVModel();
		vModel.setListener(this);

		userId = getIntent().getStringExtra("catch_demon_user_id");
		userNick = getIntent().getStringExtra("catch_demon_user_nick");
		userHeader = getIntent().getStringExtra("catch_demon_user_header");

		// A null or blank nickname is shown as empty text.
		tv_user_nick.setText(TextHelper.isBlank(userNick) ? "" : userNick);
		iv_user_header.setImageUrl(userHeader, VolleyHelper.getImageLoader());
	}

	private void showHidePrizeLayout(boolean showFirstLayout) {
		rl_userinfo.setVisibility(showFirstLayout ? View.VISIBLE : View.GONE);
		ll_prizeinfo.setVisibility(showFirstLayout ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting the timer to null stops a list result that arrives later from starting it again,
		// because resovleListenerEvent checks for null.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * UI work for each code is posted with runOnUiThread. Codes: 1 enters the second scene, 2
	 * requests the monster list if allowed, 3 runs a prize draw, 6 returns to the first scene. Any
	 * other code is ignored.
	 */
	public void getUnityMessage(final int code, final String str) {
		switch (code) {
		case 1:
			runOnUiThread(new Runnable() {
				public void run() {
					currentScene = SCENE_SECOND;
					showHidePrizeLayout(false);
				}
			});
			break;
		case 2:
			runOnUiThread(new Runnable() {
				public void run() {
					if (isCanRefresh) {
						LogUtils.logDebug("刷新怪物列表------");
						isCanRefresh = false;
						vModel.getDemonList();
					}
				}
			});
			break;
		case 3:
			// str must hold at least three parts separated by "/": prize_id, awards_flag,
			// prize_customer_id. For example, "7/1/42" gives prize_id "7", awards_flag "1" and
			// prize_customer_id "42". Fewer parts throw ArrayIndexOutOfBoundsException, and extra
			// parts are ignored.
			final String strArray[] = str.split("/");
			
			runOnUiThread(new Runnable() {
				public void run() {
					showLoadingDialog();
				}
			});
			
			// This call runs on the calling thread without being posted, so the request can start
			// before the loading dialog appears.
			handleCatchResult(strArray[0], strArray[1], strArray[2]);
			break;
		case 6:
			runOnUiThread(new Runnable() {
				public void run() {
					backToFirstScene();
				}
			});

			break;
		}
	}

	private void showLoadingDialog() {
		loadingDialog = new LoadingDialog.Builder(this)
				.setMessage("抽奖中...").setCancelable(true).create();
		loadingDialog.show();
	}

	private void sendLoadFinisBroadcast() {
		Intent broadcast = new Intent();
		broadcast.setAction("unity_load_finish");
		sendBroadcast(broadcast);
	}

	// 处理抽奖
	private void handleCatchResult(String prize_id, String awards_flag,
			String prize_customer_id) {
		// customLuckDraw takes its arguments in a different order from this method: awards_flag,
		// prize_customer_id, prize_id.
		vModel.customLuckDraw(awards_flag, prize_customer_id, prize_id);
	}

	@Override
	public void resovleListenerEvent(int signal, Object resultBean) {
		// The loading dialog is dismissed for every signal before it is handled.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		
		switch (signal) {
		// The list has loaded. The loading view is hidden, "unity_load_finish" is broadcast, the
		// refresh timer is restarted, and the list is sent to Unity's EnemyList as JSON.
		case 1:
			model = (DemonModel) resultBean;
			rl_loading.setVisibility(View.GONE);
			sendLoadFinisBroadcast();
			
			LogUtils.logDebug("开始倒计时---------");
			if (timer != null) {
				timer.start();
			}
			UnityPlayer.UnitySendMessage("MessageControl", "EnemyList",
					JSON.toJSONString(model));
			break;
		case -2:
			LogUtils.logWarning("抽奖失败********************");
			pop.showAtLocation(root, Gravity.FILL, 0, 0);
			break;
		// The user won. The winning page URL is built from the prize fields plus the current token
		// and opened for the second scene, and Unity is told "Back2". A null model or null data
		// shows the failure popup instead.
		case 2:
			LogUtils.logWarning("抽中奖品了********************");
			PrizeResultModel model = (PrizeResultModel) resultBean;
			if (model != null && model.getData() != null) {
				ActivityNavigator.openCommonWebViewForAr(CatchActivity.this,
						UrlConstants.winningInfoUrl + "?prize_id=" + model.getData().getPrize_id()
				+"&awards_flag="+model.getData().getAwards_flag()+"&prize_flag="+model.getData().getPrize_flag()
				+"&_vt="+TokenStore.getInstance(this).getToken()+"&prize_customer_id="+ model.getData().getPrize_customer_id(), true, SCENE_SECOND);
				UnityPlayer.UnitySendMessage("MessageControl", "Back2", "");
			}else {
				pop.showAtLocation(root, Gravity.FILL, 0, 0);
			}
				break;
		case -1:
			// Refreshing is allowed again at once, so the next code 2 from Unity sends a new list
			// request without waiting for the timer.
			isCanRefresh = true;
			pop.showAtLocation(root, Gravity.FILL, 0, 0);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			map_ekv.clear();
    		map_ekv.put("Monster", "返回按钮");
			MobclickAgent.onEvent(this, "Monster", map_ekv);
			// Result code 1 is the same one the back key sets in the first scene.
			setResult(1);
			finish();
			break;
		case R.id.iv_catchdemon_prize:
			map_ekv.clear();
    		map_ekv.put("Monster", "奖品");
			MobclickAgent.onEvent(this, "Monster", map_ekv);
			ActivityNavigator.openCommonWebViewForAr(CatchActivity.this,
					UrlConstants.prizeListUrl, true, SCENE_FIRST);
			break;
		case R.id.iv_catchdemon_record:
			map_ekv.clear();
    		map_ekv.put("Monster", "足迹");
			MobclickAgent.onEvent(this, "Monster", map_ekv);
			startActivity(new Intent(CatchActivity.this,CatchDemonRecordActivity.class));
			break;
		case R.id.iv_catchdemon_rank:
			map_ekv.clear();
    		map_ekv.put("Monster", "兑换");
			MobclickAgent.onEvent(this, "Monster", map_ekv);
			ActivityNavigator.openCommonWebViewForAr(CatchActivity.this,
					UrlConstants.hotPrizesUrl, true, 0);
			break;
		case R.id.rl_userName_layout:
			map_ekv.clear();
			map_ekv.put("Monster", "昵称头像");
			MobclickAgent.onEvent(this, "Monster", map_ekv);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// The back key is always consumed here. In the second scene it dismisses the popup if it
		// is showing, which also sends Back2 through onDismiss; otherwise it sends Back2 directly.
		// In the first scene it logs the event and finishes with result 1. Other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentScene == SCENE_SECOND) {
				if(pop!=null&&pop.isShowing())
					pop.dismiss();
				else
				UnityPlayer.UnitySendMessage("MessageControl", "Back2", "");
			} else if (currentScene == SCENE_FIRST) {
				map_ekv.clear();
				map_ekv.put("Monster", "返回按钮");
				MobclickAgent.onEvent(this, "Monster", map_ekv);
				setResult(1);
				finish();
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void backToFirstScene() {
		currentScene = SCENE_FIRST;
		showHidePrizeLayout(true);
	}

	public void initPopWindow() {
		// An existing popup is reused, but its content view and listeners are set again on each
		// call.
		if (pop == null) {
			pop = new PopupWindow(this);
		}
		View contentView = View.inflate(this,
				R.layout.pop_catch_monster_result_window, null);
		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		// A non-null background lets PopupWindow close on outside touches, which
		// setOutsideTouchable asks for.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(contentView);
		
		// Every dismissal, whether by tap, back key or outside touch, tells Unity "Back2" so it
		// can leave the result state.
		pop.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				UnityPlayer.UnitySendMessage("MessageControl", "Back2", "");
			}
		});
		
		ImageView resultImage = (ImageView) contentView
				.findViewById(R.id.iv_result);
		View pop_parent = contentView.findViewById(R.id.pop_parent);
		// Tapping anywhere on the popup, or on its result image below, closes it.
		pop_parent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		resultImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
	}
}
