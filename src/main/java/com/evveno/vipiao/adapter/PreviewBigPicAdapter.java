/*
 * Pages through a list of image URLs, one zoomable photo per page. instantiateItem inflates a page
 * holding a PhotoView and an EmptyLayout, shows the loading state and starts a CacheBitmapTask for
 * that page's URL. When the task finishes, the bitmap is compressed and shown only if the
 * PhotoView still carries that URL as its tag, and a null bitmap switches the page to its error
 * view. Tapping the photo closes the hosting PreviewBigPicActivity.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.log.Log;
import com.android.net.CacheBitmapTask;
import com.android.textutil.ImageUtils;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.PreviewBigPicActivity;
import com.evveno.widget.emptyview.EmptyLayout;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PreviewBigPicAdapter extends PagerAdapter {
    private List<String> mImageUrlList;
    private Context context;

    public PreviewBigPicAdapter(Context context, List<String> mImageUrlList) {
        super();
        this.context = context;
        this.mImageUrlList = mImageUrlList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem, which reads the list without a null
        // check, is never reached.
        return mImageUrlList == null ? 0 : mImageUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View viewLayout = ViewGroup.inflate(context, R.layout.gallery_item_photo_view, null);

        final PhotoView photoView = (PhotoView) viewLayout.findViewById(R.id.photo_view);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The context passed to the constructor must be a PreviewBigPicActivity, or this
                // cast throws when a photo is tapped.
                PreviewBigPicActivity activity = (PreviewBigPicActivity) context;
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });

        final EmptyLayout emptyLayout = (EmptyLayout) viewLayout.findViewById(R.id.empty_layout);
        emptyLayout.setErrorViewRes(R.layout.big_image_error_layout);
        emptyLayout.showLoading();
        //对ImageView执行从源地址下载图片的操作
        if (mImageUrlList.get(position) == null) {
            // A null URL entry skips the download and shows the error layout, but the page is
            // still added so the pager has a view for this position.
            emptyLayout.showError();
            container.addView(viewLayout);
            return viewLayout;
        } else {
            // The URL tag lets the finished task check that this PhotoView still belongs to the
            // same URL before it sets a bitmap.
            photoView.setTag(mImageUrlList.get(position));
            new CacheBitmapTask(context) {
                @Override
                protected void onPostExecute(Object result) {
                    Bitmap bitmap = (Bitmap) result;
                    showZoomedBitmap(bitmap);
                }

                protected void showZoomedBitmap(Bitmap bitmap) {
                    // Runs the base task's own post-execute handling with the same bitmap before
                    // displaying it.
                    super.onPostExecute(bitmap);
                    if (bitmap != null) {
                        //在设置bitmap前，先判断当前Pager是否已经切换。
                        if ((mImageUrlList.get(position).equals(photoView.getTag()))) {
                            Log.c("bigpic", "bitmap.getByteCount() " + bitmap.getByteCount());
                            bitmap = ImageUtils.compressToSize(bitmap, 3000.0);
                            Log.c("bigpic", "imageZoom bitmap.getByteCount() " + bitmap.getByteCount());
                            photoView.setImageBitmap(bitmap);
                            emptyLayout.hideAll();
                        }
                    } else {
                        emptyLayout.showError();
                    }
                }
            }.execute(mImageUrlList.get(position));
            // The added view itself is the page key, matched by identity in isViewFromObject and
            // removed again in destroyItem.
            container.addView(viewLayout);
            return viewLayout;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
