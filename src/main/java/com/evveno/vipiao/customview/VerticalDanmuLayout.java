package com.evveno.vipiao.customview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bullet comments that rise line by line: every interval the next comment enters at the bottom
 * and, once MAX_LINES are shown, the top one leaves. The comments repeat in a cycle.
 */
public class VerticalDanmuLayout extends LinearLayout {

    private static final int MAX_LINES = 3;
    private static final int INTERVAL = 2000;

    private final List<String> data = new ArrayList<String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int next;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || data.isEmpty()) {
                return;
            }
            addLine(data.get(next));
            next = (next + 1) % data.size();
            handler.postDelayed(this, INTERVAL);
        }
    };

    public VerticalDanmuLayout(Context context) {
        this(context, null);
    }

    public VerticalDanmuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<String> comments) {
        data.clear();
        if (comments != null) {
            data.addAll(comments);
        }
        next = 0;
        removeAllViews();
    }

    public void start() {
        handler.removeCallbacks(tick);
        running = true;
        handler.post(tick);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void addLine(String text) {
        if (getChildCount() >= MAX_LINES) {
            removeViewAt(0);
        }
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setSingleLine(true);
        line.setEllipsize(TextUtils.TruncateAt.END);
        line.setTextColor(Color.WHITE);
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(line);
        TranslateAnimation rise = new TranslateAnimation(0, 0, line.getTextSize() * 2, 0);
        rise.setDuration(400);
        line.startAnimation(rise);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            start();
        }
    }
}
