/*
 * Lists performance sessions across cities in a RecyclerView with one selected row. setData
 * flattens groups of sessions into one row per session, each tagged with its group's city.
 * UpdateItemSelectState marks a single row and redraws. Each holder's click sends the bound
 * position to the OnItemClickListener given at construction, and callers read that row back with
 * getItembyPosition.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.CityScenesModel;
import com.evveno.vipiao.model.ProgramSessionChildModel;
import com.evveno.vipiao.model.ProgramSessionGroupModel;
import com.android.textutil.DisplayUtils;
import com.evveno.vipiao.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 城市节目adapter
 **/
public class CityProgramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Flat rows in display order; the positions here are the same ones passed to clicks and to
     * UpdateItemSelectState.
     */
    List<CityScenesModel> list = new ArrayList<CityScenesModel>();
    Context mContext;
    /**
     * Held per instance. Clicks from each CityProgramHolder go to the listener of the adapter
     * that created it.
     */
    OnItemClickListener listener = null;

    public CityProgramAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        this.listener = listener;
    }

    /**
     * Clears first, so null or empty input leaves no rows. The list is not redrawn here, so
     * callers must notify afterwards. Example: groups with 2 and 1 scenes give 3 rows, each
     * carrying its group's city code and name.
     */
    public void setData(List<ProgramSessionGroupModel> list) {
        this.list.clear();
        if (list == null || list.size() <= 0)
            return;
        for (ProgramSessionGroupModel group : list) {
            if (group == null || group.getScenes().size() <= 0)
                continue;
            for (ProgramSessionChildModel child : group.getScenes()) {
                CityScenesModel model = new CityScenesModel(group.getCity_code(), group.getCity_name(), child);
                this.list.add(model);
            }
        }
    }

    public void UpdateItemSelectState(int position) {
        // Selects only the given index and clears every other row; an index outside the list
        // clears all of them.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = View.inflate(mContext, R.layout.item_scenes_city, null);
        CityProgramHolder holder = new CityProgramHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CityScenesModel model = list.get(i);
        CityProgramHolder holder = (CityProgramHolder) viewHolder;
        if (model == null)
            return;
        // The position is stored on the root so the click handler in CityProgramHolder can report
        // which row was tapped.
        holder.ll_scene.setTag(i);//需要跳转详情
        holder.rl_scenes.setSelected(model.isSelected());//是否选中
        holder.tv_scenes_city.setText(model.getCity_name());
        holder.iv_scenes_location_icon.setVisibility((model.isSelected() ? View.VISIBLE : View.INVISIBLE));//位置标志
        holder.tv_scenes_time.setText(DateUtils.formatDotDateTimeSec(model.getData().getStart_time()));
        // Names longer than four characters shrink from 14 to 12 and get 1dp of top and bottom
        // padding. Shorter names reset the padding to 0 so that a reused holder does not keep it.
        holder.tv_scenes_city.setTextSize((model.getCity_name().length() > 4 ? 12 : 14));//城市名称是否超过4个字
        int padding = model.getCity_name().length() > 4 ? DisplayUtils.dpToPx(mContext, 1) : 0;
        holder.tv_scenes_city.setPadding(0, padding, 0, padding);
        // A price that parses to zero or less shows the no-price text. Otherwise the raw string is
        // wrapped, so "180" becomes "￥180起".
        holder.tv_scenes_price.setText(NumberUtils.toDouble(model.getData().getLowest_price()) <= 0 ? "暂无价格" : "￥" + model.getData().getLowest_price() + "起");
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public CityScenesModel getItembyPosition(int position) {
        return list.get(position);
    }


    /**
     * Declared as an inner class, not a static one, so its click handler can reach the adapter's
     * listener field.
     */
    class CityProgramHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_scene;//根部局
        RelativeLayout rl_scenes;
        TextView tv_scenes_city;//演出地点
        TextView tv_scenes_time;//演出时间
        ImageView iv_scenes_location_icon;//位置标记
        TextView tv_scenes_price;//演出价格

        public CityProgramHolder(View view) {
            super(view);
            ll_scene = (LinearLayout) view.findViewById(R.id.ll_scene);
            ll_scene.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read at click time, so it reflects the position from the latest
                    // bind.
                    listener.onItemClick(v, (Integer) v.getTag());
                }
            });
            rl_scenes = (RelativeLayout) view.findViewById(R.id.rl_scenes);
            tv_scenes_city = (TextView) view.findViewById(R.id.tv_scenes_city);
            tv_scenes_time = (TextView) view.findViewById(R.id.tv_scenes_time);
            iv_scenes_location_icon = (ImageView) view.findViewById(R.id.iv_scenes_location_icon);
            tv_scenes_price = (TextView) view.findViewById(R.id.tv_scenes_price);
        }

    }


    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

}
