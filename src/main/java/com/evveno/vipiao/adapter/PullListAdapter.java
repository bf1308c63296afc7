/*
 * Feeds a list of city names into an AdapterView, putting a "全国" entry in front of whatever list
 * it is given. Rows are inflated once and reused through a holder kept in each view's tag.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.log.Log;
import com.evveno.vipiao.R;

import java.util.List;

public class PullListAdapter extends BaseAdapter {

	private List<String> mCityList;
	private Context context;
	
	public PullListAdapter(Context context, List<String> cityList){
		this.context=context;
		//缺省城市列表为全国
		cityList.add(0,  "全国");
		this.mCityList = cityList;
	}
	
	public void setPullListData(List<String> cityList){
		// Inserts into the caller's own list, so passing the same list object again adds a second
		// "全国" entry; nothing is notified here, so the caller refreshes the view.
		cityList.add(0,  "全国");
		this.mCityList = cityList;
		Log.c("PlayPageFragment", "cityList处理："+cityList.toString());
	}
	
	@Override
	public int getCount() {
		// The count includes the inserted "全国" row, so three cities give four rows.
		return mCityList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		CityHolder holder;
		if (convertView == null) {
			holder = new CityHolder();
			convertView = View.inflate(context, R.layout.pull_list_item, null);
			holder.cityText = (TextView) convertView.findViewById(R.id.city_pull);
			// Storing the holder in the tag lets a recycled row skip findViewById in the else
			// branch.
			convertView.setTag(holder);
		}

		else {
			holder = (CityHolder) convertView.getTag();
		}
		
		holder.cityText.setText(mCityList.get(position));
		
		return convertView;
	}


	public class CityHolder {
		TextView cityText;
	}

}
