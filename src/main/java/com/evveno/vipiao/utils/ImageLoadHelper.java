/*
 * Loads round-trip avatar images into ImageViews through the shared Volley ImageLoader. Each
 * loader swaps in its own default drawable when the request fails.
 */
package com.evveno.vipiao.utils;

import android.widget.ImageView;

import com.android.net.VolleyHelper;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.evveno.vipiao.R;

public class ImageLoadHelper {

	public static void loadSideBarHead(final ImageView imageView,String url) {
		// A null view or url ends the call before any request is made.
		if(imageView == null || url == null) {
			return;
		}
		
		ImageLoader loader = VolleyHelper.getImageLoader();
		loader.get(url, new ImageLoader.ImageListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the side-bar default head image is shown.
				imageView.setImageResource(R.drawable.main_side_bar_head);
			}
			
			@Override
			public void onResponse(ImageLoader.ImageContainer container,
					boolean isImmediate) {
				// Volley may call this first with isImmediate true and no bitmap when the image is
				// not cached; the null check leaves the current image until the real bitmap
				// arrives.
				if(container.getBitmap() != null) {
					imageView.setImageBitmap(container.getBitmap());
				}
			}
		});
	}
	
	/**
	 * Same flow as loadSideBarHead, but the fallback on error is the personal header default
	 * image.
	 */
	public static void loadPersonalHeader(final ImageView imageView,String url) {
		if(imageView == null || url == null) {
			return;
		}
		
		ImageLoader loader = VolleyHelper.getImageLoader();
		loader.get(url, new ImageLoader.ImageListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				imageView.setImageResource(R.drawable.personal_header_default);
			}
			
			@Override
			public void onResponse(ImageLoader.ImageContainer container,
					boolean isImmediate) {
				if(container.getBitmap() != null) {
					imageView.setImageBitmap(container.getBitmap());
				}
			}
		});
	}
}
