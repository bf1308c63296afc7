/*
 * Base fragment that, once attached, caches the display metrics, the application object and the
 * two preference stores for subclasses. It reports page start and end to MobclickAgent analytics
 * as its user-visible hint changes. inflateAndBind builds views through the factory from
 * BinderFactoryProvider, using the host activity, so the fragment must be attached first.
 */
package com.evveno.vipiao.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.android.textutil.TokenStore;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.utils.AppPreferences;
import com.evveno.vipiao.viewbinder.BinderFactoryProvider;

public class BaseFragment extends Fragment
{

	protected VipiaoApplication app;
	
	protected View progressView;
	
	protected View emptyview_RL;
		
	protected TextView empty_tv;
	
	protected DisplayMetrics dm;

	protected AppPreferences mSharePreUtils;
	protected TokenStore mSharePreTokenUtils;

	public BaseFragment()
	{
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		dm = activity.getResources().getDisplayMetrics();
		// The cast needs the host activity's application to be a VipiaoApplication, or a
		// ClassCastException is thrown.
		app = (VipiaoApplication)activity.getApplication();
		mSharePreUtils = AppPreferences.getInstance(activity);
		mSharePreTokenUtils = TokenStore.getInstance(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
	}

	protected View inflateAndBind(int layoutResId, Object binder)
	{
		// Passes true for useEvenPadding.
		return inflateAndBind(layoutResId, binder, true);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The page name is the runtime subclass's simple class name, so each fragment subclass is
		// counted as its own page.
		if (isVisibleToUser) {
			//显示
			MobclickAgent.onPageStart(this.getClass().getSimpleName());
		} else {
			//隐藏
			MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		}
	}

	protected View inflateAndBind(int layoutResId, Object binder, boolean useEvenPadding)
	{
		// Unlike the activity version, the view is only returned and not set as content, so the
		// caller decides where it goes.
		View view = BinderFactoryProvider.getFactory().createViewBinder(this.getActivity(), useEvenPadding)
				.inflateAndBind(layoutResId, binder);
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	protected DisplayMetrics getMetrics()
	{
		return dm;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	public VipiaoApplication getApp()
	{
		return app;
	}

	public boolean isLandScape()
	{
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

}
