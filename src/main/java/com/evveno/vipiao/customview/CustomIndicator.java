/*
 * Shows one small dot view per ViewPager page and animates the dot of the selected page. Sizes,
 * margins, animator and drawable resources come from XML attributes or configureIndicator.
 * checkIndicatorConfig fills defaults and inflates the four animators from them, so it must run
 * after every change to these settings. setViewPager builds the dots and registers an internal
 * page listener whose onPageSelected moves the selected drawable and animations from
 * mLastIndicator to the new dot. The data-set observer rebuilds the dots when the adapter's count
 * differs from the number of dots.
 */
package com.evveno.vipiao.customview;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.support.annotation.AnimatorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.evveno.vipiao.R;

import me.relex.circleindicator.CircleIndicator;

public  class CustomIndicator extends CircleIndicator{
    /**
     * Fallback in dp for width, height and margin, converted through dip2px.
     */
    private static final int DEFAULT_INDICATOR_WIDTH = 5;

    private  ViewPager mViewpager;

    /**
     * mAnimatorOut animates the newly selected dot and mAnimatorIn the dot left behind; the two
     * immediate animators have duration 0 and only set the starting look of dots in
     * createIndicators.
     */
    private Animator mAnimatorOut;
    private Animator mAnimatorIn;
    private Animator mImmediateAnimatorOut;
    private Animator mImmediateAnimatorIn;
    /**
     * Dot currently showing the selected drawable; null until dots exist or when the selected
     * index has no dot.
     */
    private View mLastIndicator;

    /**
     * -1 means unset; checkIndicatorConfig replaces any negative size with the default.
     */
    private int mIndicatorMargin = -1;
    private int mIndicatorWidth = -1;
    private int mIndicatorHeight = -1;
    private @AnimatorRes int mAnimatorResId = R.animator.scale_with_alpha;
    private @AnimatorRes int mAnimatorReverseResId = 0;
    private int mIndicatorBackgroundResId = R.drawable.white_radius;
    private int mIndicatorUnselectedBackgroundResId = R.drawable.white_radius;
    /**
     * Marker read by onPageSelected: a value of 1 or of the adapter count makes the next selection
     * event be skipped once; -1 means no skip.
     */
    private int mLastPosition = -1;
    /**
     * False until the first onPageSelected after setViewPager, so a first page of 0 is kept as dot
     * 0 rather than mapped to the last dot.
     */
    private boolean flag;

    public CustomIndicator(Context context) {
        super(context);init(context, null);
    }

    public CustomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);init(context, attrs);
    }

    public CustomIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);init(context, attrs);
    }

    @TargetApi(21)
    public CustomIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes first, then defaults, since checkIndicatorConfig only fills values still
        // unset.
        handleTypedArray(context, attrs);
        checkIndicatorConfig(context);
    }

    private void handleTypedArray(Context context, AttributeSet attrs) {
        // Without attributes the field initializers stand, and orientation and gravity are left as
        // the superclass set them.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                me.relex.circleindicator.R.styleable.CircleIndicator);
        // Styleable entries are read by position: 0 to 2 are sizes, 3 and 4 animators, 5 and 6
        // drawables, 7 orientation, 8 gravity; a missing size stays -1 and later gets the default.
        mIndicatorWidth = typedArray.getDimensionPixelSize(0, -1);
        mIndicatorHeight = typedArray.getDimensionPixelSize(1, -1);
        mIndicatorMargin = typedArray.getDimensionPixelSize(2, -1);

        mAnimatorResId = typedArray.getResourceId(3, R.animator.scale_with_alpha);
        mAnimatorReverseResId = typedArray.getResourceId(4, 0);

        mIndicatorBackgroundResId = typedArray.getResourceId(5, R.drawable.white_radius);
        // The unselected drawable falls back to the selected one when not given.
        mIndicatorUnselectedBackgroundResId = typedArray.getResourceId(6, mIndicatorBackgroundResId);

        int orientation = typedArray.getInt(7, -1);
        // Any value other than VERTICAL, including a missing one, gives HORIZONTAL; a missing
        // gravity gives CENTER.
        setOrientation(orientation == VERTICAL ? VERTICAL : HORIZONTAL);

        int gravity = typedArray.getInt(8, -1);
        setGravity(gravity >= 0 ? gravity : Gravity.CENTER);

        typedArray.recycle();
    }
    /**
     * 配置指示点
     * @param length      长度
     * @param height      高度
     * @param margin      间距
     */
    @Override
    public void configureIndicator(int length, int height, int margin) {
        // Keeps the caller's sizes but resets the animators and both drawables to this class's
        // defaults.
        configureIndicator(length, height, margin, R.animator.scale_with_alpha, 0,
                R.drawable.white_radius, R.drawable.white_radius);
    }

    @Override
    public void configureIndicator(int length, int height, int margin,
                                   @AnimatorRes int animatorId,
                                   @AnimatorRes int animatorResId,
                                   @DrawableRes int drawableId,
                                   @DrawableRes int drawableResId) {
        mIndicatorWidth = length;
        mIndicatorHeight = height;
        mIndicatorMargin = margin;

        mAnimatorResId = animatorId;
        mAnimatorReverseResId = animatorResId;

        mIndicatorBackgroundResId = drawableId;
        mIndicatorUnselectedBackgroundResId = drawableResId;

        // Re-runs defaulting and re-inflates the animators from the new ids; dots already on
        // screen keep their drawables until they are rebuilt.
        checkIndicatorConfig(getContext());
    }

    private void checkIndicatorConfig(Context context) {
        // Negative values mean unset and become 5dp, e.g. 10px at density 2.0; zero is kept as
        // given.
        mIndicatorWidth = (mIndicatorWidth < 0) ? dip2px(DEFAULT_INDICATOR_WIDTH) : mIndicatorWidth;
        mIndicatorHeight = (mIndicatorHeight < 0) ? dip2px(DEFAULT_INDICATOR_WIDTH) : mIndicatorHeight;
        mIndicatorMargin = (mIndicatorMargin < 0) ? dip2px(DEFAULT_INDICATOR_WIDTH) : mIndicatorMargin;

        mAnimatorResId = (mAnimatorResId == 0) ? R.animator.scale_with_alpha : mAnimatorResId;

        // Inflated only after the resource ids are settled; each call creates new instances that
        // replace the previous ones.
        mAnimatorOut = createAnimatorOut(context);
        mImmediateAnimatorOut = createAnimatorOut(context);
        mImmediateAnimatorOut.setDuration(0);

        mAnimatorIn = createAnimatorIn(context);
        mImmediateAnimatorIn = createAnimatorIn(context);
        mImmediateAnimatorIn.setDuration(0);

        mIndicatorBackgroundResId = (mIndicatorBackgroundResId == 0) ? R.drawable.white_radius : mIndicatorBackgroundResId;
        // A zero unselected drawable falls back to the selected one, which has already received
        // its own default.
        mIndicatorUnselectedBackgroundResId = (mIndicatorUnselectedBackgroundResId == 0) ? mIndicatorBackgroundResId : mIndicatorUnselectedBackgroundResId;
    }

    private Animator createAnimatorOut(Context context) {
        return AnimatorInflater.loadAnimator(context, mAnimatorResId);
    }

    private Animator createAnimatorIn(Context context) {
        Animator animatorIn;

        // Without a reverse resource, the forward animator is reused with MirrorInterpolator so it
        // plays backwards.
        if (mAnimatorReverseResId == 0) {
            animatorIn = AnimatorInflater.loadAnimator(context, mAnimatorResId);
            animatorIn.setInterpolator(new MirrorInterpolator());
        } else {
            animatorIn = AnimatorInflater.loadAnimator(context, mAnimatorReverseResId);
        }

        return animatorIn;
    }

    /**
     * Create and configure Indicators with a ViewPager.
     */
    @Override
    public void setViewPager(ViewPager viewPager) {
    	// Reset so the initial onPageSelected below treats page 0 as dot 0.
    	flag = false;
        mViewpager = viewPager;
        if (mViewpager != null && mViewpager.getAdapter() != null) {
            mLastPosition = -1;
            createIndicators();
            // Removing first keeps the listener from being registered twice when the same pager is
            // set again.
            mViewpager.removeOnPageChangeListener(mInternalPageChangeListener);
            mViewpager.addOnPageChangeListener(mInternalPageChangeListener);
            // Syncs the selected dot with the pager's current item through the same path as a real
            // page change.
            mInternalPageChangeListener.onPageSelected(mViewpager.getCurrentItem());
        }
    }

    @Override
    public DataSetObserver getDataSetObserver() {
        return mInternalDataSetObserver;
    }

    /**
     * Registers a page change listener on the ViewPager.
     * @param onPageChangeListener Listener to receive page change events.
     */
    @Deprecated
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Requires setViewPager first; the listener goes straight to the pager, with
        // remove-then-add guarding against a duplicate registration.
        if (mViewpager == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        mViewpager.removeOnPageChangeListener(onPageChangeListener);
        mViewpager.addOnPageChangeListener(onPageChangeListener);
    }

    private void createIndicators() {
        removeAllViews();
        int count = mViewpager.getAdapter().getCount();
        // An empty adapter leaves no dots and mLastIndicator untouched.
        if (count <= 0) {
            return;
        }
        int currentItem = mViewpager.getCurrentItem();
        int orientation = getOrientation();

        // Each dot's initial look is applied with the zero-duration animators, so no animation is
        // visible while building.
        for (int i = 0; i < count; i++) {//若有多张图片,根据多张图片
            if (currentItem == i) {
                addIndicator(orientation, mIndicatorBackgroundResId, mImmediateAnimatorOut);
            } else {
                addIndicator(orientation, mIndicatorUnselectedBackgroundResId, mImmediateAnimatorIn);
            }
        }
        // getChildAt returns null if the current item is not a valid child index.
        mLastIndicator = getChildAt(currentItem);
    }

    private void addIndicator(int orientation, @DrawableRes int backgroundDrawableId, Animator animator) {
        // One animator instance is shared by all dots, so a running one is stopped before it is
        // retargeted.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View Indicator = new View(getContext());
        Indicator.setBackgroundResource(backgroundDrawableId);
        // addView with a width and height creates LinearLayout parameters, which the cast below
        // relies on.
        addView(Indicator, mIndicatorWidth, mIndicatorHeight);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) Indicator.getLayoutParams();

        // The margin goes on both sides along the layout axis, so adjacent dots are two margins
        // apart, e.g. 20px for a 10px margin.
        if (orientation == HORIZONTAL) {
            lp.leftMargin = mIndicatorMargin;
            lp.rightMargin = mIndicatorMargin;
        } else {
            lp.topMargin = mIndicatorMargin;
            lp.bottomMargin = mIndicatorMargin;
        }
        //View 间距设置
        Indicator.setLayoutParams(lp);

        animator.setTarget(Indicator);
        animator.start();
    }

    /**
     * Mirrors the timeline: input 0 gives 1, 0.25 gives 0.75, 1 gives 0, turning the selection
     * animator into its reverse.
     */
    private class MirrorInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            return Math.abs(1.0f - input);
        }
    }

    @Override
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8.
        return (int) (dpValue * scale + 0.5f);
    }

    private final ViewPager.OnPageChangeListener mInternalPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageSelected(int i) {
            // Nothing happens without an adapter or with zero pages.
            if ((mViewpager.getAdapter() != null) && mViewpager.getAdapter().getCount() > 0) {
                int count = mViewpager.getAdapter().getCount();
                // A marker left by an earlier wrap makes this event be skipped once and cleared.
                if ((mLastPosition == 1) || (mLastPosition == count)) {
                    mLastPosition = -1;
                    return;
                }
                // A page past the count wraps to dot 0 and sets the skip marker; e.g. with count
                // 3, page 4 becomes 1, then dot 0.
                if (i > count) { //先是从最后一位到第一位
                    mLastPosition = 1;
                    i = 1;
                }
                // Page 0 after the first event wraps to the last dot; e.g. with count 3, page 0
                // becomes 3, then dot 2. On the first event after setViewPager, page 0 stays dot
                // 0.
                if (i <= 0 && flag) {//先是从第一位到最后一位
                    mLastPosition = count;
                    i = count;
                }
                flag = true;
                // Pages 1 to count map to dots 0 to count-1; page 0 is already index 0.
                if (i > 0) {
                    i -= 1;//转换为从零开始的指示点位置
                }
                // Running animators are stopped first so both can be retargeted and restarted.
                if (mAnimatorIn.isRunning()) {
                    mAnimatorIn.end();
                    mAnimatorIn.cancel();
                }

                if (mAnimatorOut.isRunning()) {
                    mAnimatorOut.end();
                    mAnimatorOut.cancel();
                }

                // The previous dot gets the unselected drawable and the reverse animation.
                if (mLastIndicator != null) {
                    mLastIndicator.setBackgroundResource(mIndicatorUnselectedBackgroundResId);
                    mAnimatorIn.setTarget(mLastIndicator);
                    mAnimatorIn.start();
                }

                // Null when the computed index has no dot; mLastIndicator then becomes null and
                // the next event skips the reverse step.
                View currentIndicatort = getChildAt(i);
                if (currentIndicatort != null) {
                    currentIndicatort.setBackgroundResource(mIndicatorBackgroundResId);
                    mAnimatorOut.setTarget(currentIndicatort);
                    mAnimatorOut.start();
                }
                mLastIndicator = currentIndicatort;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Rebuilds the dots when the adapter count no longer matches the number of dots.
     */
    private DataSetObserver mInternalDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Does nothing before setViewPager.
            if (mViewpager == null) {
                return;
            }
            int newCount = mViewpager.getAdapter().getCount();
            int currentCount = getChildCount();
            // Equal counts leave the dots and the selection as they are.
            if (newCount == currentCount) {//not changed
                return;
            } else if (mLastPosition < newCount) {
                mLastPosition = mViewpager.getCurrentItem();
            } else {
                mLastPosition = -1;
            }
            // The rebuilt dots are marked from the pager's current item.
            createIndicators();
        }
    };
}
