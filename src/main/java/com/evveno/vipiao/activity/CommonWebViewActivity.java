/*
 * Hosts one web fragment for the URL in the "url_key" extra. ActiveFragment is used normally;
 * ARRankFragment is used when "is_for_ar" is true, and only it also gets the "h5_type" value. A
 * missing or blank URL closes the activity before any fragment is added. In AR mode the back key
 * closes the activity at once.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.SwipeVivoBaseFragmentActivity;
import com.evveno.vipiao.fragment.ARRankFragment;
import com.evveno.vipiao.fragment.ActiveFragment;

public class CommonWebViewActivity extends SwipeVivoBaseFragmentActivity {
	public static final String URL = "url_key";
	public static final String H5_TYPE = "h5_type";
	public static final String ISFORAR = "is_for_ar";
	private boolean isForAR = false;
	private boolean isRank = false;
	private int typeOfH5;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_webview);
		isForAR =  getIntent().getBooleanExtra(ISFORAR, false);
		// Defaults to 0 when the extra is absent; it is forwarded only to the AR fragment.
		typeOfH5 = getIntent().getIntExtra(H5_TYPE, 0);
		BaseFragment mCommonWebViewFragment = null;
		if( !isForAR){
			mCommonWebViewFragment = new ActiveFragment();
			// Without a usable URL the fragment is dropped, which makes the check below finish the
			// activity.
			if(getIntent() == null || TextHelper.isBlank(getIntent().getStringExtra(URL))){
				mCommonWebViewFragment = null;
			}else {
				Bundle bundle = new Bundle();
				bundle.putString(URL, getIntent().getStringExtra(URL));
				mCommonWebViewFragment.setArguments(bundle);
			}
		}else{
			mCommonWebViewFragment = new ARRankFragment();
			if(getIntent() ==  null || TextHelper.isBlank(getIntent().getStringExtra(URL))){
				mCommonWebViewFragment = null;
			}else{
				Bundle bundle = new Bundle();
				bundle.putString(URL, getIntent().getStringExtra(URL));
				bundle.putInt(H5_TYPE, typeOfH5);
				mCommonWebViewFragment.setArguments(bundle);
			}
		}
		// Returning right after finish() keeps the fragment transaction from running.
		if(mCommonWebViewFragment == null){
			finish();
			return;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.id_framelayout, mCommonWebViewFragment).commit();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// In AR mode back closes the activity and consumes the key; otherwise the default back
			// handling applies.
			if( isForAR){
				finish();
				return true;
			}else{
				return super.onKeyDown(keyCode, event);
			}
			
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
