/*
 * The constructor styles the badge as a red rounded bubble and places it at the top right of a
 * FrameLayout by default. setTargetView wraps the target in a FrameLayout tagged with
 * BadgeView.class. The frame takes the target's old index and layout params, so the surrounding
 * layout keeps the same slot. A target already inside such a tagged frame just gets the badge
 * added beside it, so more than one badge can share a frame.
 */
package com.evveno.widget.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count bubble laid over another view: setTargetView puts the target and the badge
 * into one frame, in the target's place.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0xF4, 0x43, 0x36));
        // The radius is half of the 18 dp minimum height, so a one-digit badge is a circle and
        // longer text becomes a pill.
        background.setCornerRadius(9 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setMinHeight((int) (18 * density));
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
    }

    /** Where the badge sits over its target (a Gravity value). */
    public void setBadgeGravity(int gravity) {
        // The cast relies on the FrameLayout params set in the constructor. Setting them again
        // makes the new gravity take effect.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /** Shows the badge over target, which must have a parent. */
    public void setTargetView(View target) {
        // The badge detaches first so it can move to a new target. A null or parentless target
        // then leaves it detached, and therefore not shown.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // The tag marks frames this class created, so calling again for the same target does not
        // nest a second frame.
        if (parent instanceof FrameLayout && parent.getTag() == BadgeView.class) {
            parent.addView(this);
            return;
        }
        // Index and params must be read before the target is removed. The target must leave its
        // parent before the frame can take it, because a view has only one parent.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(getContext());
        frame.setTag(BadgeView.class);
        // The target fills the frame, and the frame takes over the target's original size rules
        // below.
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(this);
        parent.addView(frame, index, targetParams);
    }
}
