/*
 * Appends timestamped entries to logA.txt in the app's external cache directory on an IO thread.
 * Once that file reaches 5 MB it is copied to logB.txt and deleted, so a new logA.txt starts on
 * the next write. The single instance is built when Holder is first used, and its constructor
 * reads ContextHolder.getContext(), so that context has to be available by then. Getters expose
 * all four file locations; this class itself writes only the two log files.
 */
package com.braririo.log.mars;

import android.content.Context;
import android.text.TextUtils;

import com.braririo.util.ContextHolder;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;

public class LogManagerI61 {

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, the size at which checkSize rotates logA.txt.
     */
    private static final long MAX_FILE_SIZE = 5 * 1024 * 1024;
    private File mUserFile;
    private File mLogCacheFileA;
    private File mLogCacheFileB;
    private File mZipFile;
    /**
     * Each entry is the current time string, a tab, the message and a newline.
     */
    private static final String LOG_FORMAT = "%s\t%s\n";

    /**
     * JVM class initialization creates INSTANCE once, when Holder is first accessed through get()
     * or getInstance().
     */
    public static class Holder {
        private final static LogManagerI61 INSTANCE = new LogManagerI61();

        private Holder() {
        }

        public static LogManagerI61 getInstance() {
            return INSTANCE;
        }
    }


    /**
     * Rotation is checked after every write. logA.txt is deleted only if the copy to logB.txt
     * succeeded, so a failed copy leaves logA.txt in place and still growing.
     */
    private void checkSize() {
        long size = mLogCacheFileA.length();
        if (size >= MAX_FILE_SIZE) {
            if (FileUtils.copy(mLogCacheFileA, mLogCacheFileB)) {
                FileUtils.delete(mLogCacheFileA);
            }
        }

    }

    public void log(String log) {
        // Null or empty messages are dropped without scheduling any work.
        if (!TextUtils.isEmpty(log)) {
            Flowable.just(log).map(s ->
            {
                // The final true argument appends to the file rather than overwriting it.
                FileIOUtils.writeFileFromString(mLogCacheFileA, String.format(Locale.US, LOG_FORMAT,
                        TimeUtils.getNowString(),
                        log), true);
                // The size check runs after the write, so logA.txt can pass 5 MB by up to one
                // entry before it is rotated.
                checkSize();
                return s;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }


    /**
     * All four files are placed in the external cache directory of the context held by
     * ContextHolder.
     */
    private LogManagerI61() {
        Context context = ContextHolder.getContext();
        mUserFile = new File(context.getExternalCacheDir(), "user.txt");
        mLogCacheFileA = new File(context.getExternalCacheDir(), "logA.txt");
        mLogCacheFileB = new File(context.getExternalCacheDir(), "logB.txt");
        mZipFile = new File(context.getExternalCacheDir(), "logs.zip");
    }

    public static LogManagerI61 get() {
        return Holder.getInstance();
    }


    public File getLogCacheFileA() {
        return mLogCacheFileA;
    }

    public File getLogCacheFileB() {
        return mLogCacheFileB;
    }

    public File getUserFile() {
        return mUserFile;
    }

    public File getZipFile() {
        return mZipFile;
    }

}
