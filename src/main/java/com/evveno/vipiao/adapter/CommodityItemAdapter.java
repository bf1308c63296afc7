/*
 * Binds a list of gift entries to list rows, each showing the commodity's first image, title, an
 * "x" quantity and a two-decimal unit price, and opens the commodity's web page when a row is
 * tapped. The list is held by reference and can be replaced with setList. getCount treats a null
 * list as empty, while getView and onItemClick index the list directly, so they only run for
 * positions counted from a non-null list. getItem returns null and getItemId returns 0, so outside
 * code reaches entries through getList.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.CommodityPackageItem.ImageItem;
import com.evveno.vipiao.model.GiftDataItem;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.NumberUtils;

import java.util.List;

public class CommodityItemAdapter extends BaseAdapter implements OnItemClickListener {
	private List<GiftDataItem> mList;
	private Context context;

	public CommodityItemAdapter(Context context, List<GiftDataItem> list) {
		this.context = context;
		this.mList = list;
	}

	/** 取得 mList */
	public List<GiftDataItem> getList() {
		return mList;
	}

	/** 设置 List<GiftDataItem> */
	public void setList(List<GiftDataItem> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks for no row until setList supplies
		// data.
		return mList == null ? 0 : mList.size();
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
		ItemViewHolder itemHolder = null;
		// The row layout is inflated once and its four views are cached in a holder on the tag, so
		// a recycled view skips findViewById.
		if (convertView == null) {
			itemHolder = new ItemViewHolder();
			convertView = View.inflate(context, R.layout.create_order_commodity_item, null);
			itemHolder.image = (NetworkImageView) convertView.findViewById(R.id.commodity_image);
			itemHolder.amount = (TextView) convertView.findViewById(R.id.tv_commity_amount);
			itemHolder.title = (TextView) convertView.findViewById(R.id.tv_commity_title);
			itemHolder.singlePrice = (TextView) convertView.findViewById(R.id.tv_commity_single_price);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemViewHolder) convertView.getTag();
		}
		GiftDataItem giftDataItem = mList.get(position);
		List<ImageItem> imgList = giftDataItem.getCommodity().getImg();
		itemHolder.image.setDefaultImageResId(R.drawable.list_default);
		itemHolder.image.setErrorImageResId(R.drawable.list_default);
		// With no images the URL is the empty string, and the list_default drawable set just above
		// stays shown. The same drawable also replaces a failed load.
		itemHolder.image.setImageUrl(imgList == null || imgList.isEmpty() ? "" : imgList.get(0).getImg(), VolleyHelper.getImageLoader());

		itemHolder.amount.setText("x" + giftDataItem.getNum());
		itemHolder.title.setText(giftDataItem.getCommodity().getTitle());
		itemHolder.singlePrice.setText(context.getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(NumberUtils.toDouble(giftDataItem.getPrice()))));
		return convertView;
	}

	private static class ItemViewHolder {
		TextView title;// 商品的名称

		TextView singlePrice;// 商品的单独的价格
		
		TextView amount;// 购买的数量
		
		NetworkImageView image;// 商品的图片
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mList directly. The commodity's H5 URL goes to openCommonWebView with
		// false as the third argument.
		ActivityNavigator.openCommonWebView(context, mList.get(position).getCommodity().getH5_url(), false);
	}
}
