/*
 * rebuild creates one child per adapter item, with child index equal to adapter position, which
 * tap handling and setSelection rely on. onMeasure gives each child its natural width.
 * layoutChildren places them left to right, shifted left by scrollOffset. Drags reach scrollBy
 * through the GestureDetector and only re-lay out the children, without a new measure pass. Any
 * adapter data change rebuilds everything through the observer, and views are never recycled.
 */
package com.evveno.widget.horizontallistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list of the adapter's views side by side, scrolled sideways by dragging; a tap on an item
 * goes to the OnItemClickListener. Meant for short lists: every item has its view.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels scrolled from the start; clampAndLayout keeps it between 0 and content width minus
     * inner width.
     */
    private int scrollOffset;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the detector tracking the gesture, which onScroll
                // and onSingleTapUp need.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging left is positive
                // and reveals later items.
                scrollBy((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Hit-tests against the children's laid-out, scroll-shifted bounds. The child
                // index i is passed as the adapter position. A tap on padding or past the last
                // item returns false.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // The old adapter stops triggering rebuilds once it is replaced.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter always starts scrolled to the left edge.
        scrollOffset = 0;
        rebuild();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Out-of-range positions are ignored, and the result depends on children already being
        // laid out.
        if (position >= 0 && position < getChildCount()) {
            // A child's left is paddingLeft - scrollOffset + widths of earlier children, so this
            // sets the offset to paddingLeft + those widths. For example, with 0 padding and 100
            // px items, position 3 gives 300, before clamping.
            scrollOffset = getChildAt(position).getLeft() + scrollOffset;
            clampAndLayout();
        }
    }

    private void rebuild() {
        // The InLayout variants skip a layout request per child; a single requestLayout follows at
        // the end.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Passing null as convertView makes the adapter build a fresh view each time.
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Items without params default to their own width and the full height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, i, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    private void scrollBy(int dx) {
        scrollOffset += dx;
        clampAndLayout();
    }

    private void clampAndLayout() {
        // For example, content 900 px in a 400 px view with no padding gives max 500. Content
        // narrower than the view gives 0, so it cannot scroll.
        int max = Math.max(0, contentWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
        scrollOffset = Math.max(0, Math.min(scrollOffset, max));
        layoutChildren();
    }

    private int contentWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Measured widths are 0 until onMeasure has run, so before that nothing can scroll.
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child gets an unlimited width and at most this view's height, or an unlimited
        // height if this view's height is itself unconstrained.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Under an exact height the size from super stays. Otherwise the view wraps its tallest
        // child plus vertical padding.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-clamping on every layout keeps the offset valid after a resize or data change.
        clampAndLayout();
    }

    private void layoutChildren() {
        // Children scrolled off the left get negative x; every child is laid out, including those
        // off screen.
        int x = getPaddingLeft() - scrollOffset;
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before the children, so a drag works even when it starts
        // on a clickable item.
        boolean handled = gestureDetector.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // On every move, whatever its direction, the parent is told not to intercept the rest
            // of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The event counts as handled if either a child or the detector consumed it.
        return super.dispatchTouchEvent(ev) || handled;
    }
}
