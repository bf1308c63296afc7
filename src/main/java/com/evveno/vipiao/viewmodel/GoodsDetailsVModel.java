/*
 * Fetches one commodity's details from "pmall/commodity" by its comid and hands the parsed
 * GoodsDetailBean, or a failure code, to the attached listener. The request is sent again with the
 * same comid after each successful token refresh.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.bean.GoodsDetailBean;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class GoodsDetailsVModel extends BaseVModel{
	public static final int GOODS_DETAILS_SUCCESS = 1;/* 获取商品详情成功 */
	public static final int GOODS_DETAILS_ERROR = -1;/* 获取商品详情失败 */

	public static final String GOODS_DETAILS_DATA_URL = "pmall/commodity";/* 获取商品详情 */
	private Context context;
	private VipiaoApplication app; 

	public GoodsDetailsVModel(Context c, VipiaoApplication app) {
		changeSupport =  new PresentationModelChangeSupport(this);
		this.context = c;
		this.app = app;
	}


	
	public void getGoodsDetailsDate(final String comid) {
		Map<String, String> p = new Hashtable<String, String>();
		// Hashtable rejects null values, so comid must be non-null.
		p.put("comid", comid);
		
		ApiClient.getInstance().get(GOODS_DETAILS_DATA_URL, p, GoodsDetailBean.class, new NetWorkCallBack<GoodsDetailBean>(){
			
			@Override
			public void success(GoodsDetailBean model) {
				if(listener !=null) {
					listener.resovleListenerEvent(GOODS_DETAILS_SUCCESS, model);
				}
			}

			@Override
			public void flushTokenSucess() {
				getGoodsDetailsDate(comid);
			}

			@Override
			public void error(ErrorModel model) {
				if(listener != null) {
					// The error path sends null rather than the ErrorModel, so the listener learns
					// only that the request failed, not why.
					listener.resovleListenerEvent(GOODS_DETAILS_ERROR, null);
				}
			}
		});
	}
}
