/*
 * Saves a cached preview image when the user taps save. The picture name is looked up in the
 * bitmap cache. A hit is written out under a name taken from the MD5 hash of the picture name, and
 * a miss shows a short failure toast.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.android.net.CacheBitmapTask;
import com.evveno.vipiao.utils.image.PhotoSaver;
import com.evveno.vipiao.utils.wxpayutils.Md5Utils;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 类描述：  放大图片VModel
 */
@PresentationModel
public class PreviewBigPicVModel extends BaseVModel {

    protected PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);
    private Context context;

    public PreviewBigPicVModel(Context context) {
        this.context = context;
    }

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    /***
     * 点击保存按钮，保存图片功能
     */
    public void saveBigImage(String pic_name) {
        // Only the cache is consulted, so an image that is not held there falls to the toast
        // branch and is not saved.
        Bitmap cache = CacheBitmapTask.getBitmapFromCache(context, pic_name);
        if (cache != null) {
            String md5 = Md5Utils.md5(pic_name, "");
            PhotoSaver.saveBitmap(cache, md5, context);
        } else {
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }

}
