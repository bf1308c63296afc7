package com.android.log;

/**
 * The abstract class of a logging filter
 *
 */
public abstract class LogFilter {
    /**
     * Check if a log message with a given level and tag should be logged.
     */
    public abstract boolean
    isLoggable(Log.LEVEL level, String tag, String msg);
}
