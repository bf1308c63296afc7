/*
 * Reacts to the PtrFrameLayout callbacks during a pull: each refresh stage sets the status text,
 * and onUIPositionChange switches between the pull and release texts while the user drags.
 * headerVisible holds the last visibility reported, and setHeaderVisible calls the listener only
 * when it changes, so repeated position updates do not flood it. onUIPositionChange reads the
 * pull-to-refresh mode from the layout set through setPtrFrameLayout, or from the calling frame
 * when none is set.
 */
package com.evveno.vipiao.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header: shows the pull state as text and tells a listener when the header
 * comes into view or leaves it.
 */
public class VipiaoHeader extends FrameLayout implements PtrUIHandler {

    private final TextView stateText;
    private PtrFrameLayout ptrFrameLayout;
    private OnHeaderStateChangeListener stateChangeListener;
    /**
     * Starts false, so the listener hears nothing until the header first shows.
     */
    private boolean headerVisible;

    public VipiaoHeader(Context context) {
        super(context);
        stateText = new TextView(context);
        stateText.setTextColor(Color.GRAY);
        stateText.setGravity(Gravity.CENTER);
        // 15dp converted to pixels; at density 2 this is 30 pixels above and below the text.
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
        stateText.setPadding(0, padding, 0, padding);
        addView(stateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        stateText.setText("下拉刷新");
    }

    public void setPtrFrameLayout(PtrFrameLayout ptrFrameLayout) {
        this.ptrFrameLayout = ptrFrameLayout;
    }

    public void setStateChangeListener(OnHeaderStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        stateText.setText("下拉刷新");
        // A reset reports the header gone even if no position update with 0 arrived.
        setHeaderVisible(false);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        stateText.setText("下拉刷新");
        setHeaderVisible(true);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        stateText.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        stateText.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // The header counts as visible whenever it is pulled down by any amount above 0.
        setHeaderVisible(indicator.getCurrentPosY() > 0);
        // The text changes only while a finger drags in the prepare stage; every other position
        // update only changes visibility.
        if (!isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        // For example, with a refresh offset of 120 pixels, a pull to 150 is past the line. The
        // release text then appears unless the layout refreshes while still pulled, in which case
        // releasing is not needed and the pull text stays.
        boolean pastRefreshLine = indicator.getCurrentPosY() >= indicator.getOffsetToRefresh();
        PtrFrameLayout layout = ptrFrameLayout != null ? ptrFrameLayout : frame;
        if (pastRefreshLine && !layout.isPullToRefresh()) {
            stateText.setText("释放刷新");
        } else {
            stateText.setText("下拉刷新");
        }
    }

    /**
     * Comparing with the stored value keeps the listener to one call per real change.
     */
    private void setHeaderVisible(boolean visible) {
        if (visible != headerVisible) {
            headerVisible = visible;
            if (stateChangeListener != null) {
                stateChangeListener.isHeaderVisible(visible);
            }
        }
    }
}
