/*
 * String keys and two spare integers, all kept as static fields that are not final. Because they
 * are not final, any code can reassign a key, after which reads and writes go under the new name.
 * Each key string is distinct, so values stored under different keys do not overwrite each other.
 */
package com.evveno.vipiao.store;

public class PrefKeys {
	public static String userName = "user_name";
	public static String passWord = "pass_word";
	public static String openId = "open_id";
	public static String cityCode = "city_code";
	public static String cityName = "city_name";

	public static String updateAppNumber = "update_app_number";
	public static String updateAppVersion = "update_app_version";
	public static String forceUpdateApp = "force_update_app";
	public static String checkUpdateDay = "check_update_day";

	public static String newOrderHint = "new_order_hint";

	public static String advertisingPic = "advertising_pic";

	public static String advertisingClick = "advertising_click";

	public static String spNotifyId = "sp_notify_id";

	public static String userInfo = "user_info";

	public static String spProgramCategoryList = "sp_program_category_list";

	public static String spAppConfigerFunctionData = "sp_app_configer_function_data";

	public static String spSelectCityCode = "sp_select_city_code";

	public static String spSelectCityName = "sp_select_city_name";

	public static String spAdData = "sp_ad_data";

	public static String spNewSupportTag = "sp_new_support_tag";

	public static String spWebToken = "sp_web_token";

	public static String spCityList = "sp_city_list";

	/**
	 * spareIntOne and spareIntTwo are ints starting at 0, unlike the string keys around them.
	 */
	public static int spareIntOne = 0;

	public static int spareIntTwo = 0;

	public static String homeAdTime = "home_ad_time";

	public static String spLocationCity = "sp_location_city";

	public static String spActiveDesc = "sp_active_desc";

	public static String spExpediteNum = "sp_expedite_num";

	public static String spExpediteProbability = "sp_expedite_probability";

}
