/*
 * Fetches the city list with a GET to city/cities and keeps the last successful reply in data.
 * Success or the error message reaches the listener as an event code. The list getters read from
 * data, so they return empty lists until a request has succeeded.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.SelectCityModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cities programs play in, with the hot cities. Results reach the listener as event codes.
 */
public class CitySelectVModel extends BaseVModel {
	public static final int GET_CITIES_SUCCESS = 100;
	public static final int GET_CITIES_ERROR = -100;

	public static final String GET_CITIES_URL = "city/cities";

	private SelectCityModel data;

	public CitySelectVModel() {
		super();
	}

	/**
	 * On success the model is stored before the listener gets it with GET_CITIES_SUCCESS; on
	 * error the listener gets the server's message.
	 */
	public void getCitiesMsg() {
		// The request carries an empty parameter map. When the token is refreshed, the callback
		// calls getCitiesMsg again, which sends the same request once more.
		ApiClient.getInstance().get(GET_CITIES_URL, new HashMap<String, String>(), SelectCityModel.class, new NetWorkCallBack<SelectCityModel>() {
			@Override
			public void success(SelectCityModel model) {
				data = model;
				if (null != listener) {
					listener.resovleListenerEvent(GET_CITIES_SUCCESS, model);
				}
			}

			@Override
			public void flushTokenSucess() {
				getCitiesMsg();
			}

			@Override
			public void error(ErrorModel model) {
				if (null != listener) {
					// A blank server message falls back to a fixed text, so the listener still
					// gets something it can show.
					listener.resovleListenerEvent(GET_CITIES_ERROR, TextHelper.defaultIfBlank(model.getMessage(), "获取城市失败"));
				}
			}
		});
	}

	public SelectCityModel getData() {
		return data;
	}

	public List<SelectCityModel.BodyItem> getCities() {
		// If any level is missing, the method returns a new empty list, so callers can iterate
		// without null checks; adding to that list does not change data.
		if (data == null || data.getData() == null || data.getData().getCities() == null) {
			return new ArrayList<SelectCityModel.BodyItem>();
		}
		return data.getData().getCities();
	}

	public List<SelectCityModel.HotCityItem> getHotCityies() {
		if (data == null || data.getData() == null || data.getData().getHot_cities() == null) {
			return new ArrayList<SelectCityModel.HotCityItem>();
		}
		return data.getData().getHot_cities();
	}
}
