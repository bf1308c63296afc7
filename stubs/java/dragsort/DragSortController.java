// Stand-in for DragSortController (dragsort.*, a renamed copy of a library that is not served): starts a drag when a row's handle is touched.
package dragsort;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {
    public static final int MISS = -1;

    private final DragSortListView listView;
    private int dragHandleId;

    /** dragInitMode and removeMode are kept for the caller's form; a drag starts on touching the handle. */
    public DragSortController(DragSortListView listView, int dragHandleId, int dragInitMode, int removeMode) {
        this.listView = listView;
        this.dragHandleId = dragHandleId;
    }

    public void setRemoveEnabled(boolean enabled) {
    }

    public void setDragHandleId(int id) {
        dragHandleId = id;
    }

    /** The list position whose drag handle the event hits, else MISS. */
    protected int dragHandleHitPosition(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int position = listView.pointToPosition(x, y);
        if (position == AdapterView.INVALID_POSITION) {
            return MISS;
        }
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        View handle = row == null ? null : row.findViewById(dragHandleId);
        if (handle == null) {
            return MISS;
        }
        Rect hit = new Rect();
        handle.getHitRect(hit);
        for (View v = (View) handle.getParent(); v != null && v != listView; v = (View) v.getParent()) {
            hit.offset(v.getLeft(), v.getTop());
        }
        return hit.contains(x, y) ? position : MISS;
    }

    /** Where a touch starts a drag, or MISS. */
    public int startDragPosition(MotionEvent ev) {
        return dragHandleHitPosition(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (!listView.isDragEnabled()) {
            return false;
        }
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int position = startDragPosition(ev);
                return position != MISS && listView.startDrag(position, y);
            case MotionEvent.ACTION_MOVE:
                if (listView.isDragging()) {
                    listView.dragTo(y);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listView.isDragging()) {
                    listView.stopDrag(y);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** A snapshot of the row being dragged. */
    @Override
    public View onCreateFloatView(int position) {
        View row = listView.getChildAt(position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
        ImageView image = new ImageView(listView.getContext());
        if (row != null && row.getWidth() > 0 && row.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
            row.draw(new Canvas(bitmap));
            image.setImageBitmap(bitmap);
        }
        return image;
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        if (floatView instanceof ImageView) {
            ((ImageView) floatView).setImageDrawable(null);
        }
    }
}
