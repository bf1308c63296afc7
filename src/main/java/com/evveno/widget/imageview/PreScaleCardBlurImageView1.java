/*
 * Blurs a bitmap through BlurImageView.blur only when it is passed to setImageBit; the inherited
 * setImageBitmap is not overridden and shows bitmaps sharp.
 */
package com.evveno.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A backdrop that shows a given picture blurred.
 */
public class PreScaleCardBlurImageView1 extends ImageView {

    public PreScaleCardBlurImageView1(Context context) {
        super(context);
    }

    public PreScaleCardBlurImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreScaleCardBlurImageView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Blurs the picture and shows it. */
    public void setImageBit(Bitmap bitmap) {
        // blur returns null, or a bitmap under BLUR_FACTOR pixels on a side, as it is, so those
        // are shown unblurred.
        setImageBitmap(BlurImageView.blur(bitmap));
    }
}
