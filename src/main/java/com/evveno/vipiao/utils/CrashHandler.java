/*
 * Receives uncaught exceptions as a process-wide singleton. It prints the stack trace, waits half
 * a second, notifies the Session library and ends the process. init only stores a context, and
 * nothing in this class installs the handler on any thread.
 */
package com.evveno.vipiao.utils;

import android.content.Context;
import android.os.SystemClock;

import com.zxinsight.Session;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 类名称：CrashHandler
 * 类描述： UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,打印异常后退出进程.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static CrashHandler instance;

    private Context context;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private Map<String, String> extraInfo = new HashMap<String, String>();

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new CrashHandler();
            return instance;
        }
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        // Only stores the context; the handler is not registered here.
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The inner catch keeps a failure while printing from skipping the exit steps below.
        try {
            ex.printStackTrace();
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
        // 休眠500毫秒后退出
        SystemClock.sleep(500);
        // Runs before System.exit so the library hook gets its call while the process is still
        // alive.
        Session.onKillProcess();
        // Ends the VM with status 0 regardless of the exception.
        System.exit(0);

    }
}
