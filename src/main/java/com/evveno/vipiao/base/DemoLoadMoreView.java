package com.evveno.vipiao.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;

import library.footer.loadmore.BaseLoadMoreView;

public class DemoLoadMoreView extends BaseLoadMoreView {

    public DemoLoadMoreView(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.context = context;
    }

    private int mCircleSize = 35;
    private int mProgress = 30;
    private int mCircleOffset = 70;

    private Paint paint = new Paint();
    private RectF oval = new RectF();

    private Context context;

    @Override
    public void onDrawLoadMore(Canvas canvas, RecyclerView recyclerView) {

    }
}
