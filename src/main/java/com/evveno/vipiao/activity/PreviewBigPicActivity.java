/*
 * Shows a swipeable gallery of image URLs passed in the launching Intent, opening at a given
 * position and keeping a "current/total" counter in step with each page change. The layout is
 * inflated through a view-binder factory and bound to a PreviewBigPicVModel, which also saves the
 * visible image when save is called. The current index is shared between the pager callback and
 * save, so the image saved is always the one on screen.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.PreviewBigPicAdapter;
import com.evveno.vipiao.viewbinder.BinderFactoryProvider;
import com.evveno.vipiao.viewmodel.PreviewBigPicVModel;
import com.evveno.widget.indicator.PhotoViewViewPager;

import java.util.List;

/**
 * 预览图片大图查看
 */
public class PreviewBigPicActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {
    /**
     * Bound into the layout by inflateAndBind and used by save to store the image at the current
     * index.
     */
    private PreviewBigPicVModel mPreviewBigPicVModel;
    private PreviewBigPicAdapter mPreviewBigPicAdapter;
    private PhotoViewViewPager mPreviewViewPager;
    private TextView priview_center_tv;
    /**
     * Zero-based index of the visible page, set from the Intent and then from onPageSelected.
     */
    private int mCurrentLocation;
    private List<String> mImageUrlList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before inflateAndBind, because that call binds it into the inflated layout.
        mPreviewBigPicVModel = new PreviewBigPicVModel(this);
        inflateAndBind(R.layout.activity_preview_big_pic, mPreviewBigPicVModel);
        // Runs after inflateAndBind has called setContentView, so the findViewById lookups in init
        // resolve against the bound layout.
        init();
    }

    public void init() {
        Intent intent = getIntent();
        mImageUrlList = intent.getStringArrayListExtra("big_pic_url_list");
        // Falls back to the first image when the extra is absent.
        mCurrentLocation = intent.getIntExtra("big_pic_current_position", 0);

        Log.print("PreviewBigPicActivity", mImageUrlList.toString());
        priview_center_tv = (TextView) findViewById(R.id.priview_center_tv);

        mPreviewViewPager = (PhotoViewViewPager) findViewById(R.id.view_pager_preview);
        mPreviewViewPager.setOnPageChangeListener(this);
        mPreviewBigPicAdapter = new PreviewBigPicAdapter(PreviewBigPicActivity.this, mImageUrlList);
        mPreviewViewPager.setAdapter(mPreviewBigPicAdapter);
        mPreviewViewPager.setCurrentItem(mCurrentLocation);
        // The counter is one-based, so position 2 in a list of 5 reads "3/5".
        priview_center_tv.setText((mCurrentLocation + 1) + "/" + mImageUrlList.size());

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // Keeps the saved index in step with the visible page, so save acts on the image the user
        // is looking at.
        mCurrentLocation = index;
        priview_center_tv.setText((mCurrentLocation + 1) + "/" + mImageUrlList.size());

    }

    public void save(View view){
        // A null list or a null entry at the current index shows a failure toast instead of
        // saving.
        if (mImageUrlList != null && mImageUrlList.get(mCurrentLocation) != null) {
            mPreviewBigPicVModel.saveBigImage(mImageUrlList.get(mCurrentLocation));
        } else {
            Toast.makeText(PreviewBigPicActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void back(View view){
        // Skips finish when the activity is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }
    protected View inflateAndBind(int layoutId, Object vmodel) {
        return inflateAndBind(layoutId, vmodel, true);
    }

    /**
     * The flag is passed to the factory's createViewBinder, and the two-argument overload always
     * passes true. The bound view also becomes the content view.
     */
    protected View inflateAndBind(int layoutId, Object vmodel, boolean bindViewModel) {
        View view = BinderFactoryProvider
                .getFactory()
                .createViewBinder(this, bindViewModel)
                .inflateAndBind(layoutId, vmodel);
        setContentView(view);
        return view;
    }
}
