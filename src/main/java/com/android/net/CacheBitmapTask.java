/*
 * Every entry point turns a URL into the same file through cacheFile, so the background task, the
 * synchronous cache read and the prefetch helper all share one disk cache. The task downloads a
 * picture only when its file is missing, then decodes it off the main thread. AsyncTask hands the
 * Object result to onPostExecute(Object) on the main thread, which casts it and passes it to the
 * Bitmap overload that subclasses replace.
 */
package com.android.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.android.log.Log;
import com.android.textutil.TextHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a picture URL into a disk cache under the app's cache folder (once) and hands the
 * decoded Bitmap to onPostExecute. Subclasses override onPostExecute(Bitmap) or onPostExecute(Object).
 */
public class CacheBitmapTask extends AsyncTask<String, Void, Object> {

    private static final String TAG = "CacheBitmapTask";
    private static final String CACHE_DIR = "bitmap_cache";
    private static final int TIMEOUT_MS = 15 * 1000;

    protected final Context context;

    public CacheBitmapTask(Context context) {
        // Keeping the application context when there is one stops the task from holding on to the
        // caller's Activity while it runs.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    @Override
    protected Object doInBackground(String... params) {
        if (params == null || params.length == 0 || TextHelper.isBlank(params[0])) {
            return null;
        }
        String url = params[0];
        File file = cacheFile(context, url);
        // A file that already exists skips the network entirely. A failed download ends the task
        // with a null result.
        if (!file.exists() && !download(url, file)) {
            return null;
        }
        // A cancelled task skips decoding. decodeFile also gives null for a file that is not a
        // picture.
        return isCancelled() ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast is needed because the task's result type is Object. A null result passes
        // through as a null Bitmap.
        onPostExecute((Bitmap) result);
    }

    /** Called on the main thread with the loaded picture, null when it could not be had. */
    protected void onPostExecute(Bitmap bitmap) {
        Log.d(TAG, "loaded " + (bitmap != null));
    }

    /** The cached picture of url, null when it was never fetched. */
    public static Bitmap getBitmapFromCache(Context context, String url) {
        if (TextHelper.isBlank(url)) {
            return null;
        }
        File file = cacheFile(context, url);
        return file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /** Fetches url into the disk cache in the background, for later use. */
    public static void loadBitmaps(Context context, String url) {
        if (!TextHelper.isBlank(url) && !cacheFile(context, url).exists()) {
            new CacheBitmapTask(context).execute(url);
        }
    }

    private static File cacheFile(Context context, String url) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        // mkdirs runs on every lookup so the folder exists before a download writes into it. It
        // does nothing when the folder is already there.
        dir.mkdirs();
        // The file name is TextHelper.md5 of the URL, so every method here finds the same file for
        // the same URL.
        return new File(dir, TextHelper.md5(url));
    }

    private static boolean download(String url, File file) {
        // Writing to a ".tmp" sibling keeps a partial download from appearing under the name that
        // exists() checks.
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // Any status other than 200 counts as failure and writes no file.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Closing in finally releases both streams even when a read fails, before the
                // outer catch deletes the temporary file.
                out.close();
                in.close();
            }
            // Success depends on the rename. A false rename reports failure.
            return tmp.renameTo(file);
        } catch (Exception e) {
            // Any failure (a malformed URL, a timeout, an I/O error) is logged at error level, the
            // temporary file is removed, and the method returns false.
            Log.error(TAG, e);
            tmp.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
