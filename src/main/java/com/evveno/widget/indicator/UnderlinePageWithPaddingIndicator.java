package com.evveno.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An underline indicator whose bar is a third narrower than its tab and centred under it.
 */
public class UnderlinePageWithPaddingIndicator extends UnderlinePageIndicator {

    public UnderlinePageWithPaddingIndicator(Context context) {
        super(context);
    }

    public UnderlinePageWithPaddingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float getBarInset(float pageWidth) {
        return pageWidth / 6f;
    }
}
