/*
 * Draws one dim dot per adapter page, with a white dot on top that slides between them. It uses
 * the page and offset that PageIndicatorBase copies from the ViewPager's scroll callbacks. Height
 * comes from the dot size plus padding, and the width is left to the parent.
 */
package com.evveno.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A row of dots, one per page; the current page's dot is filled and follows the scroll.
 */
public class CirclePageIndicator extends PageIndicatorBase {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Dot radius of 3dp, converted to pixels with the screen density.
        radius = 3 * density;
        pagePaint.setColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
        fillPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Diameter plus vertical padding; the +1 makes up for the fraction the int cast drops, so
        // 6.75 + 0 + 1 truncates to 7.
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        // No pager or no adapter gives a count of 0, and nothing is drawn.
        if (count == 0) {
            return;
        }
        // Centres are three radii apart, which leaves a gap of one radius between neighbouring
        // dots.
        float spacing = radius * 3;
        // The left edge is chosen so the row of centres is centred; width 100, radius 3 and 3
        // pages give spacing 9 and centres at 41, 50 and 59.
        float start = (getWidth() - spacing * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * spacing, cy, radius, pagePaint);
        }
        // While the pager scrolls, the filled dot sits between two dots; in that example, page 1
        // with offset 0.5 puts it at 41 + 1.5 × 9 = 54.5. The modulo keeps the index inside the
        // row.
        canvas.drawCircle(start + (currentPage % count + pageOffset) * spacing, cy, radius, fillPaint);
    }
}
