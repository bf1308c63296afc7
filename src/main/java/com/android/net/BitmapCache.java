package com.android.net;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache for Volley's ImageLoader: an LRU of bitmaps bounded by their byte size.
 */
public class BitmapCache implements ImageLoader.ImageCache {

    private static BitmapCache instance;

    private final LruCache<String, Bitmap> cache;

    private BitmapCache(int maxBytes) {
        cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    /**
     * @param maxSize the cache size in megabytes (at least one); the first call fixes it
     */
    public static synchronized BitmapCache getInstance(int maxSize) {
        if (instance == null) {
            instance = new BitmapCache(Math.max(1, maxSize) * 1024 * 1024);
        }
        return instance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }

    /** Drops every cached bitmap. */
    public void clean() {
        cache.evictAll();
    }
}
