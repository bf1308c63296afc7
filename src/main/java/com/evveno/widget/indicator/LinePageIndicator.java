/*
 * Draws one short horizontal line per adapter page, centred as a row, and paints the current
 * page's line white and the others dim. The highlight does not slide: it jumps to the next page
 * once the scroll offset passes one half. Height is the stroke width plus padding.
 */
package com.evveno.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A row of short lines, one per page; the current page's line is highlighted.
 */
public class LinePageIndicator extends PageIndicatorBase {

    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineWidth;
    private final float gap;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Each line is 12dp long with 4dp between lines, both converted to pixels.
        lineWidth = 12 * density;
        gap = 4 * density;
        unselectedPaint.setStrokeWidth(2 * density);
        selectedPaint.setStrokeWidth(2 * density);
        unselectedPaint.setColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
        selectedPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stroke width plus vertical padding, with +1 for the fraction the int cast drops.
        int height = (int) (selectedPaint.getStrokeWidth() + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            // Nothing to draw without a pager or adapter.
            return;
        }
        // The highlight moves past halfway: page 1 with offset 0.6 selects 2, while offset 0.4
        // keeps 1. The modulo keeps the index within 0 to count - 1.
        int selected = (pageOffset > 0.5f ? currentPage + 1 : currentPage) % count;
        // Width of the whole row; 3 pages at density 1 give 3 × 12 + 2 × 4 = 44, so on a 100px
        // view the first line starts at x = 28.
        float total = count * lineWidth + (count - 1) * gap;
        float x = (getWidth() - total) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Lines run along the vertical centre, and the stroke width gives them their
            // thickness.
            canvas.drawLine(x, y, x + lineWidth, y, i == selected ? selectedPaint : unselectedPaint);
            x += lineWidth + gap;
        }
    }
}
