/*
 * Holds a vertical LinearLayout as the ScrollView's only child: first a FrameLayout header with
 * the zoom view beneath the header view, then the content view. onTouchEvent watches for a
 * downward drag while scrolled to the top and grows the header container by half the drag. On
 * release it animates the header back to the resting height. onScrollChanged offsets the zoom view
 * for parallax and reports the title-header state only when it flips. headerHeight is the resting
 * height shared by the touch code, the spring-back and the hide test; while it is 0 the
 * container's current height is used.
 */
package com.evveno.widget.pullZoomView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView whose top is a header: a zoom view (the picture) with the header view over it,
 * followed by the scrolling content. Pulling down at the top stretches the header (when zoom is
 * enabled) and it springs back on release; with parallax the zoom view scrolls at half speed.
 * A listener hears when the header has scrolled up to the min height (isHide(false)) and when
 * it comes back (isHide(true)).
 */
public class PullToZoomScrollViewEx extends ScrollView {

    public interface OnHideTitleHeaderListener {
        void isHide(boolean isHide);
    }

    /**
     * Drag distance is divided by this, so the header grows half as far as the finger moves.
     */
    private static final float PULL_RESISTANCE = 2f;
    private static final long SPRING_BACK_MS = 200;

    private final LinearLayout rootContainer;
    private final FrameLayout headerContainer;
    private View zoomView;
    private View headerView;
    private View contentView;
    private int headerHeight;
    private int minHeight;
    private boolean parallax = true;
    private boolean zoomEnabled = true;
    private OnHideTitleHeaderListener onHideTitleHeaderListener;
    /**
     * Null until the first report, so the first scroll always notifies the listener; after that
     * only changes are sent.
     */
    private Boolean lastHidden;

    /**
     * -1 means no gesture is being tracked.
     */
    private float lastY = -1;
    /**
     * True from the first move that stretches the header until the finger is lifted.
     */
    private boolean zooming;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        headerContainer.setClipChildren(true);
        rootContainer.addView(headerContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // rootContainer becomes the ScrollView's single child; the header and content views go
        // inside it, not into the ScrollView.
        super.addView(rootContainer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setZoomView(View view) {
        if (zoomView != null) {
            headerContainer.removeView(zoomView);
        }
        zoomView = view;
        if (view != null) {
            // Index 0 puts the zoom view at the bottom of the FrameLayout, so a header view added
            // later draws over it.
            headerContainer.addView(view, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setHeaderView(View view) {
        if (headerView != null) {
            headerContainer.removeView(headerView);
        }
        headerView = view;
        if (view != null) {
            headerContainer.addView(view);
        }
    }

    public void setScrollContentView(View view) {
        if (contentView != null) {
            rootContainer.removeView(contentView);
        }
        contentView = view;
        if (view != null) {
            rootContainer.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        headerContainer.setLayoutParams(params);
        // Only a fixed positive height is taken as the resting height; MATCH_PARENT and
        // WRAP_CONTENT are negative and leave it unchanged.
        if (params.height > 0) {
            headerHeight = params.height;
        }
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        // Set only on a change: callers set it from a layout listener, and each set lays out again.
        if (params.height != height) {
            params.height = height;
            headerContainer.setLayoutParams(params);
        }
    }

    /** The header height left on screen at which the title header is to show. */
    public void setMinHeight(int height) {
        minHeight = height;
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
        // onScrollChanged stops moving the zoom view once parallax is off, so its offset is
        // cleared here.
        if (!parallax && zoomView != null) {
            zoomView.setTranslationY(0);
        }
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setOnHideTitleHeaderListener(OnHideTitleHeaderListener listener) {
        onHideTitleHeaderListener = listener;
    }

    /** The scrolling view itself (scrollTo, findViewById on its content). */
    public View getPullRootView() {
        return this;
    }

    private int currentHeaderHeight() {
        // Falls back to the laid-out height while no resting height has been set.
        return headerHeight > 0 ? headerHeight : headerContainer.getHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (parallax && zoomView != null) {
            // The header scrolls up by t while the zoom view is pushed down by t/2, so the zoom
            // view appears to move at half speed; t = 100 gives a 50px offset.
            zoomView.setTranslationY(t / 2f);
        }
        if (onHideTitleHeaderListener != null) {
            // With a 600px header and minHeight 150, the flip happens at t = 450: below that
            // hidden is true, and at 450 or more it is false.
            boolean hidden = t < currentHeaderHeight() - minHeight;
            if (lastHidden == null || lastHidden != hidden) {
                lastHidden = hidden;
                onHideTitleHeaderListener.isHide(hidden);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomEnabled && zoomView != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Covers a move that arrives without a DOWN seen here; that move becomes the
                    // baseline.
                    if (lastY < 0) {
                        lastY = ev.getY();
                    }
                    float dy = ev.getY() - lastY;
                    // Stretching starts only at the top of the scroll and with a downward drag.
                    // Once started it continues for upward moves too, so the ScrollView does not
                    // scroll during the pull.
                    if (getScrollY() == 0 && (dy > 0 || zooming)) {
                        if (headerHeight <= 0) {
                            // The height before the first stretch is kept as the resting height
                            // that springBack returns to.
                            headerHeight = headerContainer.getHeight();
                        }
                        zooming = true;
                        // lastY is not updated while stretching, so dy is the distance from where
                        // the pull began: a resting height of 600 plus a 300px drag gives 750.
                        // Math.max keeps the header from shrinking below rest when the finger
                        // moves back up.
                        setHeaderContainerHeight(Math.max(headerHeight, headerHeight + (int) (dy / PULL_RESISTANCE)));
                        // Consumed, so ScrollView's own handling never sees the stretching moves.
                        return true;
                    }
                    // Outside a pull the baseline follows the finger, so a pull that starts
                    // mid-gesture is measured from the point where the top was reached.
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastY = -1;
                    if (zooming) {
                        zooming = false;
                        springBack();
                        // The release is consumed, so ScrollView starts no fling from the pull.
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderContainerHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = height;
        // Setting the params again requests a new layout at the new height.
        headerContainer.setLayoutParams(params);
    }

    private void springBack() {
        // Runs from the stretched height held in the layout params to the resting height, over
        // SPRING_BACK_MS.
        ValueAnimator animator = ValueAnimator.ofInt(headerContainer.getLayoutParams().height, headerHeight);
        animator.setDuration(SPRING_BACK_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderContainerHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
