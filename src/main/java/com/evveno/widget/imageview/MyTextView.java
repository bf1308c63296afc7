package com.evveno.widget.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Post text that can be collapsed to a few lines (ending in "…") or shown whole.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Limits the text to maxLines lines; Integer.MAX_VALUE shows it all. */
    public void setMyMaxLines(int maxLines) {
        setMaxLines(maxLines);
        setEllipsize(maxLines == Integer.MAX_VALUE ? null : TextUtils.TruncateAt.END);
    }
}
