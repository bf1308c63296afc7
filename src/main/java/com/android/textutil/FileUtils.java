/*
 * Filesystem helpers for the app's external storage: recursive delete and size, cache folder
 * paths, copying an asset into the cache, and a picture file location. getCacheDir asks the
 * StorageManager singleton for a removable storage root and otherwise uses the primary external
 * storage path. copyAssetToStorage writes to the path StorageManager.getPath builds on top of
 * getCacheDir.
 */
package com.android.textutil;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtils {
    /**
     * Computed once, when the class loads, from the primary external storage directory.
     */
    public static final String EXTERNAL_DATA_DIR = Environment.getExternalStorageDirectory() + "/Android/data";

    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        // Children are removed first, because File.delete fails on a non-empty directory.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                delete(f);
            }
            file.delete();
        } else {
            file.delete();
        }
    }

    public static String getCacheDirPath(Context context) {
        // Yields <external>/Android/data/<package>/files/cache, without creating the folder.
        return String.format("%s/files/%s", EXTERNAL_DATA_DIR + File.separator + context.getPackageName(), "cache");
    }

    /**
     * Sums file lengths recursively, and directory entries themselves add nothing. A missing dir
     * gives 0.
     */
    public static long getDirSize(File dir) throws Exception {
        long size = 0;
        if (dir.exists()) {
            File[] children = dir.listFiles(); // 文件夹内的文件和文件夹集合
            if (children.length != 0) {
                for (int index = 0; index < children.length; index++) {
                    if (children[index].isDirectory()) { // 是文件夹则递归调用方法本身
                        size += getDirSize(children[index]);
                    } else {
                        size += children[index].length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * 获取缓存目录，优先使用外置存储卡
     */
    public static String getCacheDir(Context context) {
        String cacheDir;
        StorageManager storage = StorageManager.getInstance();

        // When a root is found, the cache folder is created under it. The fallback path from
        // getCacheDirPath is returned without being created.
        if (storage.getExternalStorageRoot() == null) {
            cacheDir = FileUtils.getCacheDirPath(context);
        } else {
            cacheDir = storage.getExternalStorageRoot() + "/Android/data/" + context.getPackageName() + File.separator + "files/cache";
            File file = new File(cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return cacheDir;
    }

    // ## 拷贝离线地图数据
    public static void copyAssetToStorage(Context context, String fileName) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // 先获取数据文件输入流
            is = context.getAssets().open(fileName);

            // 创建目标文件
            String targatFileName = StorageManager.getPath(context, fileName);
            File newFile = new File(targatFileName);
            // Parent folders are created first, because createNewFile fails when the parent is
            // missing. An existing file is overwritten from its start, because the output stream
            // is not opened in append mode.
            if (!newFile.exists()) {
                File parent = newFile.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                newFile.createNewFile();
            }

            // 目标文件输出流
            fos = new FileOutputStream(new File(targatFileName));

            byte[] buffer = new byte[1024];
            int count = 0;
            // Each read of up to 1 KB is written with only count bytes, so a short last chunk is
            // not padded.
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
            is.close();
            fos.close();
        } catch (Exception e) {
            Log.e("vipiao", "copy the custom Map data fail! error:" + e.getMessage());
        } finally {
            // The streams are closed again here so they are released on the failure path too, and
            // any error from closing is ignored.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /** A file named fileName in the app's picture folder, which is created when missing. */
    public static File getPictureFile(Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable. The folder then
        // falls back to a Pictures folder under internal file storage.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
