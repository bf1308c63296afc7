/*
 * Sends two best-effort notices to the server through static methods, one when content has been
 * shared and one for a login. Each posts only while the application context reports isLogining()
 * as true, and otherwise does nothing. Success and error callbacks are empty, so callers get no
 * result. A token refresh calls the same method again, which re-checks the login state before
 * posting.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

public class NotifyServerVModel {
	//分享内容
	public static final String NOTIFY_SHARE_POST_SUCCESS_URL="point/share";
	
	//通知服务器网络登录成功
	public static final String LOGIN_POINT_URL="point/login-point";
	
	/**
	 * 通知分享成功
	 */
	public static void notifyShare(final String share_type,final String share_id,
			final String share_way){
    	if(((VipiaoApplication)VipiaoApplication.getContext()).isLogining()){
    		Map<String, String> params = new Hashtable<String, String>();
    		// Null share fields are replaced by empty strings so every key is always present in
    		// the request.
    		params.put("share_type", (share_type!=null)?share_type:"");
    		params.put("share_id", (share_id!=null)?share_id:"");
    		params.put("share_way", (share_way!=null)?share_way:"");
    		ApiClient.getInstance().post(NOTIFY_SHARE_POST_SUCCESS_URL, params, BaseModel.class, new NetWorkCallBack<BaseModel>() {
    			
    			@Override
    			public void success(BaseModel data) {
    			}
    			
    			@Override
    			public void flushTokenSucess() {
    				// Re-enters notifyShare with the same arguments, so the login check runs again
    				// before the repeat post.
    				notifyShare(share_type,share_id,share_way);
    			}
    			
    			@Override
    			public void error(ErrorModel error) {
    			}
    			
    		});
    	}
	}
	
	/**
	 * 通知服务器登陆成功
	 */
	public static void notifyLoginPoint(){
    	if(((VipiaoApplication)VipiaoApplication.getContext()).isLogining()){
    		// Posts with a null parameter map; the server call carries no fields beyond what
    		// ApiClient adds.
    		ApiClient.getInstance().post(LOGIN_POINT_URL, null, BaseModel.class, new NetWorkCallBack<BaseModel>() {
    			
    			@Override
    			public void success(BaseModel data) {
    			}
    			
    			@Override
    			public void flushTokenSucess() {
    				// Retries through the public method so the login-state guard applies to the
    				// retry too.
    				notifyLoginPoint();
    			}
    			
    			@Override
    			public void error(ErrorModel error) {
    			}
    			
    		});
    	}
	}
}
