/*
 * Makes a pager of n pages (n > 1) wrap by showing n + 2 positions, whose first and last are
 * copies, and translates positions both ways with toRealPosition and toPagerPosition. The one
 * internal listener, added in init, sees the pager come to rest on a copy, jumps without animation
 * to the real page, and forwards events with real positions to the single outer listener. The
 * wrapper adapter can keep the end pages alive so that jump reuses them.
 */
package com.evveno.widget.viewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager that wraps around: after the last page comes the first and before the first the
 * last. With n pages (n > 1) the pager holds n + 2, a copy of the last page in front and of the
 * first page at the end; when a copy settles the pager jumps to the page it copies. The wrapped
 * adapter is asked for pages by these pager positions, which toRealPosition maps back to 0..n-1.
 * setCurrentItem, getCurrentItem and the page change listener use real positions.
 */
public class LoopViewPager extends ViewPager {

    private LoopAdapterWrapper wrapper;
    private boolean boundaryCaching;
    private OnPageChangeListener outerListener;
    /**
     * Offset from the previous onPageScrolled call; two zero offsets in a row mean the pager is at
     * rest.
     */
    private float previousOffset = -1;
    /**
     * Last real page reported as selected; starting at -1 lets the first selection through.
     */
    private float previousPosition = -1;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** The real page (0..count-1) of a pager position of a looping pager of count pages. */
    public static int toRealPosition(int position, int count) {
        if (count <= 0) {
            return 0;
        }
        // Worked through with count 3: pager 0 gives 2, 1 gives 0, 3 gives 2 and 4 gives 0, so
        // each copy maps to the page it copies.
        position = position - 1;
        if (position < 0) {
            position += count;
        } else {
            position = position % count;
        }
        return position;
    }

    /**
     * true keeps the pages at both ends (and their copies) when they go off screen, so the jump
     * from a copy to its page shows no rebuilt page.
     */
    public void setBoundaryCaching(boolean flag) {
        boundaryCaching = flag;
        if (wrapper != null) {
            wrapper.boundaryCaching = flag;
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        wrapper = adapter == null ? null : new LoopAdapterWrapper(adapter);
        if (wrapper != null) {
            wrapper.boundaryCaching = boundaryCaching;
        }
        super.setAdapter(wrapper);
        // Real page 0 becomes pager position 1, so the pager opens on the first real page and not
        // on the copy of the last.
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        return wrapper == null ? null : wrapper.real;
    }

    @Override
    public int getCurrentItem() {
        return wrapper == null ? 0 : toRealPosition(super.getCurrentItem(), wrapper.realCount());
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(toPagerPosition(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Being on that page already does nothing; otherwise the move is animated.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Only one outer listener is kept, and a new one replaces it; the internal listener from
        // init calls it.
        outerListener = listener;
    }

    private int toPagerPosition(int realPosition) {
        if (wrapper == null || wrapper.realCount() <= 1) {
            return realPosition;
        }
        return realPosition + 1;
    }

    private void init() {
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (wrapper == null) {
                    return;
                }
                int realPosition = toRealPosition(position, wrapper.realCount());
                // When the pager jumps from a copy to the page it copies, the same real page is
                // selected again and is not reported a second time.
                if (previousPosition != realPosition) {
                    previousPosition = realPosition;
                    if (outerListener != null) {
                        outerListener.onPageSelected(realPosition);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int realPosition = position;
                if (wrapper != null) {
                    int count = wrapper.realCount();
                    realPosition = toRealPosition(position, count);
                    // Settled on a copy at either end: move without animation to the real page,
                    // e.g. with 3 pages position 4 goes to position 1.
                    if (positionOffset == 0 && previousOffset == 0 && count > 1
                            && (position == 0 || position == wrapper.getCount() - 1)) {
                        LoopViewPager.super.setCurrentItem(toPagerPosition(realPosition), false);
                    }
                }
                previousOffset = positionOffset;
                if (outerListener != null) {
                    // On the last real page, or with no wrapper, the offset is not forwarded: past
                    // half way the listener sees page 0 at rest, otherwise the current page at
                    // rest, so it never gets a scroll from the last page toward an index beyond
                    // it.
                    if (wrapper != null && realPosition != wrapper.realCount() - 1) {
                        outerListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                    } else if (positionOffset > .5f) {
                        outerListener.onPageScrolled(0, 0, 0);
                    } else {
                        outerListener.onPageScrolled(realPosition, 0, 0);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The same jump as in onPageScrolled, done when scrolling goes idle, so a settled
                // copy is left even if no second zero offset arrives.
                if (wrapper != null && state == SCROLL_STATE_IDLE && wrapper.realCount() > 1) {
                    int position = LoopViewPager.super.getCurrentItem();
                    if (position == 0 || position == wrapper.getCount() - 1) {
                        LoopViewPager.super.setCurrentItem(toPagerPosition(toRealPosition(position, wrapper.realCount())), false);
                    }
                }
                if (outerListener != null) {
                    outerListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** Adds a copy page at each end and hands pager positions to the wrapped adapter. */
    private static class LoopAdapterWrapper extends PagerAdapter {

        final PagerAdapter real;
        boolean boundaryCaching;
        private final List<Object> keptPages = new ArrayList<Object>();
        private final SparseArray<Object> keptByPosition = new SparseArray<Object>();

        LoopAdapterWrapper(PagerAdapter real) {
            this.real = real;
            // Changes in the wrapped adapter are passed on so the pager recounts its positions.
            real.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        int realCount() {
            return real.getCount();
        }

        @Override
        public int getCount() {
            int count = realCount();
            return count > 1 ? count + 2 : count;
        }

        private boolean isBoundary(int position) {
            int count = realCount();
            // True for both copies and for the first and last real pages: with 3 real pages,
            // positions 0, 1, 3 and 4.
            return count > 1 && (position <= 1 || position >= count);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (boundaryCaching && isBoundary(position)) {
                Object kept = keptByPosition.get(position);
                // A page kept at this position is reused only while it is still in the kept list.
                if (kept != null && keptPages.contains(kept)) {
                    return kept;
                }
            }
            Object page = real.instantiateItem(container, position);
            // A new end page is remembered once, so destroyItem below can skip it.
            if (boundaryCaching && isBoundary(position) && !keptPages.contains(page)) {
                keptPages.add(page);
                keptByPosition.put(position, page);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Kept end pages stay in the container instead of being destroyed, which is what lets
            // them be reused.
            if (boundaryCaching && isBoundary(position) && keptPages.contains(object)) {
                return;
            }
            real.destroyItem(container, position, object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return real.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            real.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            real.setPrimaryItem(container, position, object);
        }

        @Override
        public Parcelable saveState() {
            return real.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            real.restoreState(state, loader);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are looked up by real position, unlike instantiateItem, which passes the
            // pager position.
            return real.getPageTitle(toRealPosition(position, realCount()));
        }
    }
}
