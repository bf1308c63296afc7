package com.android.net;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * One picture part of a multipart upload: the form field name, the file name sent with it and
 * the bitmap, encoded as JPEG (PNG when the file name ends in ".png").
 */
public class FormImage {

    private static final int JPEG_QUALITY = 90;

    private final String name;
    private final String fileName;
    private final Bitmap bitmap;

    public FormImage(Bitmap bitmap, String name, String fileName) {
        this.bitmap = bitmap;
        this.name = name;
        this.fileName = fileName;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    private boolean isPng() {
        return fileName != null && fileName.toLowerCase().endsWith(".png");
    }

    public String getMime() {
        return isPng() ? "image/png" : "image/jpeg";
    }

    /** The encoded picture; empty when there is no bitmap. */
    public byte[] getValue() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(isPng() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bos);
        }
        return bos.toByteArray();
    }
}
