/*
 * Binds a list of program items into a grid. Each cell shows a poster, the title, a discount
 * marker, and the date, time and city of the item's first scene. Cells reuse a holder stored in
 * the view tag, and a view with no tag is treated as new and re-inflated. The list is set with
 * setHotProgramList, and a null list makes the grid empty.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.ProgramDataItemNew;

import java.util.List;

public class HotProgramAdapter extends BaseAdapter {

    private Context context;

    private List<ProgramDataItemNew> mHotProgramList;

    public HotProgramAdapter(Context context) {
        this.context = context;
    }

    public void setHotProgramList(List<ProgramDataItemNew> hotProgramList) {
        this.mHotProgramList = hotProgramList;
    }

    @Override
    public int getCount() {
        return mHotProgramList != null ? mHotProgramList.size() : 0;
    }

    /**
     * Gives no item, and getItemId gives no distinct id, so neither can be read back through the
     * adapter.
     */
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
        ProgramGridHolder holder;

        if (view == null || view.getTag() == null) {
            holder = new ProgramGridHolder();
            view = View.inflate(context, R.layout.hot_programmer_grid_item, null);
            holder.titleText = (TextView) view.findViewById(R.id.item_title);
            holder.timeText = (TextView) view.findViewById(R.id.item_time);
            holder.dateText = (TextView) view.findViewById(R.id.item_date);
            holder.cityText = (TextView) view.findViewById(R.id.item_city);
            holder.pictureImage = (NetworkImageView) view.findViewById(R.id.main_item_page);
            holder.discountIcon = (ImageView)view.findViewById(R.id.iv_discount);
            view.setTag(holder);
        } else {
            holder = (ProgramGridHolder) view.getTag();
        }

        ProgramDataItemNew item = mHotProgramList.get(i);

        // A rate of 0 or 100 hides the discount marker. Any other value, for example 80, shows it.
        if(item.getRate() == 0 || item.getRate() == 100){
            holder.discountIcon.setVisibility(View.GONE);
        }else{
            holder.discountIcon.setVisibility(View.VISIBLE);
        }

        // The poster loads through the shared Volley image loader, with the hot-program
        // placeholder shown until it loads or if loading fails.
        holder.pictureImage.setDefaultImageResId(R.drawable.list_default_hot_program);
        holder.pictureImage.setErrorImageResId(R.drawable.list_default_hot_program);
        if(holder.pictureImage != null) {
            holder.pictureImage.setImageUrl(item.getPortrait(), VolleyHelper.getImageLoader());
        }

        String dateData;
        String timeData;
        String cityData;
        // Only the first scene is used. With no scenes, the date, time and city views are cleared
        // here.
        if(item.getScenes() != null && !item.getScenes().isEmpty()) {
            // Date and time both come from the first scene's start time, formatted separately as a
            // short Chinese month-day and as hour-minute.
            dateData = DateUtils.formatChineseMonthDayShort(item.getScenes().get(0).getStart_time());
            timeData = DateUtils.formatHourMinute(item.getScenes().get(0).getStart_time());
            holder.timeText.setText(timeData);
            // The city object and its name must be non-null here.
            cityData = item.getScenes().get(0).getCity().getName();
            // A trailing 市 is dropped, so 上海市 is shown as 上海. Names without it are shown
            // unchanged.
            if(cityData.endsWith("市")){
                cityData = cityData.substring(0, cityData.length() - 1);
            }
            holder.cityText.setText(cityData);
            holder.dateText.setText(dateData);
        } else {
            holder.timeText.setText("");
            holder.cityText.setText("");
            holder.dateText.setText("");
        }

        String titleData = item.getTitle();
        holder.titleText.setText(titleData);

        return view;
    }

    /**
     * Holds one cell's child views so a recycled view skips repeated findViewById lookups.
     */
    private static class ProgramGridHolder {
        NetworkImageView pictureImage;
        TextView dateText;
        TextView timeText;
        TextView titleText;
        TextView cityText;
        ImageView discountIcon;
    }
}
