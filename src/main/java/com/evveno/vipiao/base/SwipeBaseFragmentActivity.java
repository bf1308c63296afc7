/*
 * Adds swipe-to-close through SwipeBackActivityHelper. The helper is created in onCreate after the
 * base activity is set up, and attached in onPostCreate once the content view exists. findViewById
 * falls back to the helper's views, and the swipe methods act on the helper's SwipeBackLayout.
 */
package com.evveno.vipiao.base;

import android.os.Bundle;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * BaseFragmentActivity that the user can close by swiping it to the right.
 */
public class SwipeBaseFragmentActivity extends BaseFragmentActivity implements SwipeBackActivityBase {

    private SwipeBackActivityHelper mHelper;

    public SwipeBaseFragmentActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSwipeBackLayout, setSwipeBackEnable and onPostCreate all use mHelper, so calling them
        // before this line fails with a NullPointerException.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The helper attaches after the content view exists.
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // mHelper may still be null here, because findViewById can run during super.onCreate
        // before the helper is created.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // Makes the window translucent first, so the activity underneath shows while this one
        // slides away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
