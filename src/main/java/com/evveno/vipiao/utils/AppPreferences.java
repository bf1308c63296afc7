/*
 * Stores login, account, update, push, city, profile and cached server data in one
 * SharedPreferences file through a single process-wide instance. Plain values are written
 * directly. Model objects are turned into JSON with fastjson when saved and parsed back with
 * JsonUtils when read. An empty string stands for "no data", and those getters turn it into null.
 * Every setter commits synchronously, so the next getter sees the new value. Setters and getters
 * pair by the PrefKeys key they share, not by their names; for example, setSessionToken and
 * getUserName both use PrefKeys.userName.
 */
package com.evveno.vipiao.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.textutil.JsonUtils;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.AppConfigerModel;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.model.ProgramCategoryModel;
import com.evveno.vipiao.model.SelectCityModel;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.model.WbTokenModel;
import com.evveno.vipiao.store.PrefKeys;

import java.util.List;

/**
 * Description: 用于存储登录信息
 * 
 */
public class AppPreferences {
	/**
	 * Created lazily by getInstance and then shared by every caller.
	 */
	private static AppPreferences instance = null;
	/**
	 * Setters that don't call preferences.edit() first reuse whichever editor the constructor or
	 * the last edit-calling setter left in this field.
	 */
	private SharedPreferences.Editor editor = null;
	private SharedPreferences preferences = null;

	private AppPreferences() {
		// Uses the application context, so the instance never holds a caller's Context.
		preferences = VipiaoApplication.getContext().getSharedPreferences("evveNoSuperLive",
				Context.MODE_MULTI_PROCESS);
		editor = preferences.edit();
	}

	/**
	 * Synchronized so that two threads cannot each create an instance. The context argument is
	 * ignored.
	 */
	public static synchronized AppPreferences getInstance(Context context) {
		if (null == instance) {
			instance = new AppPreferences();
		}
		return instance;
	}

	/** 记录用户名 */
	public void setSessionToken(String sessionToken){
		editor = preferences.edit();
		editor.putString(PrefKeys.userName, sessionToken);
		editor.commit();
	}
	/** 记录密码 */
	public void setUserAccount(String sessionToken){
		editor = preferences.edit();
		editor.putString(PrefKeys.passWord, sessionToken);
		editor.commit();
	}
	/**登录是否成功(成功为success) */
	public void setUserPassword(String sessionToken){
		editor = preferences.edit();
		editor.putString(PrefKeys.openId, sessionToken);
		editor.commit();
	}

	/**更新APP版本 */
	public void setLoginName(String loginName) {
		editor = preferences.edit();
		editor.putString(PrefKeys.updateAppVersion, loginName);
		editor.commit();
	}

	public String getLoginName() {
		return preferences.getString(PrefKeys.updateAppVersion, "");
	}
	/**更新APP大小 */
	public void setMode(int mode) {
		editor = preferences.edit();
		editor.putInt(PrefKeys.updateAppNumber, mode);
		editor.commit();
	}

	public int getMode() {
		return preferences.getInt(PrefKeys.updateAppNumber, 1);
	}
	/**更新Push的count */
	public void setRetryCount(int count) {
		editor = preferences.edit();
		editor.putInt(PrefKeys.spNotifyId, count);
		editor.commit();
	}

	public int getRetryCount() {
		return preferences.getInt(PrefKeys.spNotifyId, 0);
	}
	/** 存储主域名 */
	public void setDomain(String domain) {
		editor = preferences.edit();
		editor.putString("do_main", domain);
		editor.commit();
	}

	public String getDomain() {
		// Falls back to a built-in host string when setDomain has never run.
		return preferences.getString("do_main", "a.vipiao.com/");
	}
	/** 存储备用域名 */
	public void setH5Domain(String h5Domain) {
		editor = preferences.edit();
		editor.putString("h5_do_main", h5Domain);
		editor.commit();
	}
	/**用户信息 */
	public void setUserJson(String userJson) {
		editor = preferences.edit();
		editor.putString(PrefKeys.userInfo, userJson);
		editor.commit();
	}
	/** 返回用户信息 */
	public UserDataModel.Body getUserData(){
		UserDataModel.Body userBody = null;
		String json = preferences.getString(PrefKeys.userInfo, "");
		if(!TextHelper.isBlank(json)){
			UserDataModel userDataModel = JsonUtils.parseObject(json, UserDataModel.class);
			if(null != userDataModel){
				userBody = userDataModel.getData();
			}
		}
		
		return userBody;
	}
	/**获取节目分类数据 */
	public void setProgramCategories(List<ProgramCategoryModel> categories) {
		// A null list and an empty list both end up stored as "", so the getter later returns
		// null. For example, setProgramCategories(new ArrayList<>()) stores "", and
		// getProgramCategories() then gives null, not an empty list.
		String json = null;
		if (null != categories && !categories.isEmpty()) {
			json = JSON.toJSONString(categories);
		}

		if (TextHelper.isBlank(json)) {
			json = "";
		}

		// Uses the shared editor field without a fresh edit(); commit still writes this key.
		editor.putString(PrefKeys.spProgramCategoryList, json);
		editor.commit();
	}

	public List<ProgramCategoryModel> getProgramCategories() {
		String json = preferences.getString(PrefKeys.spProgramCategoryList, "");
		List<ProgramCategoryModel> models = null;
		if (!TextHelper.isBlank(json)) {
			models = JsonUtils.parseArray(json, ProgramCategoryModel.class);
		}

		return models;
	}
	/**启动配置数据 */
	public void setAppConfig(AppConfigerModel appConfigerModel) {
		String json = null;
		if (null != appConfigerModel) {
			json = JSON.toJSONString(appConfigerModel);
		}

		if (TextHelper.isBlank(json)) {
			json = "";
		}

		editor.putString(PrefKeys.spAppConfigerFunctionData, json);
		editor.commit();
	}

	public AppConfigerModel getAppConfig() {
		String json = preferences.getString(PrefKeys.spAppConfigerFunctionData, "");
		AppConfigerModel configerModel = null;
		if (!TextHelper.isBlank(json)) {
			configerModel = JsonUtils.parseObject(json, AppConfigerModel.class);
		}

		return configerModel;
	}
	/**小红点 */
	public void setRedCount(String cityCode) {
		editor.putString(PrefKeys.spSelectCityCode, cityCode);
		editor.commit();
	}

	public String getRedCount() {
		return preferences.getString(PrefKeys.spSelectCityCode, "0");
	}
	/**注册Push后返回的token */
	public void setPushToken(String cityName) {
		editor.putString(PrefKeys.spSelectCityName, cityName);
		editor.commit();
	}

	public String getPushToken() {
		return preferences.getString(PrefKeys.spSelectCityName, "");
	}

	/**广告跳转 */
	public void setBannerJumpType(BannerJumpTypeModel adData) {
		String json = null;
		if (null != adData) {
			json = JSON.toJSONString(adData);
		}

		if (TextHelper.isBlank(json)) {
			json = "";
		}

		editor.putString(PrefKeys.spAdData, json);
		editor.commit();
	}

	public BannerJumpTypeModel getBannerJumpType() {
		String json = preferences.getString(PrefKeys.spAdData, "");
		BannerJumpTypeModel model = null;
		if (!TextHelper.isBlank(json)) {
			model = JsonUtils.parseObject(json, BannerJumpTypeModel.class);
		}
		return model;
	}
	/** 获取/存储 wbTokenModel 微博返回用户Token数据 */
	public void setWbToken(WbTokenModel wbTokenModel) {
		String json = null;
		if (null != wbTokenModel) {
			json = JSON.toJSONString(wbTokenModel);
		}

		if (TextHelper.isBlank(json)) {
			json = "";
		}

		editor.putString(PrefKeys.spWebToken, json);
		editor.commit();
	}

	public WbTokenModel getWbToken() {
		String json = preferences.getString(PrefKeys.spWebToken, "");
		WbTokenModel configerModel = null;
		if (!TextHelper.isBlank(json)) {
			configerModel = JsonUtils.parseObject(json, WbTokenModel.class);
		}

		return configerModel;
	}

	/** 获取/存储城市列表数据 */
	public void setSelectCity(SelectCityModel selectCityModel) {
		String json = null;
		if (null != selectCityModel) {
			json = JSON.toJSONString(selectCityModel);
		}

		if (TextHelper.isBlank(json)) {
			json = "";
		}

		editor.putString(PrefKeys.spCityList, json);
		editor.commit();
	}

	public SelectCityModel getSelectCity() {
		String json = preferences.getString(PrefKeys.spCityList, "");
		SelectCityModel model = null;
		if (!TextHelper.isBlank(json)) {
			model = JsonUtils.parseObject(json, SelectCityModel.class);
		}

		return model;
	}
	/**定位城市 */
	public void setCityName(String city) {
		editor.putString(PrefKeys.spLocationCity, city);
		editor.commit();
	}

	public String getCityName() {
		return preferences.getString(PrefKeys.spLocationCity, "");
	}
	/**上次打开app地区 */
	public void setRegion(String Region) {
		editor.putString(PrefKeys.homeAdTime, Region);
		editor.commit();
	}

	public String getRegion() {
		return preferences.getString(PrefKeys.homeAdTime, "");
	}
	/**头像地址 */
	public void setAvatarUrl(String url){
		editor.putString(PrefKeys.spActiveDesc, url);
		editor.commit();
	}
	public String getAvatarUrl(){
		return preferences.getString(PrefKeys.spActiveDesc, "");
	}
	/**用户昵称 */
	public void setNickName(String url){
		editor.putString(PrefKeys.spExpediteNum, url);
		editor.commit();
	}
	public String getNickName(){
		return preferences.getString(PrefKeys.spExpediteNum, "");
	}

	/**用户真实姓名 */
	public void setRealName(String realname){
		editor.putString(PrefKeys.spExpediteProbability, realname);
		editor.commit();
	}
	public String getRealName(){
		return preferences.getString(PrefKeys.spExpediteProbability, "");
	}

	/** 用户名、密码 (setSessionToken, setUserAccount) */
	public String getUserName() {
		return preferences.getString(PrefKeys.userName, "");
	}

	public String getPassword() {
		return preferences.getString(PrefKeys.passWord, "");
	}

	/**强制更新 */
	public void setForcedUpdate(int forced) {
		editor.putInt(PrefKeys.forceUpdateApp, forced);
		editor.commit();
	}

	public int getForcedUpdate() {
		return preferences.getInt(PrefKeys.forceUpdateApp, 0);
	}

	/**广告图片及链接 */
	public void setAdImageUrl(String url) {
		editor.putString(PrefKeys.advertisingPic, url);
		editor.commit();
	}

	public void setAdLinkUrl(String url) {
		editor.putString(PrefKeys.advertisingClick, url);
		editor.commit();
	}
}
