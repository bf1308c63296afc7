/*
 * Binds recommended activity entries to list rows. Each row shows a cover image loaded through
 * Volley, an optional formatted count drawn in a font loaded from assets, and state overlays
 * chosen by the entry's integer tag. The list is passed at construction or replaced through
 * setActiveList, and getCount and getView read it directly. The adapter never calls
 * notifyDataSetChanged itself, so callers must do so after replacing the list. A null entry is
 * drawn as an empty plain View.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.model.ActiveItemModel;
import com.evveno.vipiao.utils.NumberUtils;

import java.util.List;

/**
 * 活动list适配器
 */
public class ActiveListAdapter extends BaseAdapter {

    /**
     * Must be non-null whenever the adapter is attached, because getCount calls size() on it with
     * no check.
     */
    private List<ActiveItemModel.ActiveItemData.RecommendedData> mActiveList = null;
    private Context context;
    private Typeface face;
    /**
     * @return the mActiveList
     */
    public List<ActiveItemModel.ActiveItemData.RecommendedData> getActiveList() {
        return mActiveList;
    }

    /**
     * @param mActiveList
     *            the mActiveList to set
     */
    public void setActiveList(List<ActiveItemModel.ActiveItemData.RecommendedData> mActiveList) {
        this.mActiveList = mActiveList;
    }

    public ActiveListAdapter(Context context, List<ActiveItemModel.ActiveItemData.RecommendedData> mDataSource) {
        super();
        this.context = context;
        this.mActiveList = mDataSource;
        // Loaded once per adapter from the assets folder and applied to the count text of each
        // newly inflated row.
        this.face = Typeface.createFromAsset(context.getAssets(), "fonts/ssi.ttf");
    }

    @Override
    public int getCount() {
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
        ActiveItemModel.ActiveItemData.RecommendedData data = mActiveList.get(position);
        if (data == null) {
            // A bare View has no tag, which is why the recycle test below also checks getTag(): a
            // row reused from a null entry is inflated afresh instead of being cast to a holder.
            convertView = new View(context);
        } else {
            int tag = data.getTag();
            ActiveListViewHolder viewHolder = null;
            if (convertView == null || convertView.getTag() == null) {
                viewHolder = new ActiveListViewHolder();
                convertView = View.inflate(context, R.layout.active_list_item, null);
                viewHolder.pageImage = (RoundNetImageView) convertView.findViewById(R.id.active_item_page);
                viewHolder.newSignImage = (ImageView) convertView.findViewById(R.id.id_active_new_sign);
                viewHolder.stateDescText = (TextView) convertView.findViewById(R.id.tv_active_state_desc);
                viewHolder.bgColorImage = (ImageView) convertView.findViewById(R.id.ac_bg_color);
                viewHolder.numText = (TextView) convertView.findViewById(R.id.tv_num);
                viewHolder.numDescText = (TextView) convertView.findViewById(R.id.tv_num_desc);
                viewHolder.numText.setTypeface(face);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ActiveListViewHolder) convertView.getTag();
            }

            // Starts as an empty string, so the image view is always given a string and never null
            // when the entry has no URL.
            String imageUrl = "";
            if (viewHolder.pageImage != null) {

                if (mActiveList != null && mActiveList.get(position) != null
                        && mActiveList.get(position).getImage_url() != null) {
                    imageUrl = mActiveList.get(position).getImage_url();
                }

                // Error and default drawables are set before the URL so that they apply to this
                // load.
                viewHolder.pageImage.setErrorImageResId(R.drawable.support_list_item_default);
                viewHolder.pageImage.setDefaultImageResId(R.drawable.support_list_item_default);
                viewHolder.pageImage.setImageUrl(imageUrl, VolleyHelper.getImageLoader());
            }

            // 设置人数或份数
            if (TextHelper.isBlank(data.getDisplay_num())) {
                viewHolder.numText.setVisibility(View.GONE);
                viewHolder.numDescText.setVisibility(View.GONE);
            } else {
                viewHolder.numText.setVisibility(View.VISIBLE);
                viewHolder.numDescText.setVisibility(View.VISIBLE);
                viewHolder.numText.setText(TextHelper.formatCount(NumberUtils.toInteger(data.getDisplay_num()).intValue()));
            }

            // Tag 0 (not started) and tag 3 (ended) show the state text over the colour overlay,
            // tag 1 shows only the new badge, and tag 2 hides all three; each handled tag sets all
            // three views, so a recycled row drops the previous entry's state.
            switch (tag) {
            case 0:// 活动未开始
                
                viewHolder.newSignImage.setVisibility(View.GONE);
                viewHolder.stateDescText.setVisibility(View.VISIBLE);
                viewHolder.stateDescText.setText("活动未开始");
                viewHolder.bgColorImage.setVisibility(View.VISIBLE);
                break;
            case 1:// new
                viewHolder.newSignImage.setVisibility(View.VISIBLE);
                viewHolder.stateDescText.setVisibility(View.GONE);
                viewHolder.bgColorImage.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.newSignImage.setVisibility(View.GONE);
                viewHolder.stateDescText.setVisibility(View.GONE);
                viewHolder.bgColorImage.setVisibility(View.GONE);
                break;
            case 3:// 已结束
                viewHolder.newSignImage.setVisibility(View.GONE);
                viewHolder.stateDescText.setVisibility(View.VISIBLE);
                viewHolder.stateDescText.setText("活动已结束");
                viewHolder.bgColorImage.setVisibility(View.VISIBLE);

                break;

            default:
                break;
            }
        }

        return convertView;
    }

    /**
     * Static holder kept in the row's tag, so the six child views are looked up only once per
     * inflation.
     */
    private static class ActiveListViewHolder {
        RoundNetImageView pageImage;
        ImageView newSignImage;
        TextView stateDescText;
        ImageView bgColorImage;
        TextView numText;
        TextView numDescText;
    }
}
