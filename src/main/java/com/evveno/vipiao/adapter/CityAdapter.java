/*
 * Backs a city picker list: setData puts a fixed "全国" entry with code "0" ahead of the supplied
 * cities, and getView shows each name with a check icon on the row whose code equals the code set
 * through setCurrentCityCode.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.AbstractAsyncAdapter;
import com.evveno.vipiao.model.SelectCityModel;
import com.evveno.vipiao.model.SelectCityModel.BodyItem;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends AbstractAsyncAdapter<SelectCityModel.BodyItem> {

    private String currentCityCode;
    /**
     * A single shared instance is prepended on every setData call, so it always sits at position
     * 0.
     */
    private BodyItem allCities = new BodyItem("全国", "0");

    public CityAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityHolder holder = null;
        // A recycled view that has no holder tag is inflated again rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            holder = new CityHolder();
            convertView = inflater.inflate(R.layout.city_select_list_item, null);
            holder.cityName = (TextView) convertView.findViewById(R.id.city_item_name);
            holder.checkedIcon = (ImageView) convertView.findViewById(R.id.city_item_checked);
            convertView.setTag(holder);
        } else {
            holder = (CityHolder) convertView.getTag();
        }
        BodyItem item = list.get(position);
        holder.cityName.setText(item.getName());
        // A null current code matches nothing, so no row is checked.
        holder.checkedIcon.setVisibility(item.getCode().equals(currentCityCode) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public void setData(List<BodyItem> data) {
        List<BodyItem> result = new ArrayList<BodyItem>();
        result.add(allCities);
        // Null data still yields a one-row list holding only the fixed entry, while three cities
        // give four rows.
        if (data != null) {
            result.addAll(data);
        }
        setList(result);
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list, so the mark moves only on the next bind, such as after setData.
     */
    public void setCurrentCityCode(String currentCityCode) {
        this.currentCityCode = currentCityCode;
    }

    private static class CityHolder {
        TextView cityName;
        ImageView checkedIcon;
    }
}
