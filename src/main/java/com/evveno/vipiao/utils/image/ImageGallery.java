/*
 * Builds a list of images on external storage from MediaStore, pairing each image id with a
 * thumbnail path. init must run once with a Context before getImages, because both queries go
 * through the stored ContentResolver. getImages reloads thumbnails into an id-keyed map, then
 * walks the image table and attaches each image's thumbnail path by id.
 */
package com.evveno.vipiao.utils.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evveno.vipiao.model.cameraimagemodel.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageGallery {
	private static ImageGallery instance;
	Context context;
	ContentResolver resolver;
	List<ImageItem> images;
	/**
	 * Keyed by image id as text. The map is never cleared, so entries from earlier loads stay
	 * until the same id is overwritten.
	 */
	HashMap<String, String> thumbnailPaths = new HashMap<String, String>();

	private ImageGallery() {
	}

	public static ImageGallery getInstance() {
		if (instance == null) {
			instance = new ImageGallery();
		}
		return instance;
	}

	public void init(Context context) {
		// Only the first Context is kept; later calls change nothing.
		if (this.context == null) {
			this.context = context;
			resolver = context.getContentResolver();
		}
	}

	private void loadThumbnails() {
		String[] thumbnailColumns = { // 数据表字段
				"", "", "" };
		Cursor cursor = resolver.query(
				MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				thumbnailColumns, null, null, null);
		readThumbnailCursor(cursor);
		cursor.close();
	}

	/**
	 * 获取路径和Id
	 * @param cursor
	 */
	private void readThumbnailCursor(Cursor cursor) {
		// An empty cursor leaves the map unchanged.
		if (cursor.moveToFirst()) {
			int thumbnailImageIdPos = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
			int thumbnailPathPos = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
			do {
				int thumbnailImageId = cursor.getInt(thumbnailImageIdPos);
				String thumbnailPath = cursor.getString(thumbnailPathPos);
				thumbnailPaths.put(thumbnailImageId + "", thumbnailPath);
			} while (cursor.moveToNext());
		}
	}
	
	/**
	 * 加载Id，获取图片信息
	 */
	private void loadImages() {
		images = new ArrayList<ImageItem>();
		loadThumbnails(); //加载路径
		String[] imageColumns = { 
				"", // 数据表字段
				"" };
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
				null, null, null);
		// For example, an image with id "42" and no thumbnail row gets a null thumbnailPath but is
		// still listed. Rows with an empty data path are dropped.
		if (cursor.moveToFirst()) {
			int imageIdPos = cursor.getColumnIndexOrThrow("");
			int dataPathPos = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			do {
				String imageId = cursor.getString(imageIdPos);
				String dataPath = cursor.getString(dataPathPos);
				ImageItem item = new ImageItem();
				item.imageId = imageId;
				item.imagePath = dataPath;
				item.thumbnailPath = thumbnailPaths.get(imageId);
				if(!TextUtils.isEmpty(item.imagePath)){
					images.add(item);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
	}
	/**
	 * 得到图片
	 * @return
	 */
	public List<ImageItem> getImages() {
		// Empties the list returned by the previous call in place before loadImages builds a new
		// one, so a caller still holding that earlier list sees it emptied.
		if(images != null){
			images.clear();
		}
		loadImages();
		return images;
	}

}
