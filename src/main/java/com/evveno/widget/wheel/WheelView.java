/*
 * Draws a vertical list of items around a current index and turns touch into a new index. A drag
 * only shifts drawing by dragOffset, clamped so neither end passes the middle; on release the
 * offset, or for a tap the distance from the middle, is rounded to whole items and passed to
 * setCurrentItem, which clamps the index and tells the listeners.
 */
package com.evveno.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evveno.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: shows a few items with the current one in the middle between two lines.
 * Dragging turns the wheel; on release it settles on the nearest item, and a tap above or below
 * the middle moves one item. Every change of the current item is reported to the changing
 * listeners.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * 36dp per item; measuring, drawing and touch rounding all work in these steps.
     */
    private final float itemHeight;

    private float downY;
    /**
     * Pixels the items are moved by the current drag, positive downwards; 0 when not dragging.
     */
    private float dragOffset;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = 36 * density;
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        linePaint.setStrokeWidth(density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.viewAdapter = adapter;
        // Keeps the current item inside the new adapter's range without telling listeners; with no
        // items it becomes 0.
        currentItem = Math.max(0, Math.min(currentItem, itemsCount() - 1));
        dragOffset = 0;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index (kept within the items) and reports the change when it is one. */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // A copy is iterated so a listener can add listeners during the callback.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
        // Redraws even when the index did not change, since a drag that ends where it began must
        // still drop its offset.
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five items at density 2 need 360px plus padding.
        int height = (int) (itemHeight * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int count = itemsCount();
        // One more item than fits on each side, e.g. current ±3 for 5 visible items, so an item is
        // drawn as it scrolls in.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + (i - currentItem) * itemHeight + dragOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * half));
            textPaint.setColor(i == currentItem && !dragging ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
            // Alpha falls from 255 at the middle to 102 at half × itemHeight away or more.
            textPaint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Subtracting the average of ascent and descent centres the glyphs on y.
            canvas.drawText(viewAdapter.getItemText(i).toString(), centerX, y - (fm.ascent + fm.descent) / 2f, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking the gesture once the wheel has it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // Movement under a quarter item still counts as a tap; once past it the drag
                // continues even back inside it.
                if (dragging || Math.abs(dy) > itemHeight / 4) {
                    dragging = true;
                    int first = -currentItem;
                    int last = itemsCount() - 1 - currentItem;
                    // With 10 items, current 2 and 72px items, the offset stays within
                    // -504..144px.
                    dragOffset = Math.max(-last * itemHeight, Math.min(-first * itemHeight, dy));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                int target;
                if (dragging) {
                    // A drag down of 1.6 items rounds to 2 and moves the index 2 back.
                    target = currentItem - Math.round(dragOffset / itemHeight);
                } else {
                    float fromCenter = event.getY() - getHeight() / 2f;
                    // A tap 80px below the middle with 72px items rounds to 1, the next item; taps
                    // inside the middle item round to 0 and change nothing.
                    target = currentItem + Math.round(fromCenter / itemHeight);
                }
                dragging = false;
                dragOffset = 0;
                setCurrentItem(target);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the offset and keeps the item.
                dragging = false;
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
