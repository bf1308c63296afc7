/*
 * A JazzyListView that calls a load-more callback when scrolling comes to rest with the last row
 * showing. It then blocks further calls until completeRefresh or setCanLoad(true) reopens loading.
 * Each constructor registers the list as its own scroll listener and attaches a footer inflated
 * from more_foot_view. The canLoad flag is the state shared between onScrollStateChanged and
 * completeRefresh.
 */
package com.evveno.widget.jazzlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.twotoasters.jazzylistview.JazzyListView;
import com.evveno.widget.R;

public class JazzListRefreshView extends JazzyListView implements AbsListView.OnScrollListener {

  private View footView;
  private LayoutInflater inflater;
  private boolean canLoad = true;
  private OnScrollBottomCallBack mOnScrollBottomCallBack;

  public JazzListRefreshView(Context context) {
    super(context);
    initView(context);
  }

  public JazzListRefreshView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public JazzListRefreshView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  /**
   * 初始化
   */
  private void initView(Context context) {
    // 滑动监听
    setOnScrollListener(this);
    if (context != null) {
      inflater = LayoutInflater.from(context);
      footView = inflater.inflate(R.layout.more_foot_view, null);
      setFootView(footView);
    }
  }

  /**
   * 获得FootView
   */
  public View getFootView() {
    return footView;
  }

  /**
   * 设置FootView
   */
  public void setFootView(View footView) {
    // During initView the field already holds the new view, so this removal finds nothing
    // attached. On later calls it drops the old footer so only one footer is managed here.
    if (getFootView() != null) {
      removeFooterView(getFootView());
    }
    this.footView = footView;
    addFooterView(footView);
  }

  public boolean isCanLoad() {
    return canLoad;
  }

  public void setCanLoad(boolean canLoad) {
    this.canLoad = canLoad;
  }

  public OnScrollBottomCallBack getmOnScrollBottomCallBack() {
    return mOnScrollBottomCallBack;
  }

  public void setOnScrollBottomCallBack(OnScrollBottomCallBack mOnScrollBottomCallBack) {
    this.mOnScrollBottomCallBack = mOnScrollBottomCallBack;
  }

  public interface OnScrollBottomCallBack {
    void upDragLoadMore();
  }

  /**
   * Left empty because loading is decided only when scrolling stops.
   */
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
      // The gate is closed before the callback so that later idle states at the bottom cannot
      // start a second load while one is running.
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
