// Stand-in for PullToRefreshRecyclerView (library.*, a renamed copy of a library that is not served): a small working pull-to-refresh RecyclerView with load-more.
package library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import library.footer.loadmore.BaseLoadMoreView;

/**
 * A SwipeRefreshLayout around a RecyclerView. When a scroll brings the last row into view while
 * more rows exist and no load runs, the PagingableListener is asked for more; onFinishLoading and
 * setOnLoadMoreComplete end that load.
 */
public class PullToRefreshRecyclerView extends SwipeRefreshLayout {
    public interface PagingableListener {
        void onLoadMoreItems();
    }

    private final RecyclerView recyclerView;
    private PagingableListener pagingableListener;
    private BaseLoadMoreView loadMoreFooter;
    private boolean hasMoreItems = true;
    private boolean loading;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                maybeLoadMore();
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLoadMoreFooter(BaseLoadMoreView footer) {
        if (loadMoreFooter != null) {
            recyclerView.removeItemDecoration(loadMoreFooter);
        }
        loadMoreFooter = footer;
        recyclerView.addItemDecoration(footer);
        footer.setShowing(hasMoreItems);
    }

    public void setPagingableListener(PagingableListener listener) {
        pagingableListener = listener;
    }

    public void setSwipeEnable(boolean enable) {
        setEnabled(enable);
    }

    /** Ends a load; hasMoreItems says whether another page may be asked for. */
    public void onFinishLoading(boolean hasMoreItems, boolean needSetSelection) {
        this.hasMoreItems = hasMoreItems;
        loading = false;
        if (loadMoreFooter != null) {
            loadMoreFooter.setShowing(hasMoreItems);
        }
        if (needSetSelection && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        }
    }

    public void setOnRefreshComplete() {
        setRefreshing(false);
    }

    public void setOnLoadMoreComplete() {
        loading = false;
    }

    private void maybeLoadMore() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (pagingableListener == null || adapter == null || !hasMoreItems || loading || isRefreshing()
                || adapter.getItemCount() == 0) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            loading = true;
            pagingableListener.onLoadMoreItems();
        }
    }
}
