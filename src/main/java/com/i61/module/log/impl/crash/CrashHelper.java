/*
 * Installs itself as the process-wide uncaught-exception handler and chains to whatever handler
 * was set before.
 */
package com.i61.module.log.impl.crash;

import android.util.Log;

import com.i61.module.log.impl.LogManagerImp;

/**
 * describe：崩溃时把异常写入日志并落盘，标记下次启动查询崩溃 Tag，再交给原来的处理器
 */
public class CrashHelper implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHelper";

    private static volatile CrashHelper instance;

    /**
     * Set by init. Until then a crash is still logged, but no upload flag is raised.
     */
    private LogManagerImp logManagerImp;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHelper getInstance() {
        if (instance == null) {
            synchronized (CrashHelper.class) {
                if (instance == null) {
                    instance = new CrashHelper();
                }
            }
        }
        return instance;
    }

    public void init(LogManagerImp logManagerImp) {
        this.logManagerImp = logManagerImp;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping re-registration stops a second init from storing this handler as the previous
        // one, which would make it call itself on a crash.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            com.tencent.mars.xlog.Log.e(TAG, "crash in " + thread.getName() + ": " + Log.getStackTraceString(throwable));
            // Flushes synchronously so the crash line reaches disk before the process ends.
            com.tencent.mars.xlog.Log.appenderFlush(true);
            if (logManagerImp != null) {
                logManagerImp.setShouldUploadLogByCrash(true);
            }
        } catch (Throwable ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
