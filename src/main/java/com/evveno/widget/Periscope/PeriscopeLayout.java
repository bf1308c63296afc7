/*
 * Each addHeart call adds its own ImageView and ValueAnimator, so many hearts can be in flight at
 * once. On every frame the animator's progress t (0 to 1) sets the heart's x, y and alpha, and its
 * end listener removes the view so finished hearts do not pile up. The start point and swing are
 * computed from the layout's current width and height, so addHeart needs to run after the layout
 * has been measured. A heart's colour, swing direction and phase are drawn at random per call.
 */
package com.evveno.widget.Periscope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Floating hearts: each addHeart sends a heart of a random colour up from the bottom centre
 * along a wavy path, fading out, and removes it at the top.
 */
public class PeriscopeLayout extends RelativeLayout {

    private static final int[] COLORS = {0xFFFF4A6E, 0xFFFFB300, 0xFF42A5F5, 0xFF66BB6A, 0xFFAB47BC};
    private static final long DURATION_MS = 2500;

    private final Random random = new Random();
    /**
     * Heart size in pixels, fixed at 28 dp when the layout is built; for example, density 3 gives
     * 84 px.
     */
    private final int heartSize;

    public PeriscopeLayout(Context context) {
        this(context, null);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        heartSize = (int) (28 * getResources().getDisplayMetrics().density);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(new HeartDrawable(COLORS[random.nextInt(COLORS.length)]));
        LayoutParams params = new LayoutParams(heartSize, heartSize);
        // The rules only place the heart before the first frame. After that, setX and setY in the
        // update listener position it absolutely.
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(heart, params);

        // Horizontal start centres the heart; for example, width 600 and heart 84 gives (600 - 84)
        // / 2 = 258.
        final float startX = (getWidth() - heartSize) / 2f;
        final float startY = getHeight() - heartSize;
        // Swing amplitude is a third of the width, leftward or rightward at random; for example,
        // ±200 px for a 600 px layout.
        final float swing = getWidth() / 3f * (random.nextBoolean() ? 1 : -1);
        // Random phase in [0, π) so hearts starting together follow different curves.
        final float phase = random.nextFloat() * (float) Math.PI;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        // Eases t in and out, so each heart rises slowly at first and slows again near the top.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                // The sideways offset is multiplied by t, so it is 0 at the start and the wobble
                // widens as the heart rises. For example, with phase π/2 at t = 0.5, sin(π) is 0
                // and the heart is back at the centre line.
                heart.setX(startX + swing * (float) Math.sin(phase + t * Math.PI) * t);
                // y runs linearly in t from the bottom (startY) to 0 at the top, while alpha runs
                // from 1 to 0.
                heart.setY(startY * (1f - t));
                heart.setAlpha(1f - t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        animator.start();
    }

    /** A solid heart shape in one colour. */
    private static class HeartDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        HeartDrawable(int color) {
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            // The shape is drawn in coordinates relative to (0,0) of the bounds; it is shifted
            // into place at the end.
            float w = getBounds().width();
            float h = getBounds().height();
            // The path is reused on every draw, so it has to be emptied first or shapes would
            // accumulate.
            path.reset();
            path.moveTo(w / 2f, h * 0.9f);
            // The two cubics start at the bottom tip (90% of the height), meet at the dip between
            // the lobes (28% down) and return to the tip. Their control points lie just outside
            // the bounds to round the lobes.
            path.cubicTo(-w * 0.1f, h * 0.45f, w * 0.15f, -h * 0.05f, w / 2f, h * 0.28f);
            path.cubicTo(w * 0.85f, -h * 0.05f, w * 1.1f, h * 0.45f, w / 2f, h * 0.9f);
            path.close();
            // Moves the shape from the bounds' local origin to where the drawable actually sits.
            path.offset(getBounds().left, getBounds().top);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the edges are anti-aliased and the paint alpha can be lowered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
