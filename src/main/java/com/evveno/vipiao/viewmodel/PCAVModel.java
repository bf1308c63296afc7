/*
 * Loads one level of the province, city and area hierarchy and publishes it through
 * java.util.Observable. The mode, fixed at construction, selects the endpoint: 0 loads provinces
 * with no query, 1 loads the cities of param's code, and 2 loads the areas of param's code.
 * setParam stores the parent item and reloads at once. Observers are notified with no argument on
 * success and with "" on error, so they can tell the two apart.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.PCAModel;
import com.evveno.vipiao.model.PCAModel.BodyItem;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class PCAVModel extends Observable implements Serializable {

	private final String PROVINCES_PARAMS = UrlConstants.commonBaseUrl + "pca/province";
	private final String CITIES_PARAMS = UrlConstants.commonBaseUrl + "pca/city";
	private final String AREAS_PARAMS = UrlConstants.commonBaseUrl + "pca/area";
	
	/**
	 * view层的数据list
	 */
	private List<BodyItem> data;
	
	/**
	 * 查询参数，例如省的id,市的id,区的id
	 */
	private BodyItem param;
	
	/**
	 * 模式 0 省 1 市 2区
	 */
	private int mode = 0;
	
	public PCAVModel(int mode){
		this.mode = mode;
	}


	public List<BodyItem> getData(){
		return data;
	}
	
	public void setParam(BodyItem param){
		this.param = param;
		loadData();
	}
	
	public int getMode(){
		return mode;
	}
	
	public BodyItem getParam(){
		return param;
	}
	
	public void loadData(){
		String url = PROVINCES_PARAMS;
		Map<String, String> map = null;
		if(1 == mode){
			url = CITIES_PARAMS;
			map = new Hashtable<String, String>();
			// In modes 1 and 2, param must be set before loading, or getCode is called on null;
			// setParam keeps that order.
			map.put("province", param.getCode());
		}else if(2 == mode){
			url = AREAS_PARAMS;
			map = new Hashtable<String, String>();
			map.put("city", param.getCode());
		}
		
		ApiClient.getInstance().get(url, map , PCAModel.class, new NetWorkCallBack<PCAModel>() {
					
			@Override
			public void success(PCAModel model) {
				// If the response has no data, the existing list is emptied in place, so callers
				// holding it from getData see it empty. If nothing was loaded before, data stays
				// null.
				if(null != model.getData()){
					data = model.getData();
				}else if(null != data){
					data.clear();
				}
				// Observable skips notifyObservers unless setChanged has been called first.
				setChanged();
				notifyObservers();
			}
			
			@Override
			public void flushTokenSucess() {
				loadData();
			}
			
			@Override
			public void error(ErrorModel model) {
				 setChanged();
				 notifyObservers("");
			}
		});
	}
}
