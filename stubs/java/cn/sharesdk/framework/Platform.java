// Stand-in for ShareSDK / MobSDK (vendor-only, not served): sign-in and share report cancel.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private static volatile String lastShare;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** No sign-in service here: the listener hears cancel, later on the main thread. */
    public void authorize() {
        cancelLater(ACTION_AUTHORIZING);
    }

    /** No share service here: the listener hears cancel, later on the main thread. */
    public void share(ShareParams params) {
        lastShare = name + " " + params.params;
        cancelLater(ACTION_SHARE);
    }

    /** For tests only: the platform and what the last share carried (title, text, link, picture). */
    public static String lastShareForTest() {
        return lastShare;
    }

    private void cancelLater(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel(Platform.this, action);
                }
            }
        });
    }

    /** What a share carries, as named keys. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setTitleUrl(String url) {
            params.put("titleUrl", url);
        }

        public void setImageUrl(String url) {
            params.put("imageUrl", url);
        }
    }
}
