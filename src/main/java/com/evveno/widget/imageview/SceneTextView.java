/*
 * Runs a registered callback once, right after the next onLayout, then drops it; to hear about a
 * later layout the caller must register again.
 */
package com.evveno.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that reports, once, when it has been laid out (so its place on screen is known).
 */
public class SceneTextView extends TextView {

    public interface OnLayoutFinishListener {
        void onLayoutFinish();
    }

    /**
     * Null when nothing is waiting; cleared as soon as onLayout takes the callback.
     */
    private OnLayoutFinishListener onLayoutFinishListener;

    public SceneTextView(Context context) {
        super(context);
    }

    public SceneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SceneTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLayoutFinishListener(OnLayoutFinishListener listener) {
        this.onLayoutFinishListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The callback runs after super.onLayout, so the view's position and size are final when
        // it is told.
        super.onLayout(changed, left, top, right, bottom);
        OnLayoutFinishListener listener = onLayoutFinishListener;
        if (listener != null) {
            // Cleared before the call, so a listener that registers itself again inside
            // onLayoutFinish stays registered for the next layout instead of being wiped.
            onLayoutFinishListener = null;
            listener.onLayoutFinish();
        }
    }
}
