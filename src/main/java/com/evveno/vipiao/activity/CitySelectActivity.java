/*
 * Shows the city list from CitySelectVModel above a row of hot-city tabs, and returns the chosen
 * city to the caller as the "city" and "city_code" extras with RESULT_OK. onCreate builds the
 * views, starts the city request, and fills the location label from the located city and cached
 * city in preferences. When the request succeeds, resovleListenerEvent fills the list, builds the
 * tabs, looks up the located city among the loaded cities and saves the whole model to
 * preferences. A hot-city tab or a list row ends the screen with a result, and so does the
 * location label when its city is in the list. The back icon ends it with RESULT_CANCELED.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.CityAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.SelectCityModel;
import com.evveno.vipiao.model.SelectCityModel.BodyItem;
import com.evveno.vipiao.model.SelectCityModel.HotCityItem;
import com.evveno.vipiao.utils.AppPreferences;
import com.evveno.vipiao.utils.LocationHelper;
import com.evveno.vipiao.utils.LogUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CitySelectVModel;
import com.evveno.widget.gridlview.NoScrollListView;
import com.evveno.widget.layout.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CitySelectActivity extends SwipeBaseFragmentActivity implements OnClickListener, OnItemClickListener, ViewBinderListener {
	protected CitySelectVModel vmodel;

	private FlowLayout hotcityLayout;
	private NoScrollListView listView;
	private CityAdapter adapter;
	private TextView currentCity;
	/**
	 * Located city name from preferences, set in updateTvCityName and matched against the loaded
	 * cities in IsContainCurrencyCity.
	 */
	private String location;

	private List<HotCityItem> hotCitys = new ArrayList<HotCityItem>();

	private AppPreferences sharePreUtils;
	private LocationHelper locationUtil;
	/**
	 * Cached city read through getPushToken; used to mark the matching hot-city tab.
	 */
	private String strCurCity;  //当前城市
	/**
	 * Becomes true once a loaded city matches the location; until the list arrives, tapping the
	 * location label shows the no-shows toast.
	 */
	boolean IsContain = false;
	String strCurrencyCityCode = "";   //当前定位城市
	String strCurrencyCityName = "";   //当前定位城市

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vmodel = new CitySelectVModel();
		vmodel.setListener(this);
		setContentView(R.layout.activity_city_select);
		initView();
		// initView has to run first because it finds currentCity, which this method writes to.
		updateTvCityName();
	}
	
	public void updateTvCityName(){
		
		if (sharePreUtils == null) {
			sharePreUtils = AppPreferences.getInstance(this);
		}
		// 获取缓存城市
		strCurCity = mSharePreUtils.getPushToken();
		// 当前定位城市
		location = mSharePreUtils.getCityName();
		LogUtils.logDebug("当前定位城市："+location);
		// A blank location or the stored failure text shows the failure label in gray; onClick
		// checks for this same text.
		if (TextHelper.isBlank(location)||"定位失败".equals(location)) {
			currentCity.setText("定位失败");
			currentCity.setTextColor(getResources().getColor(R.color.c_aaaaaa));
		} else {
			currentCity.setText(location);
			currentCity.getPaint().setFakeBoldText(true);
			currentCity.setTextColor(getResources().getColor(R.color.c_111111));
			// With a location but no cached city, the label shows 全国 instead of the location, 全国
			// is cached and the red count is set to "0".
			if (TextHelper.isBlank(strCurCity)) {
				currentCity.setText("全国");
				strCurCity = "全国";
				mSharePreUtils.setPushToken("全国");
				mSharePreUtils.setRedCount("0");
			}
		}
	}

	public void initView() {
		findViewById(R.id.left_icon).setOnClickListener(this);
		findViewById(R.id.left_icon).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_center_common_title).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_center_common_title)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_center_common_title)).setText("选择城市");
		
		currentCity = (TextView) findViewById(R.id.currentCity);
		currentCity.setOnClickListener(this);
		hotcityLayout = (FlowLayout) findViewById(R.id.hot_city_flowLayout);
		listView = (NoScrollListView) findViewById(R.id.city_list);
		listView.setOnItemClickListener(this);
		adapter = new CityAdapter(this);
		// The caller's city code marks the current row in the list.
		String cityCode = getIntent().getStringExtra("city_code");
		adapter.setCurrentCityCode(cityCode);
		listView.setAdapter(adapter);
		// Starts the request; the result arrives as GET_CITIES_SUCCESS in resovleListenerEvent.
		vmodel.getCitiesMsg();
	}

	/**
	 * 更新热门城市
	 */
	private void updateHotCityList() {
		// With no hot cities the tab area is hidden and no tabs are built.
		if (hotCitys == null || hotCitys.size() <= 0) {
			hotcityLayout.setVisibility(View.GONE);
			return;
		}
		for (int i = 0; i < hotCitys.size(); i++) {
			RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.hot_city_tab_item, null);
			final TextView tv = (TextView) inflate.findViewById(R.id.city_tab_text);
			// Tabs are matched by substring in either direction, so a tab 北京市 is selected for a
			// cached 北京 and the reverse; an empty cached city matches every tab.
			final String text = hotCitys.get(i).getName();
			tv.setText(text);
			tv.setBackgroundResource(R.drawable.hot_city_bg_selector_enable);
			tv.setTextColor(getResources().getColorStateList(R.color.city_item_color_selector));
			
			//设置当前城市选中状态
			if(text.contains(strCurCity) || strCurCity.contains(text))
			{
				tv.setSelected(true);
				tv.getPaint().setFakeBoldText(true);
				inflate.setSelected(true);
				
			}
			else
			{
				inflate.setSelected(false);
			}
			
			// The tab's HotCityItem rides in its tag; the click handler reads it back both to
			// re-mark the selection and to build the result.
			inflate.setTag(hotCitys.get(i));
			inflate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					strCurCity = text;
					// Re-marks the tabs by exact name equality, unlike the substring match used
					// when they were built.
					for (int i = 0; i < hotcityLayout.getChildCount(); i++) {
						RelativeLayout layout = (RelativeLayout) hotcityLayout.getChildAt(i);
						if (TextUtils.equals(((HotCityItem) layout.getTag()).getName(), strCurCity)) // 设置当前选中的城市
							layout.setSelected(true);
						else
							layout.setSelected(false);
					}
					HotCityItem city = (HotCityItem) v.getTag();
					Intent intent = new Intent();
					intent.putExtra("city", city.getName());
					intent.putExtra("city_code", city.getCode());
					setResult(RESULT_OK, intent);
					CitySelectActivity.this.finish();
				}
			});
			hotcityLayout.addView(inflate);
		}
	}
	
	/// 是否包含当前城市
	private void IsContainCurrencyCity(SelectCityModel citiesModel) {
		List<BodyItem> lstCityItem = citiesModel.getData().getCities();
		// Stops at the first city whose name contains the location or is contained in it, so a
		// location 上海市 matches an entry 上海. With no match, the flag and fields keep their earlier
		// values.
		for (Iterator iterator = lstCityItem.iterator(); iterator.hasNext();) {
			BodyItem model = (BodyItem) iterator.next();
			if (model.getName().contains(location) || location.contains(model.getName())) {
				IsContain = true;
				strCurrencyCityCode = model.getCode();
				strCurrencyCityName = model.getName();
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.currentCity:
			if("定位失败".equals(currentCity.getText().toString()))
			{
				ToastUtils.showShortToast("定位服务未开启");
				return;
			}
			// Returns the matched list city's name and code, not the raw location text.
			if(IsContain)  //支持当前城市
			{
				Intent intent = new Intent();
				intent.putExtra("city", strCurrencyCityName);
				intent.putExtra("city_code", strCurrencyCityCode);
				setResult(RESULT_OK, intent);
				CitySelectActivity.this.finish();
			}
			
			else
			{
				ToastUtils.showShortToast("该城市暂无节目");
			}
			
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position counts list headers, so they are subtracted to index the adapter.
		BodyItem item = adapter.getItem(position - listView.getHeaderViewsCount());
		if (item != null) {
			adapter.setCurrentCityCode(item.getCode());
			adapter.notifyDataSetChanged();
			Intent intent = new Intent();
			intent.putExtra("city", item.getName());
			intent.putExtra("city_code", item.getCode());
			setResult(RESULT_OK, intent);
			this.finish();
		}
	}

	/**
	 * 获取城市数据成功
	 */
	@Override
	public void resovleListenerEvent(int action, Object o) {
		switch (action) {
		case CitySelectVModel.GET_CITIES_SUCCESS:  //获取城市信息成功
			// The hot-city list must be replaced before updateHotCityList builds tabs from it; the
			// location match and setSelectCity then use the same loaded model.
			adapter.setData(vmodel.getCities());
			hotCitys = vmodel.getHotCityies();
			updateHotCityList();
			
			//是否包含当前城市
			IsContainCurrencyCity(vmodel.getData());
			
			// 保存城市
			AppPreferences.getInstance(this).setSelectCity(vmodel.getData());
			break;
		default:
			break;
		}
	}

}
