/*
 * Edits or creates one delivery address: it loads an existing address when given an id, validates
 * the form, and sends add, update or delete requests through AddressVModel, whose results come
 * back to resovleListenerEvent. A province, city and area picker is built from a cached JSON file,
 * which is first downloaded through PcaModeler when missing. InitPCATask parses that file off the
 * UI thread into name-keyed lookup maps, then builds three linked wheels. Wheel scrolling only
 * changes the mCurrent* fields. Pressing the picker's done button copies them into the fields that
 * are sent to the server.
 */
package com.evveno.vipiao.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.FileUtils;
import com.android.textutil.StorageManager;
import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.AddressModel;
import com.evveno.vipiao.model.PCAModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.AddressVModel;
import com.evveno.vipiao.viewmodel.PcaModeler;
import com.evveno.widget.wheel.OnWheelChangedListener;
import com.evveno.widget.wheel.WheelView;
import com.evveno.widget.wheel.adapters.ArrayWheelAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for its own clicks, for both view-model callbacks, and for wheel changes.
 */
public class UpdateOrAddressActivity extends SwipeBaseFragmentActivity implements
		View.OnClickListener, ViewBinderListener, OnWheelChangedListener {
	ImageView left_icon;
	TextView tv_center_common_title;
	TextView right_text;

	public AddressVModel mAddressModeler;
	/**
	 * When the extras bundle exists but lacks the key, this becomes true, so a missing flag means
	 * add mode.
	 */
	public Boolean isAddAddress = false;//是否添加地址
	public Boolean isFromOrderAddress = false;//是否从订单页面跳转过来的地址管理
	public String addressId = "";
	//更新到服务器的  地址数据
	public String mProvinceStr = "";
	public String mCityStr = "";
	public String mAreaStr = "";
	public String mProvinceCode = "";
	public String mCityCode = "";
	public String mAreaCode = "";
	//当前滑轮选择的  地址数据
	public String mCurrentProvinceStr = "";
	public String mCurrentCityStr = "";
	public String mCurrentAreaStr = "";
	public String mCurrentProvinceCode = "";
	public String mCurrentCityCode = "";
	public String mCurrentAreaCode = "";

	/**
	 * Request code for a picker started for result; onActivityResult only reads extras when this
	 * code matches.
	 */
	private  static final int PCA_REQUEST_CODE =1;
	public LinearLayout mPcaLayout;
	
	/**
	 * Province list in file order; the index of the province wheel indexes into it directly.
	 */
	private List<PCAModel.BodyItem> mProvinceDatas;
	/**
	 * Maps a province name to its cities; mAreaDatasMap maps a city name to its areas. Both are
	 * keyed by name, so a later entry with the same name replaces the earlier one.
	 */
	private Map<String, List<PCAModel.BodyItem>> mCitisDatasMap = new HashMap<String, List<PCAModel.BodyItem>>();
	private Map<String, List<PCAModel.BodyItem>> mAreaDatasMap = new HashMap<String, List<PCAModel.BodyItem>>();

	private WheelView mProvince;
	private WheelView mCity;
	private WheelView mArea;
	private InitPCATask mInitPCATask;
	/**
	 * Holds the parsed file only between reading and parsing; initDatas clears it afterwards.
	 */
	private JSONObject mJsonObj;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAddressModeler = new AddressVModel();
		mAddressModeler.setListener(this);
		inflateAndBind(R.layout.activity_address_update, mAddressModeler);

		Bundle bundle =  getIntent().getExtras();
	    if(bundle!=null){
	    	// Edit mode needs address_id. With it blank, the activity finishes at once instead of
	    	// loading.
	    	isAddAddress = bundle.getBoolean("is_add_address",true);
	    	addressId =bundle.getString("address_id", "");
	    	isFromOrderAddress = bundle.getBoolean("is_add_address_order", false);
	    }

		initView();
		mInitPCATask = new InitPCATask();
		// In edit mode the form is filled later, when the SINGLE_ADDRESS callback arrives.
		if (!isAddAddress) {
			if (!TextHelper.isBlank(addressId)) {
				mAddressModeler.getSingleAddress(addressId);
			}else {
				finish();
			}
		}
		File file = StorageManager.getFile(UpdateOrAddressActivity.this, getResources().getString(R.string.city_json_path));
		// With no cached file, the download runs first and the GET_PCA callback starts the parse
		// task. Otherwise parsing starts right away, so either way the task runs after the file
		// exists.
		if (!file.exists()) {
			//创建存放数据的路径
			new File(FileUtils.getCacheDir(this)).mkdirs();
			PcaModeler pcaModeler = new PcaModeler(this);
			pcaModeler.setListener(this);
			pcaModeler.getPcaData();
		}else{
			mInitPCATask.execute();
		}	
	}
	
	/**
	 * Reads and parses the region file in the background, then builds the wheels on the UI thread
	 * only if parsing produced a JSON object.
	 */
	public class InitPCATask extends AsyncTask<String, Void, Boolean>{
		@Override
		protected Boolean doInBackground(String... params) {
			File file = StorageManager.getFile(UpdateOrAddressActivity.this, getResources().getString(R.string.city_json_path));
			if (file.exists()) {
				mJsonObj = getJsonObject(file);
			}
			// mJsonObj stays null when the file is missing or unreadable, so the result is false
			// and the picker is never built.
			if (mJsonObj != null) {
				initDatas();
				return true;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);	
			if (result) {
				initPCA();
			}
		}
	}

	/**
	 * 初始化三级联动
	 */
	private void initPCA(){		
		// Runs only after initDatas has filled mProvinceDatas, so the province adapter has data.
		// The city and area wheels get their adapters from updateCities.
		mProvince = (WheelView) findViewById(R.id.id_province);
		mCity = (WheelView) findViewById(R.id.id_city);
		mArea = (WheelView) findViewById(R.id.id_area);
		mProvince.setViewAdapter(new ArrayWheelAdapter<String>(this,getArrayFromList(mProvinceDatas)));
		mProvince.addChangingListener(this);
		mCity.addChangingListener(this);
		mArea.addChangingListener(this);
		mProvince.setVisibleItems(5);
		mCity.setVisibleItems(5);
		mArea.setVisibleItems(5);
		// updateCities already ends by calling updateAreas, so the areas are refreshed twice here
		// with the same city index.
		updateCities();
		updateAreas();
	}

	private void initView() {
		tv_center_common_title = (TextView)findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		left_icon = (ImageView)findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);
		left_icon.setOnClickListener(this);
		right_text = (TextView)findViewById(R.id.right_text);
		mPcaLayout = (LinearLayout)findViewById(R.id.pca_layout);

		if (isAddAddress) {
			tv_center_common_title.setText("添加收货地址");
		}else {
			tv_center_common_title.setText("编辑收货地址");
		}

		// In both modes the confirm label depends only on whether the screen was opened from an
		// order; only edit mode shows the delete action.
		TextView add_confirm = (TextView)findViewById(R.id.add_confirm); 
		if (isAddAddress) {
			right_text.setVisibility(View.GONE);
			if(isFromOrderAddress){
				add_confirm.setText("保存并使用");
			}else{
				add_confirm.setText("保存");
			}

		}else {
			if(isFromOrderAddress){
				add_confirm.setText("保存并使用");
			}else{
				add_confirm.setText("保存");
			}
			right_text.setVisibility(View.VISIBLE);
			right_text.setText("删除");
			right_text.setOnClickListener(this);
		}
		findViewById(R.id.add_confirm).setOnClickListener(this);
		findViewById(R.id.address_lbs).setOnClickListener(this);
		findViewById(R.id.top_left).setOnClickListener(this);
		findViewById(R.id.top_right).setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PCA_REQUEST_CODE ==requestCode) {
			// All three levels must be present; a partial result leaves the earlier selection
			// untouched.
			if (RESULT_OK == resultCode && data != null) {
				PCAModel.BodyItem pData = (PCAModel.BodyItem) data.getSerializableExtra("province");
				PCAModel.BodyItem cData = (PCAModel.BodyItem) data.getSerializableExtra("city");
				PCAModel.BodyItem aData = (PCAModel.BodyItem) data.getSerializableExtra("area");
				if (pData != null &&  cData != null && aData != null) {
					mProvinceCode = pData.getCode();
					mCityCode = cData.getCode();
					mAreaCode = aData.getCode();
					mProvinceStr = pData.getName();
					mCityStr = cData.getName();
					mAreaStr = aData.getName();

					TextView textView = (TextView)findViewById(R.id.address_lbs);
				    textView.setText(TextHelper.concatSkipDuplicate(pData.getName(),cData.getName(),aData.getName()));
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	@Override
	public void onClick(View view) {
		// Dispatches on view id: back, delete with confirmation, validate and save, and open,
		// cancel or confirm the region picker.
		switch (view.getId()) {
		case R.id.left_icon: //返回
			finish();
			break;
		case R.id.right_text://删除地址
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定要删除这个地址?");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mAddressModeler.deleteAddress(addressId);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setCancelable(true);
			builder.show();
			break;
		case R.id.add_confirm://确定
			String name = ((EditText)findViewById(R.id.address_name)).getText().toString();
			String phone = ((EditText)findViewById(R.id.address_phone)).getText().toString();
			String address = ((EditText)findViewById(R.id.address_details)).getText().toString();
			// Phone is checked first, so with both invalid only the phone message shows. The name
			// and detail text are sent without checks.
			if (TextHelper.isBlank(phone) || !TextHelper.isPhoneNumber(phone)) {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			// Uses the saved fields, not the wheel selection, so scrolling the wheels without
			// pressing done still counts as no region.
			if (TextHelper.isBlank(mProvinceStr + mCityStr + mAreaStr)) {
				Toast.makeText(this, "地区为空", Toast.LENGTH_SHORT).show();
				return;
			}

			if (isAddAddress) {
				mAddressModeler.addAddress( name, phone, address, mProvinceStr, mCityStr, mAreaStr, mProvinceCode, mCityCode, mAreaCode);
			}else {
				mAddressModeler.updateAddress( addressId, name, phone, address, mProvinceStr, mCityStr, mAreaStr, mProvinceCode, mCityCode, mAreaCode);
			}
			break;
		case R.id.address_lbs://打开三级联动
			// The picker opens only once initPCA has run. Before parsing finishes, or if it
			// failed, the tap does nothing.
			if (mProvince != null) {
				mPcaLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.top_left://三级联动取消
			mPcaLayout.setVisibility(View.GONE);
			break;
		case R.id.top_right://三级联动完成
			mPcaLayout.setVisibility(View.GONE);
			// Commits the wheel selection. An area with no data brings along area code "0" set by
			// updateAreas.
			mProvinceStr = mCurrentProvinceStr;
			mCityStr = mCurrentCityStr;
			mAreaStr = mCurrentAreaStr;
			mProvinceCode = mCurrentProvinceCode;
			mCityCode = mCurrentCityCode;
			mAreaCode = mCurrentAreaCode;			
			TextView textView = (TextView)findViewById(R.id.address_lbs);
			textView.setText(TextHelper.concatSkipDuplicate(mProvinceStr, mCityStr, mAreaStr));
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean status = false;

		// Back first closes an open picker and consumes the key; only a second back reaches the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& mPcaLayout.getVisibility() == View.VISIBLE) {
			mPcaLayout.setVisibility(View.GONE);
			status = true;
		}else {
			status = super.onKeyUp(keyCode, event);
		}

		return status;
	}

	@Override
	public void resovleListenerEvent(int what, Object object) {
		// Dispatches results by the what code. Success branches read the view model's last
		// response, and error codes carry the message string in object.
		switch (what) {
		case AddressVModel.ADD_ADDRESS://添加地址
			if (mAddressModeler.getModel().getStatusCode()) {
				Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();	
				Bundle bundle = new Bundle();
				// Returns the id of the first address in the response so the caller can select it;
				// the same is done after an update.
				bundle.putString("address_id", mAddressModeler.getModel().getData().getAddress().get(0).getId());
				intent.putExtras(bundle);
				this.setResult(RESULT_OK, intent);
				finish();
			}else {
				Toast.makeText(this, mAddressModeler.getModel().getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case AddressVModel.UPDATE_ADDRESS://更新地址
			if (mAddressModeler.getModel().getStatusCode()) {
				Toast.makeText(this, "更新成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("address_id", mAddressModeler.getModel().getData().getAddress().get(0).getId());
				intent.putExtras(bundle);
				this.setResult(RESULT_OK, intent);
				finish(); 
			}else {
				Toast.makeText(this, mAddressModeler.getModel().getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case AddressVModel.DELETE_ADDRESS://删除地址
			if(mAddressModeler.getModel().getStatusCode()) {
				Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
				finish();
			}else {
				Toast.makeText(this, mAddressModeler.getModel().getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case AddressVModel.SINGLE_ADDRESS://获取单个地址
			if(mAddressModeler.getModel().getStatusCode()) {
				//取出整个地址对象
				AddressModel.BodyItem bodyTemp =mAddressModeler.getModel().getData().getAddress().get(0);
				//更新到服务器的数据
				if(bodyTemp.getProvince()!=null){
					mProvinceStr = bodyTemp.getProvince().getName();
				}else{
					mProvinceStr = "";
				}

				if(bodyTemp.getCity()!=null){
					mCityStr = bodyTemp.getCity().getName();
				}else{
					mCityStr = "";
				}

				if(bodyTemp.getArea()!=null){
					mAreaStr = bodyTemp.getArea().getName();
				}else{
					mAreaStr = "";
				}

                mProvinceCode = bodyTemp.getProvince_code();
                mCityCode = bodyTemp.getCity_code();
                mAreaCode = bodyTemp.getArea_code();

				((EditText)findViewById(R.id.address_name)).setText(bodyTemp.getName());
				((EditText)findViewById(R.id.address_phone)).setText(bodyTemp.getMobile());
				((EditText)findViewById(R.id.address_details)).setText(bodyTemp.getAddress());
				// Only the full triple goes through concatSkipDuplicate; the partial cases join
				// names directly. Other combinations, such as a city without a province, leave the
				// label unchanged.
				if (bodyTemp.getProvince()!=null && bodyTemp.getCity()!=null && bodyTemp.getArea()!=null) {
					((TextView)findViewById(R.id.address_lbs)).setText(TextHelper.concatSkipDuplicate(bodyTemp.getProvince().getName(), bodyTemp.getCity().getName(), bodyTemp.getArea().getName()));
				}else if (bodyTemp.getProvince()!=null&&bodyTemp.getCity()!=null&&bodyTemp.getArea()==null) {
					((TextView)findViewById(R.id.address_lbs)).setText(bodyTemp.getProvince().getName() + bodyTemp.getCity().getName());
				}else if (bodyTemp.getProvince()!=null&&bodyTemp.getCity()==null&&bodyTemp.getArea()==null) {
					((TextView)findViewById(R.id.address_lbs)).setText(bodyTemp.getProvince().getName());
				}
			}else {
				Toast.makeText(this, mAddressModeler.getModel().getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		case PcaModeler.GET_PCA://省市区数据已就绪
			// The download has written the file, so the same task instance is started now.
			mInitPCATask.execute();
			break;
		case AddressVModel.ADDRESS_ERROR:
		case AddressVModel.DELETE_ADDRESS_ERROR:
		case AddressVModel.ADD_ADDRESS_ERROR:
		case AddressVModel.UPDATE_ADDRESS_ERROR:
		case AddressVModel.SINGLE_ADDRESS_ERROR:
			Toast.makeText(this, (String)object, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities(){
		// Looks up cities by the selected province's name. A province stored without cities yields
		// {""}, so the city wheel shows one blank row.
		int pCurrent = mProvince.getCurrentItem();
		mCurrentProvinceStr = mProvinceDatas.get(pCurrent).getName();
		mCurrentProvinceCode = mProvinceDatas.get(pCurrent).getCode();
		String[] cities = getArrayFromList(mCitisDatasMap.get(mCurrentProvinceStr));
		if (cities == null) {
			cities = new String[] { "" };
		}
		mCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		// Resets the city to the first row on every province change, then recomputes the areas for
		// that city.
		mCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * Converts items to their display names. A null or empty list gives a one-element array
	 * holding an empty string, so adapters never get an empty array.
	 */
	private String[] getArrayFromList(List<PCAModel.BodyItem> list) {
		String[] arrays = null;
		if (list == null || list.isEmpty()) {
			return new String[] { "" };
		}
		arrays = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			arrays[i] = list.get(i).getName();
		}
		return arrays;
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas(){
		// City index 2 with a province list of 3 cities picks the third city. An index beyond the
		// list, or a missing list, gives an empty city name and code.
		int pCurrent = mCity.getCurrentItem();
		List<PCAModel.BodyItem> cityList = mCitisDatasMap.get(mCurrentProvinceStr);
		boolean hasCity = cityList != null && pCurrent < cityList.size();
		mCurrentCityStr = hasCity ? cityList.get(pCurrent).getName() : "";
		mCurrentCityCode = hasCity ? cityList.get(pCurrent).getCode() : "";
		String[] areas = getArrayFromList(mAreaDatasMap.get(mCurrentCityStr));

		if (areas == null) {
			areas = new String[] { "" };
		}

		mArea.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mArea.setCurrentItem(0);
		// Selection always resets to the first area. With no area data this is the placeholder "",
		// and the code becomes "0" below.
		mCurrentAreaStr = areas[0];
		//更新地区Code
        if(mAreaDatasMap.get(mCurrentCityStr) != null && !mAreaDatasMap.get(mCurrentCityStr).isEmpty() && mAreaDatasMap.get(mCurrentCityStr).get(0)!=null){
            mCurrentAreaCode = mAreaDatasMap.get(mCurrentCityStr).get(0).getCode();
        }else{
            mCurrentAreaCode = "0";
        }

	}

	/**
	 * Builds the province list and both name-keyed maps from the top-level "data" array.
	 */
	private void initDatas() {
		try {
			Log.c("address_log","initDatas"+ mJsonObj.toString());
			//取出省数据
			JSONArray  jsonArray = mJsonObj.getJSONArray("data");
			Log.a("citySelect JSONArray",jsonArray.toString() );
			mProvinceDatas = new ArrayList<PCAModel.BodyItem>();
			//循环省数据
			for (int i=0;i<jsonArray.length();i++) {
				JSONObject jsonP = jsonArray.getJSONObject(i);//每个省的json对象
				String provinceName = jsonP.getString("name");//省名字
				String provinceCode = jsonP.getString("code");//省编号
				mProvinceDatas.add(new PCAModel.BodyItem(provinceName,provinceCode));

				// A province without a "cities" array is kept in the list but gets no map entry,
				// which later shows as a single blank city.
				JSONArray jsonCs = null;
				try {
					jsonCs = jsonP.getJSONArray("cities");//每个省的所有市数据
				} catch (Exception e1) {
					continue;
				}
				List<PCAModel.BodyItem> mCitiesDatas = new ArrayList<PCAModel.BodyItem>();
				for (int j=0;j<jsonCs.length();j++) {//循环每个市的数据
					JSONObject jsonCity = jsonCs.getJSONObject(j);
					String cityName = jsonCity.getString("name");
					String cityCode = jsonCity.getString("code");
					mCitiesDatas.add(new PCAModel.BodyItem(cityName,cityCode));
					// A city without an "areas" array is kept but gets no area list, so its area
					// code later becomes "0".
					JSONArray jsonAreas = null;
					try {
						jsonAreas = jsonCity.getJSONArray("areas");
					} catch (Exception e) {
						continue;
					}
					List<PCAModel.BodyItem> mAreasDatas = new ArrayList<PCAModel.BodyItem>();//当前市的所有地区数据
					for (int k=0;k<jsonAreas.length();k++) {
						String areaName = jsonAreas.getJSONObject(k).getString("name");
						String areaCode = jsonAreas.getJSONObject(k).getString("code");
						mAreasDatas.add(new PCAModel.BodyItem(areaName,areaCode));//添加地区
					}
					mAreaDatasMap.put(cityName, mAreasDatas);//添加当前市的所有地区数据
				}
				mCitisDatasMap.put(provinceName, mCitiesDatas);//添加该省所有市数据
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.c("address_log","JSONException"+e.getMessage());
		}
		// Frees the parsed tree, since only the lists and maps are used from here on.
		mJsonObj = null;
	}

	/**
	 * Reads the whole file as text and parses it. Any read or parse exception is printed and
	 * yields null.
	 */
	public JSONObject getJsonObject(File file) { 
		String content = "";
		JSONObject jsonObject = null; 
		StringBuffer sb = new StringBuffer();//StringBuffer 是可变的线程安全的String对象，而String是不可变的对象
		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			String temp = null;
			
			// Lines are joined without separators, which is harmless for JSON whose line breaks
			// fall only between tokens.
			while ( (temp = br.readLine())!= null) {
				sb.append(temp);
			} 
			br.close();
			content = sb.toString(); 
			jsonObject = new JSONObject(content); 
		} catch (Exception e) {
			e.printStackTrace(); 
		} 
		return jsonObject; 
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change cascades through the cities to the areas, and a city change refreshes
		// the areas. An area change just records the chosen area.
		if (wheel == mProvince) {	
			updateCities();
		}else if (wheel == mCity) {
			updateAreas();	
		}else if (wheel == mArea) {
			// newValue indexes the current city's area list, the same list whose names fill the
			// area wheel.
			mCurrentAreaStr = mAreaDatasMap.get(mCurrentCityStr).get(newValue).getName();
			mCurrentAreaCode = mAreaDatasMap.get(mCurrentCityStr).get(newValue).getCode();
		}
	}
}
