/*
 * Supplies ViewPager pages from a list of banner models. Each page inflates an image with an
 * optional ad label and loads the picture through Volley's image loader. A click records two
 * analytics events and then hands navigation to BannerJumpHelper. instantiateItem adds the page
 * view to the container and returns that same view as its key; destroyItem removes it.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.utils.BannerJumpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketPageBannerAdapter extends PagerAdapter {

    private Context mContext;
    private List<BannerJumpTypeModel> dataList;

    public TicketPageBannerAdapter(Context context) {
        mContext = context;
    }

    public TicketPageBannerAdapter(List<BannerJumpTypeModel> dataList, Context context) {
        this.dataList = dataList;
        mContext = context;
    }

    public void setData(List<BannerJumpTypeModel> dataList) {
        // Swaps the data without calling notifyDataSetChanged.
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison holds because instantiateItem returns the page view itself as its
        // key.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Null entries are handled below: the ad label is hidden, an empty URL shows the default
        // image, and a click skips the jump.
        final BannerJumpTypeModel banner = dataList.get(position);
        LayoutInflater mLi = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the view is attached only by the addView call at the end.
        View view = mLi.inflate(R.layout.ticket_top_viewpager, null);
        NetworkImageView networkImageView = (NetworkImageView) view.findViewById(R.id.top_banner_network_imageView);
        TextView tv_ad_desc = (TextView) view.findViewById(R.id.tv_ad_desc);
        tv_ad_desc.setVisibility("1".equals(banner == null? "" : banner.getAdvertisement_flag()) ? View.VISIBLE : View.GONE);
        networkImageView.setErrorImageResId(R.drawable.ticket_banner_list_default);
        networkImageView.setDefaultImageResId(R.drawable.ticket_banner_list_default);
        networkImageView.setImageUrl(banner == null ? "" : banner.getPic(), VolleyHelper.getImageLoader());
        networkImageView.setClickable(true);
        networkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh map per click: the first event records the banner category, the second
                // the 1-based page position, e.g. page 0 sends "1".
                Map<String, String> map_ekv = new HashMap<String, String>();
                map_ekv.put("Ticket", "轮播图");
                MobclickAgent.onEvent(mContext,"Ticket", map_ekv);
                map_ekv.clear();
                map_ekv.put("Ticket_banner", position + 1 + "");
                MobclickAgent.onEvent(mContext,"Ticket_banner",map_ekv);

                if (banner != null) {
                    BannerJumpHelper.handleJump(mContext, banner);
                }
            }
        });


        container.addView(view);

        return view;
    }
}
