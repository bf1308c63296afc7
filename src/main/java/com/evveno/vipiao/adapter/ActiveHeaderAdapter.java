/*
 * Fills an AdapterView with participant avatars followed by one closing cell that shows the event
 * count. The owner sets the avatars with setList and the count text with setEventNum, and getView
 * then binds each position. Positions before the last load an avatar URL through the shared Volley
 * image loader, and the last position only reveals the count label. MAX_COUNT caps the number of
 * cells, so at most fifteen avatars appear.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.ActiveNativeItemModel;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.List;

/**
 * 参团顾客
 */
public class ActiveHeaderAdapter extends BaseAdapter {
    private List<ActiveNativeItemModel.HeaderModel> list;
    private String mEventNum;

    /**
     * Cap on cells, the count cell included; for example 20 avatars give min(21, 16) = 16 cells,
     * which is 15 avatars plus the count.
     */
    private static final int MAX_COUNT = 16;
    private Context context;

    public ActiveHeaderAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<ActiveNativeItemModel.HeaderModel> list) {
        this.list = list;
    }

    public void setEventNum(String event_num) {
        this.mEventNum = event_num;
    }

    @Override
    public int getCount() {
        // One cell more than the list, for the count cell; a null list yields only the count cell,
        // so getView never reads the list in that case.
        int count = 1;
        if (list == null) {
            count = 1;
        } else {
            if ((list.size() + 1) < MAX_COUNT) {
                count = list.size() + 1;
            } else {
                count = MAX_COUNT;
            }
        }
        return count;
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

        ActiveHeaderViewHolder activeHeaderViewHolder = null;
        if (view == null) {
            activeHeaderViewHolder = new ActiveHeaderViewHolder();
            view = View.inflate(context, R.layout.adapter_active_native_detail_header_layout, null);
            activeHeaderViewHolder.headerImage = (NetCircleImageView) view.findViewById(R.id.header_image_item);
            activeHeaderViewHolder.numView = (TextView) view.findViewById(R.id.tv_num);
            view.setTag(activeHeaderViewHolder);
        } else {
            activeHeaderViewHolder = (ActiveHeaderViewHolder) view.getTag();
        }

        // Only the last cell shows the count, but every bound cell gets the text, so a recycled
        // cell always carries the current value; a null mEventNum is concatenated and prints as
        // "null".
        activeHeaderViewHolder.numView.setVisibility(i == getCount() - 1 ? View.VISIBLE : View.GONE);
        activeHeaderViewHolder.numView.setText(mEventNum + "");
        if (i != getCount() - 1) {
            // Position maps straight to the list index because the count cell is the last one, not
            // the first.
            ActiveNativeItemModel.HeaderModel headerModel = list.get(i);
            // A null entry gets the default head drawable and no URL, so the cell does not keep an
            // avatar from an earlier binding.
            if (headerModel == null) {
                activeHeaderViewHolder.headerImage.setDefaultImageResId(R.drawable.main_side_bar_head);
                activeHeaderViewHolder.headerImage.setImageUrl(null, VolleyHelper.getImageLoader());
            } else {
                activeHeaderViewHolder.headerImage.setDefaultImageResId(R.drawable.main_side_bar_head);
                activeHeaderViewHolder.headerImage.setErrorImageResId(R.drawable.main_side_bar_head);
                activeHeaderViewHolder.headerImage.setImageUrl(headerModel.getHeader(), VolleyHelper.getImageLoader());

            }
        }
        return view;
    }

    /**
     * Holder cached in the inflated view's tag, so findViewById runs only when a cell is first
     * inflated.
     */
    public class ActiveHeaderViewHolder {
        NetCircleImageView headerImage;
        TextView numView;
    }
}
