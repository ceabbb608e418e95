/*
 * A singleton that manages local logging. init stores the debug flag and registers the instance
 * with the default EventBus, so posted LogEvent objects reach onEvents and are passed on to
 * LogUtil; release undoes that registration. The debug-gated methods write to Logcat only after
 * init(true). checkLogs prunes old dated files from LOG_ROOT_PATH. uploadLogs zips that directory
 * and uploads it on an IO thread, and stores the success time in LocalStorage, which limits
 * uploads to one per 30 minutes.
 */
package com.braririo.log.mars;

import android.content.Context;
import android.util.Log;

import com.braririo.log.LogUtil;
import com.braririo.util.LocalStorage;
import com.braririo.util.NameUtil;
import com.braririo.util.StorageHelper;
import com.braririo.util.TimeUtil;
import com.braririo.util.ZipUtil;
import com.braririo.util.event.LogEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.reactivestreams.Publisher;

public class LogManagerElvishew {

    /**
     * Age limit in days used by checkLogs. If today is day 20 of the year, a file dated day 12
     * gives 20 - 12 = 8 > 7 and is deleted, while day 13 gives 7 and is kept.
     */
    private static final int MAX_DAY = 7;
    public static final String SYSTEM_TAG = "AILesson";
    public static final String TAG = "LogManager";
    private static LogManagerElvishew manager;
    private boolean debug;
    /**
     * Absolute directory that checkLogs scans and uploadLogs zips as a whole.
     */
    public static final String LOG_ROOT_PATH = "/mnt/sdcard/ailesson/log";
    /**
     * checkLogs parses each file name with this pattern, so only names shaped like yyyy-MM-dd
     * yield a meaningful day to compare.
     */
    private static final String TAG_PATTERN = "yyyy-MM-dd";

    private LogManagerElvishew() {

    }

    public void checkLogs() {
        Calendar calendar = Calendar.getInstance();

        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);


        // listFiles returns null when the directory is missing or cannot be read, and the early
        // return below treats that as nothing to prune.
        File[] fileArrays = new File(LOG_ROOT_PATH).listFiles();

        if (fileArrays == null) {
            return;
        }

        for (File file : fileArrays) {
            // Only plain files directly in the directory are checked; subdirectories and their
            // contents are left alone.
            if (!file.isDirectory()) {

                long time = TimeUtil.parseString(TAG_PATTERN, file.getName());
                Date date = new Date();
                date.setTime(time);

                // currentDay was read before this point, so moving the shared calendar to each
                // file's date does not change the reference day.
                calendar.setTime(date);
                int day = calendar.get(Calendar.DAY_OF_YEAR);
                if (currentDay - day > MAX_DAY) {
                    file.delete();
                }

            }
        }
    }


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LogManagerElvishew getInstance() {
        if (manager == null) {
            manager = new LogManagerElvishew();
        }
        return manager;
    }


    private boolean isInit = false;

    /**
     * The flag stored here gates logDebug and all logI overloads. Registering with EventBus lets
     * onEvents receive LogEvent posts until release is called.
     */
    public void init(boolean debug) {
        this.debug = debug;
        this.isInit = true;

        initXLog();

        Log.i(TAG, "log system is init!" + debug);

        EventBus.getDefault().register(this);

    }

    /**
     * Like logI, this writes under SYSTEM_TAG and stays silent until init(true) has set debug.
     */
    public void logDebug(String log) {
        if (debug) {
            Log.i(SYSTEM_TAG, log);
        }
    }

    public void logI(String log) {
        if (debug) {
            Log.i(SYSTEM_TAG, log);
        }
    }

    /**
     * LocalStorage key that holds the millisecond time of the last successful upload, as read and
     * written by uploadLogs.
     */
    private static final String KEY_LOG = "dtlog";

    public void uploadLogs(final Context context, final String userId) {
        long uploadTime = LocalStorage.getLong(KEY_LOG);

        //定义30分钟才上传一次
        if ((System.currentTimeMillis() - uploadTime) < 1000 * 60 * 30) {
            return;
        }

        // Two chained steps run on an IO thread: zip LOG_ROOT_PATH to a local file path, then
        // upload that file. An exception in either step goes to the error consumer instead of the
        // success consumer.
        Flowable.just(LogManagerElvishew.LOG_ROOT_PATH).flatMap(new Function<String, Publisher<String>>() {
            @Override
            public Publisher<String> apply(String dir) throws Exception {
                LogUtil.info("start zip log files." + Thread.currentThread().getName());
                return Flowable.just(ZipUtil.zip(dir));
            }
        }).flatMap(new Function<String, Publisher<String>>() {

            @Override
            public Publisher<String> apply(String localPath) throws Exception {
                // The remote object path depends on userId, so each user's logs are uploaded under
                // their own path.
                String ossPath = NameUtil.getLogPath(userId);

                LogUtil.info("start upload log files:" + ossPath + " current:" + Thread.currentThread().getName());
                // The upload runs synchronously inside this step, so the URL is only built and
                // emitted after the call returns.
                PutObjectResult result = StorageHelper.getInstance(context).upload(ossPath, localPath, null);
                String urlPath = NameUtil.buildUrl(ossPath);
                LogUtil.info(" upload log success. result:" + result.getETag() + " url:" + urlPath);
                return Flowable.just(urlPath);
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String url) throws Exception {
                        // The timestamp is written only on success, which starts the next
                        // 30-minute window (1000 * 60 * 30 = 1,800,000 ms). After a failure the
                        // next call tries again at once.
                        LocalStorage.putLong(KEY_LOG, System.currentTimeMillis());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.info(TAG, Log.getStackTraceString(throwable));
                    }
                });
    }

    /**
     * Same as logI(String), except the caller picks the Logcat tag.
     */
    public void logI(String tag, String info) {
        if (debug) {
            Log.i(tag, info);
        }
    }


    private void initXLog() {

    }


    public void release() {
        EventBus.getDefault().unregister(this);
    }


    /**
     * The extension object, when present, is serialized to JSON with fastjson and appended right
     * after info with no separator. A null extension adds nothing.
     */
    @Subscribe
    public void onEvents(LogEvent event) {
        LogUtil.info(event.info + (event.extension == null ? "" : JSON.toJSONString(event.extension)));
    }
}
