/*
 * Shows a grid of image URLs as rounded posters and, on tap, opens a big-picture preview built
 * from a second URL list. data drives the rows. bigData is what the preview receives, together
 * with the tapped position. Each row loads its image through the Volley ImageLoader and keeps the
 * request in its view holder. A recycled row cancels its earlier request before starting a new
 * one, so a response for the old URL is not delivered to the reused row.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;

import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.joooonho.SelectableRoundedImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.utils.ActivityNavigator;

import java.util.ArrayList;

public class FandomPicAdapter extends BaseAdapter implements OnItemClickListener {
	private ArrayList<String> data;
	private ArrayList<String> bigData;
	private Context context;

	/** 取得 bigData */
	public ArrayList<String> getBigData() {
		return bigData;
	}

	/** 设置 bigData */
	public void setBigData(ArrayList<String> bigData) {
		this.bigData = bigData;
	}

	/** 取得 data */
	public ArrayList<String> getData() {
		return data;
	}

	/** 设置 data */
	public void setData(ArrayList<String> data) {
		this.data = data;
	}

	/** 取得 context */
	public Context getContext() {
		return context;
	}

	/** 设置 context */
	public void setContext(Context context) {
		this.context = context;
	}

	public FandomPicAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null data list counts as zero cells.
		return data == null ? 0 : data.size();
	}

	@Override
	public String getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap does nothing when bigData is null or empty. The position, an index into data, is
		// passed unchanged as the preview's index into bigData.
		if (bigData != null && !bigData.isEmpty()) {
			Log.a("getFandom", bigData.toString());
			ActivityNavigator.openBigPicPreview(context, bigData, position);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FandomPicViewHolder viewHolder = null;
		// A recycled view without a tag is rebuilt, so a holder is only read from a tagged view.
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new FandomPicViewHolder();
			convertView = View.inflate(context, R.layout.fandom_recycler_grid_item, null);
			viewHolder.poster = (SelectableRoundedImageView) convertView.findViewById(R.id.fandom_grid_poster);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FandomPicViewHolder) convertView.getTag();
		}

		// Cancels the load started for this view's previous position and clears the field, so only
		// one request per holder is live.
		if (viewHolder.request != null) {
			viewHolder.request.cancelRequest();
			viewHolder.request = null;
		}
		// The placeholder is reset before loading, so a recycled cell never shows the previous
		// bitmap while its new image is pending.
		viewHolder.poster.setImageResource(R.drawable.rect_default);
		// A blank URL starts no request, and the poster shows rect_default.
		if (!TextHelper.isBlank(getItem(position))) {
			final FandomPicViewHolder vethis = viewHolder;
			viewHolder.request = VolleyHelper.getImageLoader().get(getItem(position), new ImageListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {
					vethis.poster.setImageResource(R.drawable.rect_default);
				}

				@Override
				public void onResponse(ImageContainer imageContainer, boolean arg1) {
					// Volley's ImageLoader can call onResponse at once with a null bitmap before
					// the load finishes. The null check keeps the placeholder until a real bitmap
					// arrives.
					if (imageContainer.getBitmap() != null) {
						vethis.poster.setImageBitmap(imageContainer.getBitmap());
					}
				}
			});
		}
		return convertView;
	}

	private static class FandomPicViewHolder {
		SelectableRoundedImageView poster;
		/**
		 * The in-flight load for this cell, or null when none was started. It is kept so the next
		 * bind can cancel it.
		 */
		ImageContainer request;
	}

}
