/*
 * Builds the three state views lazily, each as a child added on top of the content. Any call that
 * shows, creates or replaces a state first records the content children, and does this only once.
 * Showing a state hides the content and every other state, and hideAll reverses that. The click
 * listeners are stored in fields so they still apply to state views created or replaced later.
 */
package com.evveno.widget.emptyview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of three states over a content area: loading, empty (nothing to show) or error (tap
 * to retry). Children declared in XML are the content: they are hidden while a state shows and
 * shown again by hideAll. Without such children the layout itself is hidden by hideAll.
 */
public class EmptyLayout extends FrameLayout {

    /** State values of changeEmptyType. */
    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_ERROR = 3;

    private View loadingView;
    private View emptyView;
    private View errorView;
    private OnClickListener emptyClickListener;
    private OnClickListener errorClickListener;
    /**
     * The content list is filled once by collectContent, before any state view is added; otherwise
     * state views would be counted as content.
     */
    private final List<View> contentViews = new ArrayList<View>();
    private boolean contentCollected;

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showLoading() {
        show(getLoadingView());
    }

    public void showEmpty() {
        // getEmptyRoot also creates the default empty view if none exists yet.
        show(getEmptyRoot());
    }

    public void showError() {
        show(getErrorView());
    }

    /** Hides every state and shows the content. */
    public void hideAll() {
        // Collecting here too means hideAll called before any state still finds the content.
        collectContent();
        hideStates();
        for (View content : contentViews) {
            content.setVisibility(VISIBLE);
        }
        // With no content children the whole layout collapses; for example, an EmptyLayout used
        // alone in XML goes GONE after hideAll.
        setVisibility(contentViews.isEmpty() ? GONE : VISIBLE);
    }

    /** 0 content, 1 empty, 2 loading, 3 error. */
    public void changeEmptyType(Integer type) {
        // null counts as content, and so does any value outside 1 to 3 through the default branch;
        // for example, 7 calls hideAll.
        int value = type == null ? TYPE_CONTENT : type;
        switch (value) {
            case TYPE_EMPTY:
                showEmpty();
                break;
            case TYPE_LOADING:
                showLoading();
                break;
            case TYPE_ERROR:
                showError();
                break;
            default:
                hideAll();
                break;
        }
    }

    public void setEmptyOnClick(OnClickListener listener) {
        emptyClickListener = listener;
        // If the view is not made yet, the stored listener is applied when it is created.
        if (emptyView != null) {
            emptyView.setOnClickListener(listener);
        }
    }

    public void setErrorOnClick(OnClickListener listener) {
        errorClickListener = listener;
        if (errorView != null) {
            errorView.setOnClickListener(listener);
        }
    }

    /** Replaces the empty state with the given layout. */
    public void setEmptyViewRes(int layoutRes) {
        collectContent();
        // The replacement keeps the old view's visibility; for example, if the empty state was
        // showing, the new layout shows at once.
        boolean showing = emptyView != null && emptyView.getVisibility() == VISIBLE;
        if (emptyView != null) {
            removeView(emptyView);
        }
        // Inflating against this layout with attachToRoot false keeps the layout params declared
        // in the XML without adding the view twice.
        emptyView = addState(LayoutInflater.from(getContext()).inflate(layoutRes, this, false), emptyClickListener);
        emptyView.setVisibility(showing ? VISIBLE : GONE);
    }

    /** Replaces the error state with the given layout. */
    public void setErrorViewRes(int layoutRes) {
        collectContent();
        boolean showing = errorView != null && errorView.getVisibility() == VISIBLE;
        if (errorView != null) {
            removeView(errorView);
        }
        errorView = addState(LayoutInflater.from(getContext()).inflate(layoutRes, this, false), errorClickListener);
        errorView.setVisibility(showing ? VISIBLE : GONE);
    }

    /** The view of the empty state (made on first use). */
    public View getEmptyRoot() {
        if (emptyView == null) {
            collectContent();
            // New state views start GONE, so merely creating one never changes what is on screen.
            emptyView = addState(createMessageView("暂无数据", false), emptyClickListener);
            emptyView.setVisibility(GONE);
        }
        return emptyView;
    }

    private View getLoadingView() {
        if (loadingView == null) {
            collectContent();
            loadingView = addState(createMessageView("加载中…", true), null);
            loadingView.setVisibility(GONE);
        }
        return loadingView;
    }

    private View getErrorView() {
        if (errorView == null) {
            collectContent();
            errorView = addState(createMessageView("加载失败，点击重试", false), errorClickListener);
            errorView.setVisibility(GONE);
        }
        return errorView;
    }

    /**
     * Order matters: content is hidden, then all states, then the chosen one is shown. The layout
     * itself is made visible again in case hideAll had set it GONE.
     */
    private void show(View state) {
        collectContent();
        for (View content : contentViews) {
            content.setVisibility(GONE);
        }
        hideStates();
        state.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    private void hideStates() {
        // Null entries are skipped because state views exist only once used.
        for (View state : new View[]{loadingView, emptyView, errorView}) {
            if (state != null) {
                state.setVisibility(GONE);
            }
        }
    }

    /** Remembers the children from XML, before any state view is added. */
    private void collectContent() {
        if (contentCollected) {
            return;
        }
        contentCollected = true;
        for (int i = 0; i < getChildCount(); i++) {
            contentViews.add(getChildAt(i));
        }
    }

    /**
     * addView appends, so every state view draws above the content children. A null listener
     * leaves any click handler already on the view in place.
     */
    private View addState(View view, OnClickListener listener) {
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        addView(view);
        return view;
    }

    /**
     * Builds a full-size, centred, vertical box with 32 dp padding: an optional spinner above a
     * grey 14 sp label.
     */
    private View createMessageView(String text, boolean progress) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        box.setPadding(padding, padding, padding, padding);
        box.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (progress) {
            box.addView(new ProgressBar(getContext()));
        }
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setGravity(Gravity.CENTER);
        box.addView(label);
        return box;
    }
}
