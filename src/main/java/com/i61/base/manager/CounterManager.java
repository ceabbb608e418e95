/*
 * Singleton that repeats mSingleRunnable on mScheduler every 1000 ms. Each run checks isTerminate
 * and, while it is false, goes through scheduleRepeatCounter and repeatCounter to startCounter,
 * which queues the next run. bindCounter clears the flag. stopCounter sets it, which ends the
 * chain at the next run without shutting the scheduler down. init must run first because it
 * creates the runnable.
 */
package com.i61.base.manager;

import android.app.Activity;
import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CounterManager {
    private List<BinderRunnable> runnables;
    private Runnable mSingleRunnable;
    private ScheduledExecutorService mScheduler; //循环计时器
    private boolean isTerminate;   //是否已经停止了计时器
    private Application applicationContext;

    private static CounterManager INSTANCE = new CounterManager();

    public static CounterManager getInstance() {
        return INSTANCE;
    }

    public void init(Application context) {
        this.applicationContext = context;

        // Each run queues only the next one, so runs are spaced about 1000 ms apart rather than at
        // a fixed rate. Once isTerminate is true, no further run is queued.
        mSingleRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isTerminated(CounterManager.this)) {
                    scheduleRepeatCounter(CounterManager.this);
                }
            }
        };
    }


    private void startCounter() {
        // Scheduling on a shut-down executor would be rejected, so that case is skipped. Other
        // failures are sent to the crash reporter and printed, not thrown.
        if (!mScheduler.isShutdown()) {
            try {
                mScheduler.schedule(mSingleRunnable, 1000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                e.printStackTrace();
            }

        }
    }


    public static boolean isTerminated(CounterManager manager) {
        return manager.isTerminate;
    }

    public static void scheduleRepeatCounter(CounterManager manager) {
        manager.repeatCounter();
    }

    /**
     * 初始化定时器工具
     */
    private void initCounter() {
        mScheduler = Executors.newScheduledThreadPool(1);
    }


    private void registerLifecycle() {
    }


    private void repeatCounter() {
        startCounter();
    }

    public void bindCounter(Activity activity, Runnable runnable) {
        isTerminate = false;

    }

    public void stopCounter() {
        isTerminate = true;
    }

    public class BinderRunnable {
        public BinderRunnable(String tag, Runnable runnable) {
            this.tag = tag;
            this.runnable = runnable;
        }

        private String tag;
        private Runnable runnable;
    }
}
