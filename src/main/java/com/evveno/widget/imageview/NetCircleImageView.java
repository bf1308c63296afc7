/*
 * Shows an image loaded by Volley's NetworkImageView inside a circle, by clipping the canvas with
 * CircleImageView.clipToCircle before the normal draw.
 */
package com.evveno.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A round avatar loaded from its URL through a Volley ImageLoader.
 */
public class NetCircleImageView extends NetworkImageView {

    /**
     * One path per view, reused each frame and reset inside clipToCircle.
     */
    private final Path clip = new Path();

    public NetCircleImageView(Context context) {
        super(context);
    }

    public NetCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clipping comes before super.onDraw, so whatever the superclass draws stays inside the
        // circle.
        CircleImageView.clipToCircle(this, canvas, clip);
        super.onDraw(canvas);
    }
}
