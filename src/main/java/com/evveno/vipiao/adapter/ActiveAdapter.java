/*
 * Binds a list of recommended activity entries to ListView rows. Each row loads a cover image
 * through the shared Volley image loader. It also switches its overlay views according to the
 * entry's integer tag. The list is held by reference, and setActiveList does not notify the view,
 * so the caller must refresh after swapping data.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.ActiveItemModel;

import java.util.List;

/**
 * 活动页数据适配器
 */
public class ActiveAdapter extends BaseAdapter {
    /**
     * Used only to inflate row layouts in getView.
     */
    private Context context;
    // 活动页数据列表
    private List<ActiveItemModel.ActiveItemData.RecommendedData> mActiveList;

    /**
     * 活动页数据适配器构造函数
     *
     * @param context       上下文
     * @param mActiveList 活动页数据列表
     */
    public ActiveAdapter(Context context, List<ActiveItemModel.ActiveItemData.RecommendedData> mActiveList) {
        this.context = context;
        // Keeps the caller's list reference, so edits the caller makes to that list appear on the
        // next refresh.
        this.mActiveList = mActiveList;
    }

    /**
     * 获取活动页数据
     *
     * @return 活动页数据
     */
    public List<ActiveItemModel.ActiveItemData.RecommendedData> getActiveList() {
        return mActiveList;
    }

    /**
     * 设置活动页数据
     *
     * @param mActiveList 活动页数据
     */
    public void setActiveList(List<ActiveItemModel.ActiveItemData.RecommendedData> mActiveList) {
        // Replaces the backing list without calling notifyDataSetChanged.
        this.mActiveList = mActiveList;
    }

    @Override
    public int getCount() {
        // Requires a non-null list; a null list set through the constructor or setter throws here.
        return mActiveList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // The tag is read before binding so the switch below can choose overlays; values outside 0
        // to 3 hit default and leave whatever visibility the recycled row already had.
        int stateType = mActiveList.get(position).getTag();
        // A new row is inflated and its child views cached in a ViewHolder stored as the view tag;
        // a reused row gets its holder back from that tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.active_list_item, null);
            mHolder.pageImage = (NetworkImageView) convertView.findViewById(R.id.active_item_page);
            mHolder.newSignImage = (ImageView) convertView.findViewById(R.id.id_active_new_sign);
            mHolder.stateText = (TextView) convertView.findViewById(R.id.tv_active_state_desc);
            mHolder.bgColorImage = (ImageView) convertView.findViewById(R.id.ac_bg_color);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // NetworkImageView shows this drawable while the URL loads and when loading fails.
        mHolder.pageImage.setDefaultImageResId(R.drawable.list_default_active);
        mHolder.pageImage.setErrorImageResId(R.drawable.list_default_active);
        if (mHolder.pageImage != null) {
            mHolder.pageImage.setImageUrl(mActiveList.get(position)
                    .getImage_url(), VolleyHelper.getImageLoader());
        }
        // Each case sets all three overlay views, because a recycled row otherwise keeps the
        // visibility left by its previous item.
        switch (stateType) {
            case 0:
                // 未开始
                mHolder.newSignImage.setVisibility(View.GONE);
                mHolder.stateText.setVisibility(View.VISIBLE);
                mHolder.stateText.setText("活动未开始");
                mHolder.bgColorImage.setVisibility(View.VISIBLE);
                break;
            // Tag 1 shows only the new-sign badge and hides the state text and background color
            // image.
            case 1:
                mHolder.newSignImage.setVisibility(View.VISIBLE);
                mHolder.stateText.setVisibility(View.GONE);
                mHolder.bgColorImage.setVisibility(View.GONE);
                break;
            // Tag 2 hides every overlay, leaving only the cover image.
            case 2:
                mHolder.newSignImage.setVisibility(View.GONE);
                mHolder.stateText.setVisibility(View.GONE);
                mHolder.bgColorImage.setVisibility(View.GONE);
                break;
            case 3:
                // 已经结束
                mHolder.newSignImage.setVisibility(View.GONE);
                mHolder.stateText.setVisibility(View.VISIBLE);
                mHolder.stateText.setText("活动已结束");
                mHolder.bgColorImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return convertView;
    }


    /**
     * Holds a row's child views so findViewById runs once per inflated row.
     */
    private static class ViewHolder {
        NetworkImageView pageImage;
        ImageView newSignImage;
        TextView stateText;
        ImageView bgColorImage;
    }
}
