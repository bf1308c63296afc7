/*
 * Supplies the pages of a ViewPager banner from the model list given through setImges. Each page
 * is a NetworkImageView that instantiateItem inflates fresh and destroyItem removes again. When
 * the list is null or empty, the pager still shows one page with no image URL. A click on a page
 * records two analytics events. When a model exists for that position, the click also passes it to
 * BannerJumpHelper.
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
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.utils.BannerJumpHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 明星动态的顶部图片列表
 *
 */
public class StarPageBannerAdapter extends PagerAdapter{
	/**
	 * 需要展示的图片的数据源
	 */
	private List<BannerJumpTypeModel> images;
	private Context mContext;
	
	/**
	 * Scratch map reused by every click. It is cleared before each put so one event's attributes
	 * never carry into the next event.
	 */
	Map<String, String> map_ekv = new HashMap<String, String>();

	public StarPageBannerAdapter(Context context) {
		super();
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// Returning 1 for a null or empty list keeps a single placeholder page in the pager
		// instead of an empty one.
		if (images != null && images.size() > 0) {
			return images.size();
		}
		return 1;
	}

	public List<BannerJumpTypeModel> getImges() {
		return images;
	}

	public void setImges(List<BannerJumpTypeModel> images) {
		this.images = images;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		NetworkImageView imageView = (NetworkImageView)((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.home_page_top_viewpager, null);
		// Skipped for the placeholder page, which then shows no loaded picture.
		if (images != null && images.size() > 0) {
			imageView.setImageUrl(images.get(position).getPic(),
					VolleyHelper.getImageLoader());// 如果多张图片，此处会从数据源中获取
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		container.addView(imageView);
		imageView.setClickable(true);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				map_ekv.clear();
				map_ekv.put("Idol", "轮播图");
				MobclickAgent.onEvent(mContext, "Idol", map_ekv);
				//点击了那个轮播图
				map_ekv.clear();
				// The position is zero-based, so the first banner is reported as "1".
				map_ekv.put("Idol_banner", String.valueOf(position + 1));
				MobclickAgent.onEvent(mContext, "Idol_banner", map_ekv);
				// 无数据时显示的占位图没有跳转目标
				if (images != null && position < images.size()) {
					BannerJumpHelper.handleJump(mContext, images.get(position));
				}
			}
		});
		return imageView;
	}
	

}
