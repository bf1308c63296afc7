package com.evveno.vipiao.adapter.cameraadapter;

import android.content.Context;

import com.evveno.vipiao.adapter.CommentSelectImageGridAdapter;

/**
 * The pictures chosen for a new post (BitmapLoader.selectedImages) and the add cell: the same grid
 * as the comment picture picker.
 */
public class PostForumsGridAdapter extends CommentSelectImageGridAdapter {

    public PostForumsGridAdapter(Context context) {
        super(context);
    }
}
