// Stand-in for DragSortListView (dragsort.*, a renamed copy of a library that is not served): a small working drag-to-reorder ListView.
package dragsort;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A drag started by its controller floats a view of the picked row under the finger; on release
 * the DropListener hears drop(from, to) in adapter positions (header rows left out).
 */
public class DragSortListView extends ListView {
    public interface DropListener {
        void drop(int from, int to);
    }

    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDestroyFloatView(View floatView);
    }

    private DropListener dropListener;
    private FloatViewManager floatViewManager;
    private boolean dragEnabled = true;
    private View floatView;
    private int dragFrom = INVALID_POSITION;
    private int floatY;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setFloatViewManager(FloatViewManager manager) {
        floatViewManager = manager;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
        if (!enabled) {
            cancelDrag();
        }
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public boolean isDragging() {
        return dragFrom != INVALID_POSITION;
    }

    /** Starts dragging the row at list position {@code position}, floated at y. */
    public boolean startDrag(int position, int y) {
        if (!dragEnabled || isDragging() || position < getHeaderViewsCount()
                || position >= getCount() - getFooterViewsCount()) {
            return false;
        }
        dragFrom = position;
        if (floatViewManager != null) {
            floatView = floatViewManager.onCreateFloatView(position - getHeaderViewsCount());
        }
        if (floatView != null) {
            floatView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            floatView.layout(0, 0, floatView.getMeasuredWidth(), floatView.getMeasuredHeight());
        }
        dragTo(y);
        return true;
    }

    public void dragTo(int y) {
        floatY = y;
        invalidate();
    }

    /** Ends the drag at y and reports the move. */
    public void stopDrag(int y) {
        if (!isDragging()) {
            return;
        }
        int to = pointToPosition(getWidth() / 2, y);
        if (to == INVALID_POSITION) {
            to = y < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        int headers = getHeaderViewsCount();
        to = Math.max(headers, Math.min(to, getCount() - getFooterViewsCount() - 1));
        int from = dragFrom;
        cancelDrag();
        if (dropListener != null) {
            dropListener.drop(from - headers, to - headers);
        }
    }

    private void cancelDrag() {
        if (floatView != null && floatViewManager != null) {
            floatViewManager.onDestroyFloatView(floatView);
        }
        floatView = null;
        dragFrom = INVALID_POSITION;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatView != null) {
            canvas.save();
            canvas.translate(0, floatY - floatView.getHeight() / 2f);
            floatView.draw(canvas);
            canvas.restore();
        }
    }
}
