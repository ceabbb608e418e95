// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Log): routes log calls to the installed LogImp
// (Xlog writes a plain-text log file); before one is installed, lines go to android.util.Log.
package com.tencent.mars.xlog;

public class Log {
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;

    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderClose();

        void appenderFlush(boolean isSync);
    }

    private static volatile LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderClose();
        }
    }

    public static void appenderFlush(boolean isSync) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.appenderFlush(isSync);
        }
    }
    public static void i(String tag, String msg) { write(LEVEL_INFO, tag, msg); }
    public static void w(String tag, String msg) { write(LEVEL_WARNING, tag, msg); }
    public static void e(String tag, String msg) { write(LEVEL_ERROR, tag, msg); }
    public static void f(String tag, String msg) { write(LEVEL_FATAL, tag, msg); }

    private static void write(int level, String tag, String msg) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.log(level, tag, msg);
        } else {
            android.util.Log.println(Math.min(android.util.Log.ASSERT, level + android.util.Log.VERBOSE), tag, String.valueOf(msg));
        }
    }
}
