/*
 * Backs a banner list of presale coupon cards, each showing the coupon's name and its image loaded
 * through Volley. The list has to be set through setList before the view asks for a count, because
 * getCount reads its size directly. getItem and getItemId return null and 0 for every position.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.bean.HomepageBean;

import java.util.List;

public class PreCardBannerAdapter extends BaseAdapter {

    private Context context;

    /**
     * The coupon entries. getCount does not check this for null.
     */
    private List<HomepageBean.DataEntity.PresaleCouponsEntity> mPreScaleCardInfoList;

    @Override
    public int getCount() {
        return mPreScaleCardInfoList.size();
    }

    public PreCardBannerAdapter(Context context) {
        this.context = context;

    }

    public void setList(List<HomepageBean.DataEntity.PresaleCouponsEntity> list) {

        this.mPreScaleCardInfoList = list;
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
        BannerHolder holder;
        // The holder is built and tagged only for a new view. Recycled views reuse it from their
        // tag.
        if (convertView == null) {
            holder = new BannerHolder();
            convertView = View.inflate(context, R.layout.banner_pre_scale, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.pre_commen_name);
            holder.ivCard = (NetworkImageView) convertView.findViewById(R.id.iv_pre_scale_card);
            convertView.setTag(holder);
        } else {
            holder = (BannerHolder) convertView.getTag();
        }
        HomepageBean.DataEntity.PresaleCouponsEntity card = mPreScaleCardInfoList.get(position);
        holder.tvName.setText(card.getName());
        // The same drawable is shown while the image loads and when the load fails.
        holder.ivCard.setDefaultImageResId(R.drawable.list_default_pre);
        holder.ivCard.setErrorImageResId(R.drawable.list_default_pre);
        holder.ivCard.setImageUrl(card.getImage_url(), VolleyHelper.getImageLoader());
        return convertView;
    }

    /**
     * Caches the name text view and the card image of a banner row.
     */
    public class BannerHolder {
        TextView tvName;
        NetworkImageView ivCard;
    }

}
