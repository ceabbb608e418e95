/*
 * Installs a process-wide default uncaught-exception handler. The handler reports a throwable to
 * the Reporter when any stack frame in it or its cause chain is in a com.alibaba.android.vlayout
 * class. It then always hands the throwable to whatever default handler was set before. Each call
 * to installTracker wraps the handler already in place, so after two calls a matching crash is
 * reported twice.
 */
package com.alibaba.android.vlayout;

/**
 * Reports crashes raised inside VirtualLayout (vlayout) code to the given reporter before the
 * previous default handler takes over.
 */
public class VirtualLayoutTracker {
    public interface Reporter {
        void report(Throwable throwable);
    }

    public static void installTracker(Reporter reporter) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (fromVirtualLayout(throwable)) {
                reporter.report(throwable);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    /**
     * Walks the cause chain from the top throwable down and stops at the first matching frame.
     */
    private static boolean fromVirtualLayout(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                if (element.getClassName().startsWith("com.alibaba.android.vlayout.")) {
                    return true;
                }
            }
        }
        return false;
    }
}
