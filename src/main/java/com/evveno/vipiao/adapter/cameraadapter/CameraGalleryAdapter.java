/*
 * Turns each item of mImageItemList into a PhotoView page, created when the pager asks for it and
 * removed when the pager destroys it. The page object is the view itself, so isViewFromObject
 * compares by identity. setmImageItemList only swaps the list; because getItemPosition always
 * answers POSITION_NONE, the next notifyDataSetChanged rebuilds every page from the new list.
 */
package com.evveno.vipiao.adapter.cameraadapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.evveno.vipiao.model.cameraimagemodel.ImageItem;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen, zoomable pages of the chosen pictures.
 */
public class CameraGalleryAdapter extends PagerAdapter {

    private final Context context;
    private ArrayList<ImageItem> mImageItemList;

    public CameraGalleryAdapter(Context context, ArrayList<ImageItem> imageItemList) {
        this.context = context;
        this.mImageItemList = imageItemList;
    }

    public void setmImageItemList(ArrayList<ImageItem> imageItemList) {
        this.mImageItemList = imageItemList;
    }

    @Override
    public int getCount() {
        // Without a list there are no pages.
        return mImageItemList == null ? 0 : mImageItemList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        // The page shows whatever getBitmap returns for this item; nothing is decoded here.
        photoView.setImageBitmap(mImageItemList.get(position).getBitmap());
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView that instantiateItem added for this position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // After a picture is deleted every page is made again from the list.
        return POSITION_NONE;
    }
}
