/*
 * Passes every scroll position change to an optional listener, with the new left and top first and
 * the old ones after, once ScrollView's own handling has run.
 */
package com.evveno.vipiao.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each change of its scroll position.
 */
public class ListenerScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public ListenerScrollView(Context context) {
        super(context);
    }

    public ListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // No listener means the change is handled only by ScrollView.
        if (onScrollListener != null) {
            onScrollListener.scroll(l, t, oldl, oldt);
        }
    }

    public interface OnScrollListener {
        void scroll(int l, int t, int oldl, int oldt);
    }
}
