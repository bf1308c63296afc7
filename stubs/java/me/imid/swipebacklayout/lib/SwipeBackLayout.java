// Stand-in for SwipeBackLayout (me.imid.swipebacklayout, not served): a small working swipe-from-left-edge-to-close layout.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Wraps an activity's content; a drag from the left edge slides it right, and past a third of the width the activity finishes. */
public class SwipeBackLayout extends FrameLayout {
    private static final float FINISH_FRACTION = 0.3f;

    private final int edgeSize;
    private final int touchSlop;
    private Activity activity;
    private View content;
    private boolean enableGesture = true;
    private boolean dragging;
    private float downX;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void scrollToFinishActivity() {
        if (content == null) {
            finish();
            return;
        }
        content.animate().translationX(getWidth()).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }).start();
    }

    private void finish() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downX <= edgeSize && ev.getX() - downX > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableGesture || content == null) {
            return false;
        }
        float dx = Math.max(0, ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                return downX <= edgeSize;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && downX <= edgeSize && dx > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    content.setTranslationX(dx);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only the drag distance decides here, unlike the library's
                    // ViewDragHelper-based layout, which also finishes on a rightward fling and
                    // draws an edge shadow and scrim that this stub leaves out.
                    if (dx > getWidth() * FINISH_FRACTION) {
                        scrollToFinishActivity();
                    } else {
                        content.animate().translationX(0).setDuration(150).start();
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
