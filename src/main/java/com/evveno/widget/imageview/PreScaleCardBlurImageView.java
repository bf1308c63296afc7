/*
 * Replaces every bitmap passed to setImageBitmap with the blurred copy made by BlurImageView.blur,
 * which shrinks the bitmap by BLUR_FACTOR and scales it back up. A null bitmap, or one smaller
 * than BLUR_FACTOR on either side, is shown unchanged.
 */
package com.evveno.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A blurred backdrop picture whose transparency follows the page scroll.
 */
public class PreScaleCardBlurImageView extends ImageView {

    public PreScaleCardBlurImageView(Context context) {
        super(context);
    }

    public PreScaleCardBlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreScaleCardBlurImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Images set through setImageResource or setImageDrawable do not pass through this
        // override and are not blurred.
        super.setImageBitmap(BlurImageView.blur(bm));
    }
}
