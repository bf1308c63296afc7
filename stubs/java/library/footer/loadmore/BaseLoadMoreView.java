// Stand-in for PullToRefreshRecyclerView's load-more footer (library.*, a renamed copy of a library that is not served).
package library.footer.loadmore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Drawn under the last row while more rows can be loaded; subclasses draw it in onDrawLoadMore. */
public abstract class BaseLoadMoreView extends RecyclerView.ItemDecoration {
    private final RecyclerView recyclerView;
    private String loadMoreString = "";
    private int loadMorePadding;
    private boolean showing;

    public BaseLoadMoreView(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setLoadmoreString(String text) {
        loadMoreString = text;
    }

    public String getLoadmoreString() {
        return loadMoreString;
    }

    public void setLoadMorePadding(int padding) {
        loadMorePadding = padding;
    }

    public void setShowing(boolean showing) {
        if (this.showing != showing) {
            this.showing = showing;
            recyclerView.invalidateItemDecorations();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (showing && position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1) {
            outRect.bottom = loadMorePadding;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (showing) {
            onDrawLoadMore(c, parent);
        }
    }

    public abstract void onDrawLoadMore(Canvas canvas, RecyclerView recyclerView);
}
