package com.evveno.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView whose left drawable and text are centred together as one group, instead of the
 * drawable sitting at the left edge.
 */
public class CenterTextView extends TextView {

    public CenterTextView(Context context) {
        super(context);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null && (getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.LEFT) {
            // The group is centred here, so the text itself must start at the left.
            setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            return;
        }
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float groupWidth = textWidth + getCompoundDrawablePadding() + left.getIntrinsicWidth();
            float space = getWidth() - getPaddingLeft() - getPaddingRight() - groupWidth;
            canvas.save();
            canvas.translate(Math.max(0, space) / 2f, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
