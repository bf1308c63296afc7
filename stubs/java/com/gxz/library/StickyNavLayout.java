// Stand-in for com.gxz.library.StickyNavLayout (not served): a small working vertical layout whose first child scrolls away until the rest sticks at the top.
package com.gxz.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Children: a top view, then the content. A vertical drag scrolls the layout itself between 0 and
 * the top view's height; at that height the content is stuck to the top. The content gets the
 * height of the whole layout, so it fills the screen once stuck.
 */
public class StickyNavLayout extends LinearLayout {
    public interface onStickStateChangeListener {
        void isStick(boolean isStick);

        void scrollPercent(float percent);
    }

    private final int touchSlop;
    private onStickStateChangeListener listener;
    private boolean stuck;
    private boolean dragging;
    private float lastY;
    private float downY;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickStateChangeListener(onStickStateChangeListener listener) {
        this.listener = listener;
    }

    private int topHeight() {
        return getChildCount() > 1 ? getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (getChildCount() > 1 && height > 0) {
            int rest = height;
            for (int i = 1; i < getChildCount() - 1; i++) {
                rest -= getChildAt(i).getMeasuredHeight();
            }
            View last = getChildAt(getChildCount() - 1);
            last.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, rest), MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int max = topHeight();
        y = Math.max(0, Math.min(y, max));
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        boolean nowStuck = max > 0 && y == max;
        if (listener != null) {
            listener.scrollPercent(max == 0 ? 0f : (float) y / max);
            if (nowStuck != stuck) {
                listener.isStick(nowStuck);
            }
        }
        stuck = nowStuck;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Up drags move the header away until stuck; down drags bring it back.
                if (Math.abs(dy) > touchSlop && ((dy < 0 && !stuck) || (dy > 0 && getScrollY() > 0))) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
