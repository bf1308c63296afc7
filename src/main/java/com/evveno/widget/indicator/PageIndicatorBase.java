/*
 * Holds the state that every page indicator draws from. It registers itself as the pager's
 * page-change listener and copies the page position and offset on each callback. It then
 * invalidates, so the subclass's onDraw runs again, and forwards the same callback to one optional
 * outside listener. Subclasses read currentPage and pageOffset directly and ask getPageCount for
 * the number of slots.
 */
package com.evveno.widget.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * What the page indicators share: they follow a ViewPager's page and scroll offset, redraw, and
 * pass the pager's events on to a listener of the caller.
 */
abstract class PageIndicatorBase extends View implements ViewPager.OnPageChangeListener {

    /**
     * The pager this view listens to; null until setViewPager is called, and again after
     * setViewPager(null).
     */
    protected ViewPager viewPager;
    /**
     * While scrolling, the index of the page on the left of the visible pair; once settled, the
     * selected page.
     */
    protected int currentPage;
    /**
     * Fraction of the way toward the next page; 0 when settled.
     */
    protected float pageOffset;
    private ViewPager.OnPageChangeListener listener;

    PageIndicatorBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        // Setting the same pager again returns early, so the view never registers twice with one
        // pager.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            // Unregistering from the previous pager keeps its callbacks from moving this indicator
            // after a switch.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            // Starts from the pager's current item so the first draw is right before any scroll
            // event; pageOffset is left as it was.
            currentPage = pager.getCurrentItem();
        }
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        // Only one outside listener is kept: a new call replaces the old one, and null stops
        // forwarding.
        listener = pageChangeListener;
    }

    protected int getPageCount() {
        // 0 with no pager or no adapter, which every subclass treats as nothing to draw.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            // Forwarded after the indicator's own state is updated, with the pager's arguments
            // passed on unchanged.
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Selection resets the offset so the indicator snaps to the selected page until the next
        // scroll callback.
        pageOffset = 0;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
