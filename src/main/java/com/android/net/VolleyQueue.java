/*
 * Both public builders go through newQueue and differ only in their disk cache: API requests get a
 * folder with Volley's default size, and images get a separate folder capped at 20 MB. Each call
 * creates and starts a new queue with its own threads, so callers keep the queue they are given.
 */
package com.android.net;

import android.content.Context;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Builds started Volley queues with a given number of network threads, one disk cache folder each
 * for API requests and for images.
 */
public class VolleyQueue {

    private static final String CACHE_DIR = "volley";
    private static final String IMAGE_CACHE_DIR = "volley_image";
    private static final int IMAGE_DISK_CACHE_BYTES = 20 * 1024 * 1024;

    private VolleyQueue() {
    }

    public static RequestQueue newRequestQueue(Context context, int threadPoolSize) {
        // With no size given, DiskBasedCache uses Volley's default cap.
        return newQueue(new DiskBasedCache(new File(context.getCacheDir(), CACHE_DIR)), threadPoolSize);
    }

    public static RequestQueue newRequestQueueForImage(Context context, int threadPoolSize) {
        return newQueue(new DiskBasedCache(new File(context.getCacheDir(), IMAGE_CACHE_DIR), IMAGE_DISK_CACHE_BYTES),
                threadPoolSize);
    }

    private static RequestQueue newQueue(DiskBasedCache cache, int threadPoolSize) {
        Network network = new BasicNetwork(new HurlStack());
        RequestQueue queue = new RequestQueue(cache, network, threadPoolSize);
        // The queue is started here, so requests added to it run at once.
        queue.start();
        return queue;
    }
}
