package com.android.textutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Picture helpers: decoding a file at screen size, compressing to a size budget, cropping, and
 * the display size of a single picture in a post.
 */
public class ImageUtils {

    /** A single post picture takes at most this share of the screen width. */
    private static final float THUMB_MAX_SCREEN_SHARE = 0.6f;

    private ImageUtils() {
    }

    /**
     * Re-encodes the picture as JPEG, lowering the quality until it fits maxKb kilobytes (or the
     * quality floor is reached), and returns the decoded result.
     */
    public static Bitmap compressToSize(Bitmap bitmap, double maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        while (bos.size() / 1024.0 > maxKb && quality > 10) {
            quality -= 10;
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        byte[] data = bos.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length);
        return result == null ? bitmap : result;
    }

    /** Display width of a single post picture: its aspect kept, at most 60% of the screen wide. */
    public static int computeThumbWidth(Context context, Bitmap bitmap) {
        return thumbSize(context, bitmap)[0];
    }

    /** Display height matching computeThumbWidth. */
    public static int computeThumbHeight(Context context, Bitmap bitmap) {
        return thumbSize(context, bitmap)[1];
    }

    private static int[] thumbSize(Context context, Bitmap bitmap) {
        int max = (int) (DisplayUtils.getScreenWidth(context) * THUMB_MAX_SCREEN_SHARE);
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return new int[]{max, max};
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min((float) max / w, (float) max / h);
        return new int[]{Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale))};
    }

    /** The centred square of the picture, scaled to size x size. */
    public static Bitmap cropCenterSquare(Bitmap bitmap, int size) {
        if (bitmap == null) {
            return null;
        }
        int edge = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - edge) / 2, (bitmap.getHeight() - edge) / 2, edge, edge);
        return edge == size ? square : Bitmap.createScaledBitmap(square, size, size, true);
    }

    /** Decodes a picture file, sampled down to about the screen size; null when it can't be read. */
    public static Bitmap decodeSampledFile(String path, Context context) {
        if (TextHelper.isBlank(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int target = Math.max(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
        int sample = 1;
        while (target > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
