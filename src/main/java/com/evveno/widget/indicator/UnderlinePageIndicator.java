package com.evveno.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A bar under the current tab: the width is split evenly between the pages, and the bar follows
 * the scroll (or jumps to the selected page when scroll animation is off).
 */
public class UnderlinePageIndicator extends PageIndicatorBase {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scrollAnimation = true;

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xFF, 0x4A, 0x6E));
    }

    public void setScrollAnimation(boolean scrollAnimation) {
        this.scrollAnimation = scrollAnimation;
        invalidate();
    }

    /** The inset of the bar on each side of its page's slot. */
    protected float getBarInset(float pageWidth) {
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float position = currentPage + (scrollAnimation ? pageOffset : (pageOffset > 0.5f ? 1 : 0));
        float left = getPaddingLeft() + pageWidth * position + getBarInset(pageWidth);
        float right = left + pageWidth - 2 * getBarInset(pageWidth);
        canvas.drawRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom(), paint);
    }
}
