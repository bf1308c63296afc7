package com.evveno.vipiao.model.cameraimagemodel;

import android.graphics.Bitmap;

/**
 * One image of the phone's gallery; the bitmap is loaded on demand and dropped after upload.
 */
public class ImageItem {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    private Bitmap bitmap;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
