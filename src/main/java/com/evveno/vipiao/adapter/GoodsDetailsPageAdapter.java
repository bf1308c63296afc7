/*
 * Pages through a list of image URLs, one network image per page, loaded through the shared Volley
 * image loader. The list is set after construction through setImges. Until then, or while the list
 * is empty, a single page showing the default goods image is offered.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;

import java.util.List;

public class GoodsDetailsPageAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> images;

    public GoodsDetailsPageAdapter(Context context){
        mContext = context;
    }

    /**
     * Returns at least 1, so the pager still shows one placeholder page when there are no URLs.
     */
    @Override
    public int getCount() {
        if(images != null && images.size() > 0){
            return images.size();
        }
        return 1;
    }

    public List<String> getImges(){
        return this.images;
    }

    public void setImges(List<String> images){
        this.images = images;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is a freshly inflated view that is added to the container and returned as its
        // own key, which isViewFromObject and destroyItem both rely on.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        NetworkImageView imgeView = (NetworkImageView) inflater.inflate(R.layout.home_page_top_viewpager, null);
        if(images != null && images.size() > 0){
            imgeView.setImageUrl(images.get(position), VolleyHelper.getImageLoader());
        }
        imgeView.setDefaultImageResId(R.drawable.ji_fen_goods_default_image);
        imgeView.setErrorImageResId(R.drawable.ji_fen_goods_default_image);
        imgeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imgeView);
        return imgeView;
    }
}
