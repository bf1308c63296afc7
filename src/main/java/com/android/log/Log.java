/*
 * Every public method funnels into the private log method, so one rule applies to all of them:
 * while the static debug switch is off, only ERROR messages reach logcat. The switch is a single
 * process-wide field that setDebug changes for every caller at once. When a message is kept, log
 * appends any stack trace, falls back to the default tag when the tag is null, and prints at the
 * Android priority held by the level.
 */
package com.android.log;

/**
 * Thin logger over android.util.Log with a debug switch. The one-letter methods are the
 * library's short level names: a = verbose, b = warn, c = error, d = debug, i = info.
 */
public class Log {

    /**
     * Each level carries the android.util.Log priority constant that println needs, so no separate
     * mapping from level to priority is required.
     */
    public enum LEVEL {
        VERBOSE(android.util.Log.VERBOSE), DEBUG(android.util.Log.DEBUG), INFO(android.util.Log.INFO),
        WARN(android.util.Log.WARN), ERROR(android.util.Log.ERROR);

        final int priority;

        LEVEL(int priority) {
            this.priority = priority;
        }
    }

    private static final String DEFAULT_TAG = "vipiao";

    /** Debug output is on until setDebug(false); errors are written either way. */
    private static boolean debug = true;

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    private static void log(LEVEL level, String tag, Object msg, Throwable tr) {
        // Only ERROR gets past a disabled switch, so c, error and their overloads still log in
        // release builds.
        if (!debug && level != LEVEL.ERROR) {
            return;
        }
        // String.valueOf turns a null message into the text "null" instead of throwing.
        String text = String.valueOf(msg);
        if (tr != null) {
            text = text + '\n' + android.util.Log.getStackTraceString(tr);
        }
        // A null tag is replaced by the default tag before printing.
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        android.util.Log.println(level.priority, tag, text);
    }

    public static void a(String tag, Object msg) {
        log(LEVEL.VERBOSE, tag, msg, null);
    }

    public static void b(String tag, Object msg) {
        log(LEVEL.WARN, tag, msg, null);
    }

    public static void c(String tag, Object msg) {
        log(LEVEL.ERROR, tag, msg, null);
    }

    public static void c(Object msg) {
        log(LEVEL.ERROR, DEFAULT_TAG, msg, null);
    }

    public static void d(String tag, Object msg) {
        log(LEVEL.DEBUG, tag, msg, null);
    }

    public static void d(Object msg) {
        log(LEVEL.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void i(String tag, Object msg) {
        log(LEVEL.INFO, tag, msg, null);
    }

    public static void i(Object msg) {
        log(LEVEL.INFO, DEFAULT_TAG, msg, null);
    }

    public static void debug(String tag, Object msg) {
        log(LEVEL.DEBUG, tag, msg, null);
    }

    public static void info(String tag, Object msg) {
        log(LEVEL.INFO, tag, msg, null);
    }

    public static void warn(String tag, Object msg) {
        log(LEVEL.WARN, tag, msg, null);
    }

    public static void print(String tag, Object msg) {
        log(LEVEL.DEBUG, tag, msg, null);
    }

    public static void print(Object msg) {
        log(LEVEL.DEBUG, DEFAULT_TAG, msg, null);
    }

    public static void error(String msg) {
        log(LEVEL.ERROR, DEFAULT_TAG, msg, null);
    }

    public static void error(String tag, Throwable tr) {
        // With a null throwable the message is null, so the line reads "null" and has no trace.
        log(LEVEL.ERROR, tag, tr == null ? null : tr.getMessage(), tr);
    }
}
