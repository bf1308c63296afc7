/*
 * Decodes an image file scaled down by a power of two so that neither side exceeds 1000 pixels. It
 * reads the file twice: once for the dimensions and once for the pixels. The static fields are
 * mutable state shared across the whole process; nothing here reads them.
 */
package com.evveno.vipiao.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evveno.vipiao.model.cameraimagemodel.ImageItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BitmapLoader {
	public static int selectedCount = 0;
	public static ArrayList<String> selectedPaths = new ArrayList<String>();
	public static ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();

	public static Bitmap decodeSampledBitmap(String filePath) throws IOException {
		// decode with inJustDecodeBounds=true to check dimensions
		BufferedInputStream imgIn = new BufferedInputStream(new FileInputStream( new File(
				filePath)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(imgIn, null, options);
		// Calculate inSampleSize
		int reqWidth = 1000;
		int reqHeight = 1000;
		// Holds a shift count k, not the sample size. The loop finds the smallest k at which both
		// shifted dimensions fit. For 4000x3000, k=1 gives 2000 wide, which is too big; k=2 gives
		// 1000x750, so the sample size becomes 2^2 = 4.
		int inSampleSize = 0;
		while (options.outWidth >> inSampleSize > reqWidth
				|| options.outHeight >> inSampleSize > reqHeight) {
			inSampleSize += 1;
		}
		// The bounds pass consumed the stream, so it is closed and the file is reopened for the
		// real decode.
		imgIn.close();
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		options.inSampleSize = (int) Math.pow(2.0d, inSampleSize);
		imgIn = new BufferedInputStream(new FileInputStream(new File(filePath)));
		Bitmap bitmap = BitmapFactory.decodeStream(imgIn, null, options);
		imgIn.close();
		return bitmap;
	}

}
