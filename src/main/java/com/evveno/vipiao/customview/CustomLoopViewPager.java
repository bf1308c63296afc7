package com.evveno.vipiao.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A banner pager that loops: with n > 1 pages it shows n + 2 positions, position 0 being a copy
 * of the last page and n + 1 a copy of the first, and jumps to the real page once a swipe settles
 * on a copy. Positions seen by page listeners are these raw ones (real page i at i + 1), while
 * getAdapter() and setCurrentItem work with the real pages. starAutoLoop turns the pages on a timer.
 */
public class CustomLoopViewPager extends ViewPager {

    private PagerAdapter realAdapter;
    private LoopAdapter loopAdapter;
    private boolean boundaryCaching;
    private boolean disallowParentIntercept;
    private int loopInterval;
    private boolean touching;
    private int scrollState = SCROLL_STATE_IDLE;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            if (loopInterval <= 0) {
                return;
            }
            if (!touching && loopAdapter != null && loopAdapter.isLooping()) {
                CustomLoopViewPager.super.setCurrentItem(CustomLoopViewPager.super.getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, loopInterval);
        }
    };

    public CustomLoopViewPager(Context context) {
        this(context, null);
    }

    public CustomLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    jumpFromCopy();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // A programmatic jump without animation never passes through the idle state.
                if (scrollState == SCROLL_STATE_IDLE) {
                    jumpFromCopy();
                }
            }
        });
    }

    private void jumpFromCopy() {
        if (loopAdapter == null || !loopAdapter.isLooping()) {
            return;
        }
        int count = realAdapter.getCount();
        int current = super.getCurrentItem();
        if (current == 0) {
            super.setCurrentItem(count, false);
        } else if (current == count + 1) {
            super.setCurrentItem(1, false);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        realAdapter = adapter;
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        super.setAdapter(loopAdapter);
        if (loopAdapter != null && loopAdapter.isLooping()) {
            super.setCurrentItem(1, false);
        }
    }

    /** The adapter of the real pages. */
    @Override
    public PagerAdapter getAdapter() {
        return realAdapter;
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** item is a real page. */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(loopAdapter != null && loopAdapter.isLooping() ? item + 1 : item, smoothScroll);
    }

    /** Keeps the copies at both ends once made, instead of making them again on each pass. */
    public void setBoundaryCaching(boolean boundaryCaching) {
        this.boundaryCaching = boundaryCaching;
    }

    /** When true, a touch on the pager keeps the parents from taking the gesture over. */
    public void setRequestDisInteceptTouchEvent(boolean disallow) {
        this.disallowParentIntercept = disallow;
    }

    /** Turns to the next page every intervalMs milliseconds while nobody touches the pager. */
    public void starAutoLoop(int intervalMs) {
        loopInterval = intervalMs;
        handler.removeCallbacks(loopRunnable);
        if (intervalMs > 0) {
            handler.postDelayed(loopRunnable, intervalMs);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (disallowParentIntercept && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (disallowParentIntercept && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loopInterval > 0) {
            starAutoLoop(loopInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(loopRunnable);
        super.onDetachedFromWindow();
    }

    /** Wraps the real adapter, adding the two copies when there is more than one page. */
    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter real;
        private final SparseArray<Object> boundaryItems = new SparseArray<Object>();

        LoopAdapter(PagerAdapter real) {
            this.real = real;
            real.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // The pages destroyed by the change go back to the real adapter, so that no
                    // copy of the old data is kept.
                    boundaryItems.clear();
                    boolean caching = boundaryCaching;
                    boundaryCaching = false;
                    notifyDataSetChanged();
                    boundaryCaching = caching;
                }
            });
        }

        boolean isLooping() {
            return real.getCount() > 1;
        }

        int toRealPosition(int position) {
            int count = real.getCount();
            if (!isLooping()) {
                return position;
            }
            return ((position - 1) % count + count) % count;
        }

        private boolean isBoundary(int position) {
            return isLooping() && (position == 0 || position == real.getCount() + 1);
        }

        @Override
        public int getCount() {
            return isLooping() ? real.getCount() + 2 : real.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object cached = boundaryCaching && isBoundary(position) ? boundaryItems.get(position) : null;
            if (cached instanceof View) {
                boundaryItems.remove(position);
                container.addView((View) cached);
                return cached;
            }
            return real.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (boundaryCaching && isBoundary(position) && object instanceof View) {
                container.removeView((View) object);
                boundaryItems.put(position, object);
                return;
            }
            real.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return real.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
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
        public CharSequence getPageTitle(int position) {
            return real.getPageTitle(toRealPosition(position));
        }
    }
}
