package com.android.log;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * The Log File
 */
public abstract class LogFile {
    /**
     * The dir path
     */
    protected String dirPath = "/mnt/sdcard/demo/android/log";

    /**
     * The file name
     */
    protected String fileName = "app";

    /**
     * The file suffix name
     */
    protected String fileSuffix = ".log";

    /**
     * The cache of file
     */
    protected File file = null;

    /**
     * The cached  file path
     */
    private String cachedPath = null;

    /**
     * Create a LogFile instance.
     *
     * @param dirPath    the dir path
     * @param fileName   the file name
     * @param fileSuffix the file suffix name
     */
    public LogFile(String dirPath, String fileName, String fileSuffix) {
        // Null or empty arguments keep the defaults above.
        if (!TextUtils.isEmpty(dirPath)) {
            this.dirPath = dirPath;
        }

        if (!TextUtils.isEmpty(fileName)) {
            this.fileName = fileName;
        }

        if (!TextUtils.isEmpty(fileSuffix)) {
            this.fileSuffix = fileSuffix;
        }
    }

    /**
     * Get the log path
     * <p>
     * <p>We will check the status of the log file.
     * <p/>
     */
    public final String getLogPath() {
        // onPathChanged runs before cachedPath is updated, so it receives the previous path, which
        // is null on first use. The method is final so subclasses cannot change this order.
        if (needsNewFile()) {
            String newPath = createLogFile();
            onPathChanged(newPath, cachedPath);
            this.cachedPath = newPath;
        }
        return cachedPath;
    }

    /**
     * create Log file
     *
     * @return the path of the new log file
     */
    public abstract String createLogFile();

    /**
     * The Notification of path changed
     *
     * @param newPath the new path of log file
     * @param oldPath the old path of log file
     */
    public abstract void onPathChanged(String newPath, String oldPath);

    /**
     * Check whether needs a new log file.
     *
     * @return true, if needed
     */
    public abstract boolean needsNewFile();

    /**
     * <p>
     * <p>Simple usage:</p>
     * <ol>
     * <li>config the dirPath,fileName and fileSuffix;</li>
     * </ol>
     */
    public static class DefaultLogFile extends LogFile {
        /**
         * Create a DefaultLogFile instance.
         *
         * @param dirPath    the dir path
         * @param fileName   the file name
         * @param fileSuffix the file suffix name
         */
        public DefaultLogFile(String dirPath, String fileName, String fileSuffix) {
            super(dirPath, fileName, fileSuffix);
        }

        @Override
        public void onPathChanged(String newPath, String oldPath) {
            // Do-nothing
        }

        @Override
        public boolean needsNewFile() {
            // No rolling: a new file is made only when none is cached or the cached one no longer
            // exists.
            return (file == null || !file.exists());//without rolling strategy
        }

        @Override
        public String createLogFile() {
            String logPath = null;

            // Returns null only when dirPath is empty.
            if (TextUtils.isEmpty(dirPath)) {
                return logPath;
            }

            File dir = new File(dirPath);
            if (!dir.exists()) {
                // The result of mkdirs is not checked; a failure shows up only when createNewFile
                // throws.
                dir.mkdirs();
            }

            file = new File(dir, fileName + fileSuffix);

            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The path is returned even if creating the file failed.
            return file.getAbsolutePath();
        }
    }

}
