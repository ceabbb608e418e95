// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog.Xlog, native in the real one): appends plain
// text lines to "<logdir>/<nameprefix>_<yyyyMMdd>.xlog", buffered in memory in async mode (mode 0)
// until flushed or closed; lines below the configured level are dropped.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    public static final int AppednerModeAsync = 0;
    public static class XLogConfig {
        public int level = Log.LEVEL_INFO;
        public int mode = AppednerModeAsync;
        public String logdir;
        public String nameprefix;
        public String pubkey = "";
        public int compressmode = 0;
        public int compresslevel = 0;
        public String cachedir;
        public int cachedays = 0;
    }

    private static final char[] LEVELS = {'V', 'D', 'I', 'W', 'E', 'F'};
    private static final int MAX_BUFFER = 64 * 1024;
    private static XLogConfig config;
    private static boolean consoleLogOpen;
    private static final StringBuilder buffer = new StringBuilder();

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    public static synchronized void appenderOpen(XLogConfig logConfig) {
        config = logConfig;
        if (logConfig != null && logConfig.logdir != null) {
            new File(logConfig.logdir).mkdirs();
        }
    }

    @Override
    public void log(int level, String tag, String msg) {
        if (consoleLogOpen) {
            android.util.Log.println(Math.min(android.util.Log.ASSERT, level + android.util.Log.VERBOSE), tag, String.valueOf(msg));
        }
        synchronized (Xlog.class) {
            if (config == null || level < config.level) {
                return;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            buffer.append('[').append(LEVELS[Math.max(0, Math.min(level, LEVELS.length - 1))]).append("][").append(time)
                    .append("][").append(android.os.Process.myPid()).append(", ").append(Thread.currentThread().getId())
                    .append("][").append(tag).append("] ").append(msg).append('\n');
            if (config.mode != AppednerModeAsync || buffer.length() >= MAX_BUFFER) {
                flushLocked();
            }
        }
    }

    @Override
    public void appenderClose() {
        synchronized (Xlog.class) {
            flushLocked();
            config = null;
        }
    }

    /**
     * isSync is ignored here, and every flush writes on the caller's thread, whereas Mars xlog
     * hands a non-sync flush to its own thread.
     */
    @Override
    public void appenderFlush(boolean isSync) {
        synchronized (Xlog.class) {
            flushLocked();
        }
    }

    private static void flushLocked() {
        if (config == null || config.logdir == null || buffer.length() == 0) {
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        String prefix = config.nameprefix == null ? "log" : config.nameprefix;
        File dir = new File(config.logdir);
        dir.mkdirs();
        // The stub writes plain UTF-8 text and ignores pubkey and the compress and cache settings,
        // whereas Mars xlog writes compressed, optionally encrypted log records.
        try (FileOutputStream out = new FileOutputStream(new File(dir, prefix + "_" + day + ".xlog"), true)) {
            out.write(buffer.toString().getBytes(StandardCharsets.UTF_8));
            buffer.setLength(0);
        } catch (IOException e) {
            android.util.Log.w("Xlog", "write failed: " + e.getMessage());
        }
    }
}
