/*
 * Clips drawing to a circle before the ImageView paints, so the image shows only inside that
 * circle. The static clipToCircle is also used by the network-loaded round view in this package.
 * The circle is centred in the area inside the padding, and its radius is half the shorter side of
 * that area.
 */
package com.evveno.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView drawn inside the largest circle that fits it.
 */
public class CircleImageView extends ImageView {

    /**
     * Reused on every draw so onDraw allocates no Path; clipToCircle resets it before adding the
     * circle.
     */
    private final Path clip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip has to be set before super.onDraw, because clipPath limits only what is drawn
        // after it.
        clipToCircle(this, canvas, clip);
        super.onDraw(canvas);
    }

    /** Clips the canvas to the circle centred in the view's padded area. */
    static void clipToCircle(View view, Canvas canvas, Path path) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        // Width and height of the padded area; a 100 by 60 view with padding 10 on every side
        // gives w 80 and h 40, which is a circle centred at (50, 30) with radius 20.
        int w = view.getWidth() - left - view.getPaddingRight();
        int h = view.getHeight() - top - view.getPaddingBottom();
        // Before layout, or when the padding takes up the whole view, there is no area, and the
        // method returns without clipping, so the image draws as a plain rectangle.
        if (w <= 0 || h <= 0) {
            return;
        }
        // addCircle appends to the path, so without reset each frame would add another circle to
        // the shared path.
        path.reset();
        path.addCircle(left + w / 2f, top + h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // clipPath intersects with the canvas's current clip, so the view still cannot draw
        // outside what its parent allows.
        canvas.clipPath(path);
    }
}
