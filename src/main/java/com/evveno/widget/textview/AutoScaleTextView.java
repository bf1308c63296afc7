/*
 * Keeps a one-line label's text inside its width by measuring it with a copy of the view's paint
 * and stepping the size down a pixel at a time. Text changes and width changes both re-run the
 * fit, and each fit starts again from the first size, so shorter text grows back.
 */
package com.evveno.widget.textview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text size until the text fits its width (never below
 * a third of the size it was given).
 */
public class AutoScaleTextView extends TextView {

    private final Paint measurePaint = new Paint();
    private float preferredSize;

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preferredSize = getTextSize();
        setSingleLine();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before layout the width is 0, so fit returns early and onSizeChanged does the fit later.
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fit(w);
        }
    }

    private void fit(int viewWidth) {
        if (preferredSize <= 0) {
            // Called from TextView's constructor before this class is set up.
            return;
        }
        int available = viewWidth - getPaddingLeft() - getPaddingRight();
        if (available <= 0) {
            return;
        }
        String text = getText().toString();
        float size = preferredSize;
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        // With a first size of 30px the loop stops at 10px at the smallest, even if the text still
        // overflows.
        while (size > preferredSize / 3 && measurePaint.measureText(text) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
