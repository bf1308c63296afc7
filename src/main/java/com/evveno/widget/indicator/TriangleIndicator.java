/*
 * Builds one equal-width TextView tab per title and draws a filled triangle on the bottom edge
 * that slides under the tabs as the registered ViewPager scrolls. Scroll callbacks only move the
 * triangle; title colours change when a page is selected or the pager is set. Tabs and pages are
 * matched by index, so the titles are expected to follow the adapter's page order.
 */
package com.evveno.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Tab titles in a row with a small triangle under the current one. Tapping a title turns the
 * pager to its page; the triangle follows the pager's scroll.
 */
public class TriangleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int COLOR_NORMAL = Color.rgb(0x99, 0x99, 0x99);
    private static final int COLOR_SELECTED = Color.rgb(0x33, 0x33, 0x33);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();
    /**
     * Half the base width, and the height, of the triangle: 6dp in pixels.
     */
    private final float triangleSize;
    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;

    public TriangleIndicator(Context context) {
        this(context, null);
    }

    public TriangleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        triangleSize = 6 * getResources().getDisplayMetrics().density;
        paint.setColor(COLOR_SELECTED);
    }

    public void setTabItemTitles(List<String> titles) {
        // Old tabs are dropped first, so a null list leaves the row empty and no triangle is
        // drawn.
        removeAllViews();
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            // Copied into a final local so each click listener keeps its own tab index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setTextColor(COLOR_NORMAL);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before setViewPager do nothing.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab the same share of the row, which dispatchDraw
            // relies on when it divides the width by the child count.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        highlight();
    }

    public void setViewPager(ViewPager pager, int pos) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        // pager must not be null; the listener is added before setCurrentItem, so a page change
        // made here also reaches onPageSelected.
        pager.addOnPageChangeListener(this);
        pager.setCurrentItem(pos);
        // Set after setCurrentItem, so the state is pos whatever callbacks fired.
        currentPage = pos;
        pageOffset = 0;
        highlight();
        invalidate();
    }

    private void highlight() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only TextView children are recoloured, each by comparing its index with currentPage.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == currentPage ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The triangle is drawn after the children, so it lies on top of the tabs.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) count;
        // Centre of the current tab, moved by the scroll fraction; width 300 with 3 tabs gives 100
        // per tab, and page 1 with offset 0.5 puts the tip at 100 × 1.5 + 50 = 200.
        float cx = tabWidth * (currentPage + pageOffset) + tabWidth / 2f;
        float bottom = getHeight();
        triangle.reset();
        // The base lies on the bottom edge and the tip triangleSize above it, so the triangle
        // points up.
        triangle.moveTo(cx - triangleSize, bottom);
        triangle.lineTo(cx + triangleSize, bottom);
        triangle.lineTo(cx, bottom - triangleSize);
        triangle.close();
        canvas.drawPath(triangle, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        // Only a redraw here; titles keep their colour until onPageSelected.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        pageOffset = 0;
        highlight();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
