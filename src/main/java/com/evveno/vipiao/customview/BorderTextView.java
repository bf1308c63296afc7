/*
 * Draws an opaque 2dp bar across the bottom of a TextView. It also adds the bar's height to the
 * bottom padding, so the text is laid out above the bar instead of under it.
 */
package com.evveno.vipiao.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class BorderTextView extends TextView {
    /** 画线的画笔 */
    private final Paint mPaint = new Paint();
    
    /** 线的高度 */
    private int mUnderlineHeight = 0;
    
    /** 线的颜色 */
    private int underLineColor = 0xFFFCD11E;

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 初始化相关参数
     */
    private void init(Context context, AttributeSet attrs) {
    	// 2dp converted to pixels for the current density, e.g. 6px at density 3.0; it must be set
    	// before the setPadding call below reads it.
    	mUnderlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    	// Re-applies the current padding through the override so the bar height is added to the
    	// bottom.
    	setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    /**
     * 重写父类的{@link #setPadding}方法，将线加到padding中
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The bottom passed in is taken as padding without the bar; every call adds
        // mUnderlineHeight on top of it.
        super.setPadding(left, top, right, bottom + mUnderlineHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(underLineColor);
        // Fills the last mUnderlineHeight pixels of the view's height, painted after the text.
        canvas.drawRect(0, getHeight() - mUnderlineHeight, getWidth(), getHeight(), mPaint);
    }
}
