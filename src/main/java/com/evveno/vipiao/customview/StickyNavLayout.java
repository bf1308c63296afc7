package com.evveno.vipiao.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evveno.vipiao.R;

/**
 * A vertical layout of a header, a tab strip (id_stickynavlayout_indicator) and the paged content
 * (id_stickynavlayout_viewpager). Scrolling the content up first scrolls the header out of sight,
 * after which the tab strip sticks at the top; scrolling down at the top of the content brings the
 * header back. getScrollY() is how far the header is scrolled away.
 */
public class StickyNavLayout extends LinearLayout {

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View nav = findViewById(R.id.id_stickynavlayout_indicator);
        View content = findViewById(R.id.id_stickynavlayout_viewpager);
        if (nav == null || content == null) {
            return;
        }
        // The content fills the height below the stuck tab strip; the whole is taller than this
        // view by the header's height, which scrolling uncovers.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        content.getLayoutParams().height = Math.max(0, height - nav.getMeasuredHeight());
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    private int getHeaderHeight() {
        View nav = findViewById(R.id.id_stickynavlayout_indicator);
        return nav == null ? 0 : nav.getTop();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, getHeaderHeight())));
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        boolean hideHeader = dy > 0 && getScrollY() < getHeaderHeight();
        boolean showHeader = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideHeader || showHeader) {
            int before = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - before;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public void onStopNestedScroll(View child) {
    }
}
