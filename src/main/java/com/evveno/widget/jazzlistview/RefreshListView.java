/*
 * A plain ListView that calls a load-more callback when scrolling comes to rest with the last row
 * showing. A canLoad flag gates the callback. The callback closes it, and completeRefresh or
 * canMore reopen it. nothingMore and canMore also swap the footer between the no-more and more
 * layouts. The constructor's Context is kept so those swaps can inflate new footers later.
 */
package com.evveno.widget.jazzlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.evveno.widget.R;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

  private View footView;
  private boolean canLoad = true;
  private LayoutInflater inflater;
  private Context context;
  private OnScrollBottomCallBack mOnScrollBottomCallBack;

  public RefreshListView(Context context) {
    super(context);
    this.context = context;
    initView(context);
  }

  public RefreshListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView(context);
  }

  public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initView(context);
  }

  private void initView(Context context) {
    setOnScrollListener(this);

    if (context != null) {
      inflater = LayoutInflater.from(context);
      footView = inflater.inflate(R.layout.more_foot_view, null);
      setFootView(footView);
    }
  }

  public View getFootView() {
    return footView;
  }

  public void setFootView(View footView) {
    // In initView the field already holds the new view, so nothing is removed yet. On later swaps
    // the previous footer is detached first.
    if (getFootView() != null) {
      removeFooterView(getFootView());
    }
    this.footView = footView;
    addFooterView(footView);
  }

  /**
   * 已无更多
   */
  public void nothingMore() {
    // A fresh view is inflated on every call. Closing the gate means further scrolls to the bottom
    // stay silent until canMore or completeRefresh runs.
    setFootView(LayoutInflater.from(context).inflate(R.layout.nothing_foot_view, null));
    setCanLoad(false);
  }

  /**
   * 可继续加载
   */
  public void canMore() {
    // Restores the more footer and reopens the gate so the next idle stop at the bottom triggers
    // upDragLoadMore again.
    setFootView(LayoutInflater.from(context).inflate(R.layout.more_foot_view, null));
    setCanLoad(true);
  }

  public boolean isCanLoad() {
    return canLoad;
  }

  public void setCanLoad(boolean canLoad) {
    this.canLoad = canLoad;
  }

  public OnScrollBottomCallBack getOnScrollBottomCallBack() {
    return mOnScrollBottomCallBack;
  }

  public void setOnScrollBottomCallBack(OnScrollBottomCallBack mOnScrollBottomCallBack) {
    this.mOnScrollBottomCallBack = mOnScrollBottomCallBack;
  }

  public interface OnScrollBottomCallBack {
    void upDragLoadMore();
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // 到达底部
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
        && view.getLastVisiblePosition() == view.getCount() - 1
        && isCanLoad() == true) {
      // Cleared before calling out so a repeated idle event at the bottom cannot trigger a second
      // load.
      setCanLoad(false);
      if (mOnScrollBottomCallBack != null) {
        mOnScrollBottomCallBack.upDragLoadMore();
      }
    }
  }

  /**
   * 更新完成
   */
  public void completeRefresh() {
    setCanLoad(true);
  }
}
