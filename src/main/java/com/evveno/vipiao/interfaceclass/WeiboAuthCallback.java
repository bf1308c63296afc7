/*
 * Handles the outcome of a Weibo authorization. A failure or a cancel shows a toast. A received
 * token is stored in app preferences and, when share data is present, the Weibo detail page is
 * opened and the view model is notified.
 */
package com.evveno.vipiao.interfaceclass;

import com.android.textutil.TextHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.web.WeiboPageUtils;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.model.WbTokenModel;
import com.evveno.vipiao.utils.AppPreferences;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewmodel.ActiveVModel;

public class WeiboAuthCallback implements WbAuthListener {

	private ShareModel shareModel;
	private WeiboPageUtils weiboPageUtils;
	private ActiveVModel activeViewModel;
	
	public WeiboAuthCallback(ShareModel shareModel,
							 WeiboPageUtils weiboPageUtils,
							 ActiveVModel activeViewModel){
		this.shareModel = shareModel;
		this.weiboPageUtils = weiboPageUtils;
		this.activeViewModel = activeViewModel;
	}
	
	@Override
	public void onSuccess(Oauth2AccessToken token) {
		// A null token is treated like a failure, so nothing is stored and no page opens.
		if(token == null){
			ToastUtils.showShortToast("授权失败");
			return;
		}
		WbTokenModel tokenModel = new WbTokenModel();
		tokenModel.setToken(token.getToken());
		tokenModel.setUid(token.getUid());
		// The token is saved before the share checks, so it persists even when no detail page is
		// opened.
		AppPreferences.getInstance(VipiaoApplication.getContext()).setWbToken(tokenModel);
		// The detail page call takes the share's Weibo id and the token's uid, so both must be
		// non-blank, along with a present share model and page helper.
		if(shareModel != null && weiboPageUtils != null
				&& !TextHelper.isBlank(token.getUid())
				&& !TextHelper.isBlank(shareModel.getWb_id())){
			weiboPageUtils.startWeiboDetailPage(shareModel.getWb_id(), token.getUid());
			// This runs only after the detail page has been started, and it passes the share's
			// active id with a null second argument.
			activeViewModel.weiboRepeatMethod(shareModel.getActive_id(), null);
		}
	}

	@Override
	public void cancel() {
		ToastUtils.showShortToast("授权取消");
	}

	@Override
	public void onFailure(WbConnectErrorMessage errorMessage) {
		ToastUtils.showShortToast("授权失败");
	}

}
