/*
 * Fills a list with a fixed ten rows of points-type entries, each holding a label and a number,
 * with views recycled through a holder stored in the view tag. Row text is built from the row
 * index alone.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.model.ActiveItemModel;

import java.util.List;

public class JiFenTypeAdapter extends BaseAdapter {

    private Context context;

    private List<ActiveItemModel.ActiveItemData.RecommendedData> mJiFenTypeList;

    public JiFenTypeAdapter(Context context) {
        this.context = context;
    }

    public List<ActiveItemModel.ActiveItemData.RecommendedData> getJiFenTypeList() {
        return mJiFenTypeList;
    }

    public void setJiFenTypeList(List<ActiveItemModel.ActiveItemData.RecommendedData> jiFenTypeList) {
        this.mJiFenTypeList = jiFenTypeList;
    }

    @Override
    public int getCount() {
        // Always reports ten rows, whatever list has been set.
        return 10;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        JiFenTypeHolder holder;

        if (view == null) {
            holder = new JiFenTypeHolder();
            view = View.inflate(context, R.layout.my_jifen_detail_type_item, null);
            holder.typeText = (TextView) view.findViewById(R.id.tv_jifen_type);
            holder.numText = (TextView) view.findViewById(R.id.tv_jifen_single_num);

            view.setTag(holder);
        } else {
            holder = (JiFenTypeHolder) view.getTag();
        }

        holder.typeText.setText("每日登陆" + i);
        // The addition runs before the string join, so row 3 shows 127, not 3124. The label for
        // the same row reads 每日登陆3.
        holder.numText.setText(i + 124 + "");

        return view;
    }

    /**
     * Keeps a row's two text views so recycled rows skip the lookups.
     */
    private static class JiFenTypeHolder {
        TextView typeText;
        TextView numText;
    }
}
