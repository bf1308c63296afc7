/*
 * Backs a ViewPager of presale card banners, inflating a fresh page view in instantiateItem and
 * removing it in destroyItem. Each page shows the card's name, "/total" (where total is sales plus
 * inventory), the remaining inventory and the card image. Tapping a page logs two Umeng analytics
 * events, then opens the presale detail screen if the card has a code. Pages take less than the
 * full pager width, so part of the neighbouring page shows, unless there is exactly one card.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.model.PreSaleCardBannerModel;
import com.evveno.vipiao.utils.ActivityNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:预售券广告栏适配器
 */
public class PreScaleCardBannerAdapter extends PagerAdapter {
    private Context mContext;
    private List<PreSaleCardBannerModel> dataList;

    public PreScaleCardBannerAdapter(Context context) {
        mContext = context;
    }

    public PreScaleCardBannerAdapter(List<PreSaleCardBannerModel> list, Context context) {
        this.dataList = list;
        this.mContext = context;
    }

    public void setData(List<PreSaleCardBannerModel> data) {
        this.dataList = data;
    }

    @Override
    public float getPageWidth(int position) {
        // One card fills the whole width. Otherwise each page takes 0.92 of it, which leaves 8%
        // for the next page.
        return dataList != null && dataList.size() == 1 ? 1 : 0.92f;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so comparing identities is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added to the container.
        container.removeView((View) object);
    }

    /**
     * A scratch map reused for event attributes. It is cleared before each event so that each
     * event carries exactly one entry.
     */
    Map<String, String> map_ekv = new HashMap<>();

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // card may be null, in which case every text below falls back to an empty string. With
        // sales 30 and inventory 20, the total reads "/50" and the remaining count shows 20.
        final PreSaleCardBannerModel card = dataList.get(position);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added to the container at the end.
        final View view = inflater.inflate(R.layout.adapter_pre_scale_card_banner_layout, null);
        ((TextView) view.findViewById(R.id.tv_pre_scale_card_title)).setText(card == null ? "" : card.getName());
        ((TextView) view.findViewById(R.id.tv_total_num)).setText(new StringBuilder("/").append(card == null ? "" : new StringBuilder(String.valueOf(card.getSales() + card.getInventory())).toString()).toString());
        ((TextView) view.findViewById(R.id.tv_surplus_num)).setText(new StringBuilder("剩余").append("  ").append(card == null ? "" : new StringBuilder(String.valueOf(card.getInventory())).toString()).toString());
        RoundNetImageView cardImage = (RoundNetImageView) view.findViewById(R.id.iv_pre_scale_card);
        cardImage.setErrorImageResId(R.drawable.pre_sacle_list_default);
        cardImage.setDefaultImageResId(R.drawable.pre_sacle_list_default);
        // A null card yields an empty URL, so the default image is shown.
        cardImage.setImageUrl(card == null ? "" : card.getImage_url(), VolleyHelper.getImageLoader());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second event records the 1-based page index, so the first page logs "1".
                map_ekv.clear();
                map_ekv.put("Ticket", "预售专区");
                MobclickAgent.onEvent(mContext, "Ticket", map_ekv);
                map_ekv.clear();
                map_ekv.put("Ticket_presale", new StringBuilder(String.valueOf(position + 1)).toString());
                MobclickAgent.onEvent(mContext, "Ticket_presale", map_ekv);
                // Both events are already logged by the time a null card returns here.
                if (card == null) {
                    return;
                }
                // The detail screen opens only when the code is non-blank.
                if (!TextHelper.isBlank(card.getCode())) {
                    ActivityNavigator.openPreSaleDetail(mContext, card.getCode());
                }
            }
        });
        // The added view is also the object returned as this page's key.
        container.addView(view);
        return view;
    }
}
