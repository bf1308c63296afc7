/*
 * Static holder for the app's Volley queues and image loaders. init builds one general queue and
 * two image queues, and sizes a bitmap cache from the device memory class. It then gives each
 * image queue its own ImageLoader, and both loaders share that one cache. init must run before any
 * getter, since each getter throws IllegalStateException until it has.
 */
package com.android.net;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

public class VolleyHelper {
	
	public static BitmapCache mBitmapCache;
	
	private static ImageLoader mImageLoader;
	
	private static ImageLoader mAdImageLoader;
	
	private static RequestQueue mRequestQueue;
	private static RequestQueue mRequestImageQueue;
	
	public static Context mContext;
	
	private static RequestQueue mAdRequestImageQueue;
	
	
	/* 图片缓存大小最大值 */ 
	private static final int MAX_IMAGE_CACHE_ENTIRES = 10;
	/* 默认网络线程池最大值 */ 
	private static final int DEFAULT_NETWORK_POOL_SIZE = 3;
	/* 默认图片网络线程池最大值 */ 
	private static final int DEFAULT_NETWORK_IMAGE_POOL_SIZE = 4;
	
	
	private VolleyHelper() {
		
	}

	@SuppressLint("NewApi")
	public static void init(Context context) {
		mContext = context;
		
		mRequestQueue = VolleyQueue.newRequestQueue(context, DEFAULT_NETWORK_POOL_SIZE);
		mRequestImageQueue = VolleyQueue.newRequestQueueForImage(context, DEFAULT_NETWORK_IMAGE_POOL_SIZE);
		mAdRequestImageQueue = VolleyQueue.newRequestQueueForImage(context, DEFAULT_NETWORK_IMAGE_POOL_SIZE);
		
		// getMemoryClass reports the app's heap limit in megabytes. One eighth of it, capped at
		// 10, is passed to the cache: 64 gives 8, and 256 gives 32, which is capped to 10.
		int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
	    // Target ~1/8 of the memory class for the cache
		int bitmap_max_size = memClass / 8;
		if(bitmap_max_size > MAX_IMAGE_CACHE_ENTIRES)
		{
			bitmap_max_size = MAX_IMAGE_CACHE_ENTIRES;
		}

	    mBitmapCache = BitmapCache.getInstance(bitmap_max_size);
	    mImageLoader = new ImageLoader(mRequestImageQueue, mBitmapCache);
	    mAdImageLoader = new ImageLoader(mAdRequestImageQueue, mBitmapCache);
	    // Only the main loader has its batch delay set to 0, so its responses are delivered
	    // without batching. The ad loader keeps the library default.
	    mImageLoader.setBatchedResponseDelay(0);
	}

	public static RequestQueue getRequestQueue() {
		if (null == mRequestQueue) {
			throw new IllegalStateException("RequestQueue not initialized");
		}
		return mRequestQueue;
	}
	
	public static RequestQueue getAdRequestImageQueue() {
		if (null == mAdRequestImageQueue) {
			throw new IllegalStateException("AdRequestImageQueue not initialized");
		}
		return mAdRequestImageQueue;
	}
	
	public static ImageLoader getImageLoader() {
		if (null == mImageLoader) {
			throw new IllegalStateException("ImageLoader not initialized");
		}
		return mImageLoader;
	}
	
	public static ImageLoader getAdImageLoader() {
		if (null == mAdImageLoader) {
			throw new IllegalStateException("ImageLoader not initialized");
		}
		return mAdImageLoader;
	}

}
