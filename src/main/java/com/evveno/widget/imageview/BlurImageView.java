package com.evveno.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A picture loaded from its URL through a Volley ImageLoader and shown blurred, as a backdrop.
 */
public class BlurImageView extends NetworkImageView {

    /** The picture is shrunk by this factor and stretched back, which blurs it. */
    private static final int BLUR_FACTOR = 8;

    public BlurImageView(Context context) {
        super(context);
    }

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(blur(bm));
    }

    /** A blurred copy of the picture, same size; null stays null. */
    static Bitmap blur(Bitmap source) {
        if (source == null || source.getWidth() < BLUR_FACTOR || source.getHeight() < BLUR_FACTOR) {
            return source;
        }
        Bitmap small = Bitmap.createScaledBitmap(source, source.getWidth() / BLUR_FACTOR,
                source.getHeight() / BLUR_FACTOR, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
