/*
 * Load-more footer for a RecyclerView that is drawn straight onto the canvas passed in rather than
 * as a child view. The animation keeps going by asking the list to redraw itself 50 ms after each
 * frame.
 */
package com.evveno.vipiao.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;

import library.footer.loadmore.BaseLoadMoreView;

public class DemoLoadMoreView extends BaseLoadMoreView {

    public DemoLoadMoreView(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.context = context;
    }

    /**
     * All sizes are raw pixels: circle diameter and text size 35, a step of 30 degrees per frame,
     * and a footer band 70 high.
     */
    private int mCircleSize = 35;
    private int mProgress = 30;
    private int mCircleOffset = 70;

    private Paint paint = new Paint();
    private RectF oval = new RectF();

    private Context context;

    private int mStartAngle;

    /**
     * Draws a turning arc and the load-more text across the bottom of the list, mCircleOffset
     * high; each frame turns the arc by mProgress degrees.
     */
    @Override
    public void onDrawLoadMore(Canvas canvas, RecyclerView recyclerView) {
        float centerY = recyclerView.getHeight() - mCircleOffset / 2f;
        float centerX = recyclerView.getWidth() / 2f;
        paint.setAntiAlias(true);
        paint.setColor(0xFF999999);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        // The circle sits one offset left of centre. For example, a width of 1080 gives centerX
        // 540 and an oval from x 452.5 to 487.5.
        float left = centerX - mCircleOffset - mCircleSize / 2f;
        oval.set(left, centerY - mCircleSize / 2f, left + mCircleSize, centerY + mCircleSize / 2f);
        canvas.drawArc(oval, mStartAngle, 270, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(mCircleSize);
        canvas.drawText(getLoadmoreString(), centerX - mCircleOffset / 2f + mCircleSize / 2f, centerY + mCircleSize / 3f, paint);
        // With a 30-degree step the arc makes a full turn every 12 frames, about 600 ms at one
        // frame per 50 ms.
        mStartAngle = (mStartAngle + mProgress) % 360;
        recyclerView.postInvalidateDelayed(50);
    }
}
