package com.evveno.widget.loadmoreview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * A RecyclerView that asks for the next page when the list is scrolled to its last rows. The
 * request is made once until the caller calls setIsLoadingMore(false) after the answer.
 */
public class MyLoadMoreRecycleView extends RecyclerView {

    public interface OnLoadMoreListener {
        void loadMore();
    }

    /** How close to the end (in rows) the next page is asked for. */
    private static final int THRESHOLD = 1;

    private LayoutManager loadMoreLayoutManager;
    private Adapter loadMoreAdapter;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoadingMore;

    public MyLoadMoreRecycleView(Context context) {
        super(context);
        init();
    }

    public MyLoadMoreRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyLoadMoreRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 || dx > 0) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    /**
     * @param layoutManager the list's layout manager (linear, grid or staggered)
     * @param adapter       the list's adapter, whose item count tells where the end is
     * @param listener      called when the end is reached
     */
    public void setOnLoadMoreListener(LayoutManager layoutManager, Adapter adapter, OnLoadMoreListener listener) {
        this.loadMoreLayoutManager = layoutManager;
        this.loadMoreAdapter = adapter;
        this.onLoadMoreListener = listener;
    }

    public void setIsLoadingMore(boolean loadingMore) {
        this.isLoadingMore = loadingMore;
    }

    private void checkLoadMore() {
        if (isLoadingMore || onLoadMoreListener == null) {
            return;
        }
        LayoutManager lm = loadMoreLayoutManager != null ? loadMoreLayoutManager : getLayoutManager();
        Adapter adapter = loadMoreAdapter != null ? loadMoreAdapter : getAdapter();
        if (lm == null || adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int last = lastVisiblePosition(lm);
        if (last >= adapter.getItemCount() - 1 - THRESHOLD) {
            isLoadingMore = true;
            onLoadMoreListener.loadMore();
        }
    }

    private static int lastVisiblePosition(LayoutManager lm) {
        if (lm instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int max = -1;
            for (int position : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                max = Math.max(max, position);
            }
            return max;
        }
        return -1;
    }
}
