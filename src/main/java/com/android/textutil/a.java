package com.android.textutil;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Picture decode and compress, as ImageUtils does them.
 */
public class a {

    private a() {
    }

    public static Bitmap a(String path, Context context) {
        return ImageUtils.decodeSampledFile(path, context);
    }

    public static Bitmap a(Bitmap bitmap, double maxKb) {
        return ImageUtils.compressToSize(bitmap, maxKb);
    }
}
