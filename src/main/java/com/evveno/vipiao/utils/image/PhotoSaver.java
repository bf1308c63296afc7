/*
 * Saves bitmaps as JPEG files in a folder on external storage and handles photo orientation.
 * saveBitmap writes the file, records its path and asks the media scanner to index it.
 * readExifRotation converts a photo's EXIF orientation into degrees, which rotateBitmap then
 * applies to produce a rotated copy.
 */
package com.evveno.vipiao.utils.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoSaver {

	/**
	 * Both directory paths are built once, when the class loads.
	 */
	public static String photoDir = Environment.getExternalStorageDirectory() + "/Photo_LJ/";
	public static String evvenoDir = Environment.getExternalStorageDirectory() + "/evveno/";
	private static String lastSavedPath = "";

	/**
	 * 保存图片
	 * @param photoBitmap
	 * @param photoName
	 * @param context
	 */
	public static void saveBitmap(Bitmap photoBitmap, String photoName, Context context) {
		// If external storage is not mounted, nothing is written and only a toast is shown.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(context, "\u4fdd\u5b58\u5931\u8d25\uff0c\u6ca1\u6709SD\u5361", Toast.LENGTH_SHORT).show();
		} else {
			try {
				File file = null;
				String dir = evvenoDir;
				file = new File(dir);
				if (!file.exists()) {
					file.mkdirs();
				}
				// ".jpg" is appended to the name. An existing file with that name is overwritten,
				// because FileOutputStream truncates it.
				file = new File(dir, photoName + ".jpg");
				if (!file.exists()) {
					file.createNewFile();
				}
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
				// Quality 100 keeps the most detail at the largest file size.
				photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

				lastSavedPath = file.getAbsolutePath();
				bos.flush();
				bos.close();
				Toast.makeText(context, "\u56fe\u7247\u4fdd\u5b58\u6210\u529f(\u624b\u673a\u56fe\u5e93>evveno)", Toast.LENGTH_SHORT).show();
				// The scan broadcast lets gallery apps see the new file without waiting for a full
				// rescan.
				context.sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Reading the exif info photo rotated
	 * @param path
	 * @return
	 */
	public static int readExifRotation(String path){
		// Any orientation other than the three rotations, and any read failure, yields 0, so the
		// result can be passed straight to rotateBitmap.
		int degree = 0;
		ExifInterface exif;
		try {
			exif = new ExifInterface(path);
			// 读取图片中相机方向信息
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				degree = 0;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
	/**
	 * 旋转变换
	 *  degree 旋转的角度，bitmap 需要旋转的图片 
	 */
	public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

}
