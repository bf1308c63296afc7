/*
 * Hosts two ViewPagers: a content pager followed by a circle indicator, and a two-page
 * login/register pager driven by a triangle tab indicator. The "login_data" extra says whether the
 * screen was opened from the splash screen. When that flag is true, which is the default,
 * setExitWithToast is turned on and the flag is handed to the login/register adapter. Each adapter
 * receives the fragment manager and its own pager when it is built, and the pagers are wired to
 * adapters and indicators in onCreate.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.GuideContentPageAdapter;
import com.evveno.vipiao.adapter.LoginRegisterPageAdapter;
import com.evveno.vipiao.base.BaseFragmentActivity;
import com.evveno.widget.indicator.CirclePageIndicator;
import com.evveno.widget.indicator.TriangleIndicator;

import java.util.Arrays;
import java.util.List;

public class GuideActivity extends BaseFragmentActivity{

	private ViewPager loginRegisterPager, mainPager;
	private CirclePageIndicator circleIndicator;
	private TriangleIndicator triangleIndicator;
	public GuideContentPageAdapter contentPagerAdapter;
	public LoginRegisterPageAdapter loginRegisterPageAdapter;
	/**
	 * Tab titles for the triangle indicator, in page order; the indicator starts on index 0, the
	 * "登录" tab.
	 */
	private List<String> mDatas = Arrays.asList("登录", "注册");
	/**
	 * Defaults to true, so an intent with no extras, or without the "login_data" key, counts as
	 * coming from the splash screen.
	 */
	private boolean isFromSplash = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		setAnimFlag(1);
		mainPager = (ViewPager) findViewById(R.id.detail_main_viewpager);
		loginRegisterPager = (ViewPager) findViewById(R.id.login_register_viewpager);
		contentPagerAdapter = new GuideContentPageAdapter(this, getSupportFragmentManager(), mainPager);

		// getExtras returns null when the intent carries no extras, and in that case the default
		// is kept.
		Bundle b = getIntent().getExtras();
		if( b!=null)
			isFromSplash = b.getBoolean("login_data", true);

		if(isFromSplash) {//当开屏页面进入登陆页面时，返回键不返回到开屏页面，只做退出app处理
			setExitWithToast(true);
		}
		loginRegisterPageAdapter = new LoginRegisterPageAdapter(this,
				getSupportFragmentManager(), loginRegisterPager, isFromSplash);
		// Keeps up to two pages on each side of the current one alive, so pages are not rebuilt
		// when the user swipes back.
		mainPager.setOffscreenPageLimit(2);
		mainPager.setAdapter(contentPagerAdapter);
		contentPagerAdapter.notifyDataSetChanged();
		mainPager.setPageMargin(0);

		loginRegisterPager.setOffscreenPageLimit(2);
		loginRegisterPager.setAdapter(loginRegisterPageAdapter);
		loginRegisterPageAdapter.notifyDataSetChanged();
		loginRegisterPager.setPageMargin(0);

		circleIndicator = (CirclePageIndicator) findViewById(R.id.recommonded_indicator);
		circleIndicator.setViewPager(mainPager);

		triangleIndicator = (TriangleIndicator) findViewById(R.id.triangle_indicator);
		triangleIndicator.setTabItemTitles(mDatas);
		// Binds the tabs to the login/register pager, starting on page 0.
		triangleIndicator.setViewPager(loginRegisterPager, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
