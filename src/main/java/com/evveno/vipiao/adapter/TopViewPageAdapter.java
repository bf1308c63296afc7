/*
 * Supplies a ViewPager with one banner page per item of the list given to setData. getCount
 * reports zero until a list is set. instantiateItem inflates a NetworkImageView for each position,
 * loads the item's picture through the shared Volley image loader and adds the view to the
 * container. It returns that view as the page key, which isViewFromObject compares and destroyItem
 * removes. A click on a page reports analytics events built from that item's fields.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.BannerModel;
import com.evveno.vipiao.model.ComJumpModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopViewPageAdapter extends PagerAdapter {

	private Context mContext;
	private List<BannerModel.BodyItem> dataList;
	private VipiaoApplication app;

	public TopViewPageAdapter(Context mContext, VipiaoApplication app) {
		this.mContext = mContext;
		this.app = app;
	}


	public void setData(List<BannerModel.BodyItem> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// instantiateItem returns the page view itself as its key, so comparing by identity is
		// enough.
		return view == o;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		String uri  = dataList.get(position).getPicture_id();
		final BannerModel.BodyItem b = dataList.get(position);

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The view is inflated without a parent, so the layout's root must itself be a
		// NetworkImageView for this cast to succeed.
		NetworkImageView pageView =(NetworkImageView)inflater.inflate(R.layout.home_page_top_viewpager, null);
		ImageLoader imageLoader = VolleyHelper.getImageLoader();
		pageView.setImageUrl(uri, imageLoader);
		container.addView(pageView);
		pageView.setClickable(true);
		pageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				Map<String, String> map = new HashMap<String, String>();
				// One map is reused: it first carries the generic banner event and is then cleared
				// and refilled for the item-specific event.
				map.put("Home","banner");
				MobclickAgent.onEvent(mContext, "Home", map);

				if(b != null)
				{
					ComJumpModel comJump = new ComJumpModel();
					comJump.setProgram_id(b.getProgram_id());
					comJump.setLink_url(b.getLink_url());
					// TextUtils.equals is null-safe, so a null type goes to the else branch. Type
					// "0" is reported with the program id, and every other type with the link url,
					// keyed by the type string.
					if(TextUtils.equals(b.getType(), "0"))
					{
						map.clear();
						map.put(b.getType(), b.getProgram_id());
						MobclickAgent.onEvent(mContext, "Home_banner", map);
					}
					else
					{
						map.clear();
						map.put(b.getType(), b.getLink_url());
						MobclickAgent.onEvent(mContext, "Home_banner", map);
					}
				}
			}
		});
		return pageView;
	}
}
