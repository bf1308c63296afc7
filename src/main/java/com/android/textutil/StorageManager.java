/*
 * A process-wide singleton that finds writable removable storage by running the mount command and
 * filtering its output. It also deletes trees, formats byte counts, builds cache paths and appends
 * text to files. setContext must come first, because the filter reads appContext as soon as a
 * mount line passes. FileUtils.getCacheDir calls getExternalStorageRoot, so getPath and getFile
 * depend on it too.
 */
package com.android.textutil;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public class StorageManager {

    private static StorageManager instance;

    /**
     * The second check inside the class lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static StorageManager getInstance() {
        if (instance == null) {
            synchronized (StorageManager.class) {
                if (instance == null) {
                    instance = new StorageManager();
                }
            }
        }
        return instance;
    }

    private Context appContext;

    public void setContext(Context ctx) {
        // Stored as given; getMountedStorages calls getExternalFilesDir on it.
        appContext = ctx;
    }


    public boolean isExternalStorageMounted() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * 递归删除文件夹内的文件
     *
     * @param fileOrDirectory 删除目录
     */
    public void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
        } else if (fileOrDirectory.isDirectory()) {

            File[] fileArr = fileOrDirectory.listFiles();

            // listFiles returns null on an I/O error. A delete of the directory is still attempted
            // in that case.
            if (fileArr == null || fileArr.length == 0) {
                fileOrDirectory.delete();
                return;
            }


            for (int i = 0; i < fileArr.length; i++) {
                File fsChild = fileArr[i];
                deleteRecursively(fsChild);
            }
            fileOrDirectory.delete();
        }
    }


    /**
     * Convert a size in bytes to a human readable format (eg: KB, MB...).
     *
     * @param bytes The value in bytes.
     * @return The converted value.
     */
    public String formatSize(long bytes) {
        // Divides by 1024 at most twice, truncating, then inserts thousands separators. For
        // example, 5,000,000,000 bytes become 4882812 KB and then 4768 MB, shown as "4,768MB",
        // while 999 shows as "999B".
        String unit = "B";
        if (bytes >= 1024L) {
            unit = "KB";
            bytes /= 1024L;
            if (bytes >= 1024L) {
                unit = "MB";
                bytes /= 1024L;
            }
        }

        StringBuilder strBuf = new StringBuilder(Long.toString(bytes));
        // Commas are inserted from three digits before the end toward the front, so 1023 bytes
        // prints as "1,023B".
        for (int i = strBuf.length() - 3; i > 0; i -= 3) {
            strBuf.insert(i, ',');
        }
        if (unit != null) {
            strBuf.append(unit);
        }

        return strBuf.toString();
    }

    public String getExternalStorageRoot() {
        String externalStorage = null;

        if (!isExternalStorageMounted()) {
            return externalStorage;
        }

        // HashSet order is unspecified, so when several storages qualify, which one is returned is
        // arbitrary. The result is null when none qualifies or primary storage is not mounted.
        HashSet<String> weSet = getMountedStorages();

        Iterator<String> weIter = weSet.iterator();
        if (weIter.hasNext()) {
            externalStorage = weIter.next();
        }

        return externalStorage;
    }


    @TargetApi(Build.VERSION_CODES.FROYO)
    public HashSet<String> getMountedStorages() {

        HashSet<String> mmountPoints = new HashSet<>();

        StringBuilder stringBuilder = new StringBuilder();

        Process mountService = null;

        try {

            // Error output is merged into standard output, so the single read loop drains
            // everything. If the command cannot run, the text stays empty and no storage is found.
            ProcessBuilder processBuilder = new ProcessBuilder().command("mount").redirectErrorStream(true);

            mountService = processBuilder.start();

            InputStream inputStream = mountService.getInputStream();

            byte[] buffer = new byte[1024];

            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                stringBuilder.append(new String(buffer, 0, len));
            }

            inputStream.close();

            mountService.waitFor();

        } catch (Exception e) {

            e.printStackTrace();

        }


        String[] lines = stringBuilder.toString().split("\n");

        for (String line : lines) {
            //将非虚拟内存添加到sets中。
            if (!line.toLowerCase(Locale.US).contains("asec")) {
                // A line qualifies, case-insensitively, when it shows a vold, fuse or extSdCard
                // source, then a listed filesystem type, then rw.
                if (line.matches("(?i).*(vold|fuse|extSdCard).*(vfat|ntfs|exfat|fat32|ext3|ext4|fuse|sdcardfs).*rw.*")) {
                    String[] parts = line.split(" ");
                    for (String part : parts) {
                        // Each space-separated token that starts with a slash is a candidate path,
                        // and candidates containing vold or legacy are dropped.
                        if (part.startsWith("/")) {
                            if (!part.toLowerCase(Locale.US).contains("vold") && !part.toLowerCase(Locale.US).contains("legacy")) {
                                //判断是否有读写权限
                                File xx = new File(part + "/Android/data/com.evveno.vipiao/");
                                // A candidate is kept only when the app has an external files
                                // directory, the candidate is not the primary external storage
                                // path, and the app data folder under it reports canWrite.
                                File f=appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                                if (f != null) {
                                    String p=f.getPath();
                                    //判断不是主系统内存卡
                                    if (!part.equals(android.os.Environment.getExternalStorageDirectory().getAbsolutePath())) {
                                        //再次判断是否可写
                                        if (xx.canWrite()) {
                                            mmountPoints.add(part);
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }


        }

        return mmountPoints;
    }

    public static File getFile(Context context, String name)
    {
        // Both getFile and getPath build <cache dir>/<name> through FileUtils.getCacheDir.
        return new File(FileUtils.getCacheDir(context) + File.separator + name);
    }
    public static String getPath(Context context,String name)
    {
        return  FileUtils.getCacheDir(context) + File.separator + name;
    }

    /**
     * 向文件追加写入文本
     *
     */
    public static void writeToFile(String filePath, String text) {
        BufferedWriter bufferedWriter = null;
        try {

            // Append mode keeps existing content, and the text is encoded with the platform
            // default charset. close flushes the buffer, so it must run for the text to reach the
            // file. Failures are printed, not thrown.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(filePath, true)));
            bufferedWriter.write(text);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
