/*
 * A ScrollView that takes over a touch gesture from its children once the finger has moved
 * vertically farther than the system touch slop since the down event. Horizontal movement plays no
 * part in this test. Every constructor reads the scaled slop from ViewConfiguration. The raw
 * screen coordinates of the down event are kept in fields for the move check.
 */
package com.evveno.vipiao.adapter.MyLayoutManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollvew extends ScrollView {

    private int mTouchSlop;
    private int downX;
    private int downY;
    public MyScrollvew(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollvew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollvew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are screen-based, so the distance stays correct even if the
                    // view scrolls or moves during the gesture.
                    downX = (int) e.getRawX();
                    downY = (int) e.getRawY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int deltaY = (int) e.getRawY() - downY;
                    // Example: with a slop of 8 px, a 9 px move up or down is intercepted. A move
                    // of exactly 8 px falls through to ScrollView's own decision.
                    if (Math.abs(deltaY) > mTouchSlop) {
                        return true;
                    }
                    break;
        }
        return super.onInterceptTouchEvent(e);
    }
}
