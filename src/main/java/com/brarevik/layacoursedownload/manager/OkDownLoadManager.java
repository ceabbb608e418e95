/*
 * Runs downloads through OkDownload in two modes: a single URL as one DownloadTask with a
 * DownloadListener1, or a batch of URLs as a serial DownloadContext. The batch mode uses a speed
 * listener for each task's progress and statistics, plus a context listener for per-task results
 * and queue end. Each batch task carries an Action under KEY_TASK_DATA, so every callback can hand
 * the right item back to the BaseProgressCallBack. Batch task ends write the shared mEndCause,
 * which queueEnd reads to skip UI updates after a cancel before checking that each task's file
 * exists. The cancel methods only affect objects that an earlier load call has created.
 */
package com.brarevik.layacoursedownload.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.brarevik.layacoursedownload.Action;
import com.brarevik.layacoursedownload.listener.BaseProgressCallBack;
import com.brarevik.layacoursedownload.log.LoggerWriter;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class OkDownLoadManager extends BaseDownLoadManager<Action> {
    private static final String TAG = "OkDownload";
    /**
     * Tag key under which each batch task stores its Action; batch listeners read it back with
     * getTag to tell the callback which item an event belongs to.
     */
    public static final int KEY_TASK_DATA = 10;

    /**
     * Most recent batch; each batch load replaces it, and the cancel methods only ever stop this
     * one.
     */
    private DownloadContext mDownloadContext;
    /**
     * Most recent single task; each single load replaces it.
     */
    private DownloadTask mDownTask;
    /**
     * Cause of whichever batch task ended last; it is shared by all tasks in the batch, so each
     * task end overwrites it.
     */
    private EndCause mEndCause;
    /**
     * Progress log throttle: the counter logs when it reads 50, so the first log comes on the 51st
     * progress call and then one every 50 calls (101st, 151st, ...).
     */
    private final static int INTERVAL = 50;


    /**
     * Skips null or already disposed values, so a map lookup that finds nothing can be passed
     * straight in.
     */
    public static void unSub(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }


    /**
     * The url only selects which Disposable is removed and disposed; the task cancelled and the
     * context stopped are whichever were set last, whatever the url.
     */
    @Override
    public void cancel(String url) {
        unSub(getDisposables().remove(url));
        if (mDownTask != null) {
            mDownTask.cancel();
        }
        if (mDownloadContext != null && mDownloadContext.isStarted()) {
            mDownloadContext.stop();
        }
    }

    /**
     * Disposes every entry first and clears the map only after the loop, so the map is not changed
     * while it is being iterated; only the batch context is stopped here, not mDownTask.
     */
    @Override
    public void cancelAll() {

        for (Map.Entry<String, Disposable> entry : getDisposables().entrySet()) {
            unSub(entry.getValue());
        }
        getDisposables().clear();

        if (mDownloadContext != null && mDownloadContext.isStarted()) {
            LoggerWriter.w(TAG, "取消全部任务 cancelAll");
            mDownloadContext.stop();
        }
    }

    @Override
    public void load(String url, String saveFilePath, String filename, BaseProgressCallBack<Action> callBack) {
        LoggerWriter.i(TAG, " url is " + url + ",saveFilePath is " + saveFilePath);
        // Must come first because enqueue uses the mDownTask that this call builds; enqueue
        // returns at once and the listener reports later.
        setDownloadTask(url, saveFilePath);
        mDownTask.enqueue(getDownloadTaskListener(url, filename, callBack));
    }

    @Override
    public void load(List<String> urlList, List<Action> actionList, String saveFilePath, BaseProgressCallBack<List<DownloadTask>> callBack) {
        LoggerWriter.i(TAG, " 文件的 saveFilePath is " + saveFilePath);
        for (String url : urlList) {
            LoggerWriter.i(TAG, " url is " + url);
        }
        // Builds mDownloadContext, which start uses on the next line; passing true to start runs
        // the tasks one after another.
        initDownload(urlList, actionList, saveFilePath, callBack);
        mDownloadContext.start(getDownloadTaskListener(callBack), true);
    }

    /**
     * Listener for a single download; it has no Action to send, so progress reports null as the
     * item, and a completed download is only logged without calling the callback.
     */
    private DownloadListener1 getDownloadTaskListener(String url, String filename, BaseProgressCallBack<Action> callBack) {
        return new DownloadListener1() {
            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                if (callBack != null) {
                    callBack.onStart();
                }
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
                LoggerWriter.i(TAG, "retry 下载 url is " + url);

            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                LoggerWriter.i(TAG, "connected " + task.getUrl());
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                LoggerWriter.i(TAG, " currentOffset " + currentOffset + ",totalLength is " + totalLength);
                if (callBack != null) {
                    callBack.onProgress(null, currentOffset, totalLength);
                }
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {

                // Rename runs on every end cause, including cancel and error, whenever a filename
                // was given.
                if (!TextUtils.isEmpty(filename)) {
                    FileUtils.rename(task.getFile(), filename);
                    LoggerWriter.i(TAG, " taskEnd 重命名" + filename);
                } else {
                    LoggerWriter.e(TAG, " taskEnd 重命名失败：filename 空");

                }
                if (callBack != null) {
                    if (cause == EndCause.COMPLETED) {
                        LoggerWriter.i(TAG, "taskEnd");
                    } else {

                        callBack.onError(realCause, task.getTag(KEY_TASK_DATA));
                    }
                }
            }
        };
    }

    /**
     * One instance serves every task in the batch, so totalLength and startTime always belong to
     * the task whose infoReady fired last; serial execution keeps that the same task that is
     * currently reporting progress.
     */
    private DownloadListener4WithSpeed getDownloadTaskListener(BaseProgressCallBack<List<DownloadTask>> callBack) {
        return new DownloadListener4WithSpeed() {
            private long totalLength;
            private long startTime;

            @Override
            public void taskStart(@NonNull DownloadTask task) {
                LoggerWriter.i(TAG, " taskStart ,url is " + task.getUrl());
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                LoggerWriter.i(TAG, " connectStart  , totalLength is " + totalLength + ",task is " + task.getUrl());

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
                LoggerWriter.i(TAG, " connectEnd  , task is " + task.getUrl());

            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                // Saves the task's total size and start time; progress uses the size as the total,
                // and taskEnd uses the time to work out the duration.
                totalLength = info.getTotalLength();
                startTime = System.currentTimeMillis();
            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {

            }

            private int progressCount = 0;

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
                if (progressCount == INTERVAL) {
                    LoggerWriter.i(TAG, String.format(" task progress, url: %s, speed: %s, connection count: %d",
                            task.getUrl(), taskSpeed.speed(), task.getConnectionCount()));
                    progressCount = 0;
                }
                progressCount++;
                if (callBack != null) {
                    // QueueSet turns off automatic UI-thread callbacks, so each callback is posted
                    // to the UI thread by hand.
                    ViewUtils.runOnUiThread(() -> callBack.onProgress(task.getTag(KEY_TASK_DATA), currentOffset, totalLength));
                }
            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {
                LoggerWriter.i(TAG, "blockEnd, speed " + blockSpeed.averageSpeed());
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {

                LoggerWriter.i(TAG, "taskEnd ");
                // Records the cause for queueEnd, which uses it to detect a user cancel.
                setEndCause(OkDownLoadManager.this, cause);
                Action data = (Action) task.getTag(KEY_TASK_DATA);

                // Duration in ms since infoReady; for example, a start at 1000 and an end at 4500
                // gives 3500.
                long downloadTime = System.currentTimeMillis() - startTime;
                if (cause == EndCause.COMPLETED) {
                    LoggerWriter.i(" task completed,url is " + task.getUrl() + ",download speed is " + taskSpeed.speed());
                    // The last argument is an empty message when the file exists with non-zero
                    // length and a failure text otherwise, so a completed end can still report
                    // failure statistics.
                    ViewUtils.runOnUiThread(() -> callBack.onStatistics(data,
                            downloadTime,
                            taskSpeed.getBytesPerSecondFromBegin(),
                            totalLength, task.getFile() != null && task.getFile().length() != 0 ? "" : "下载失败了"));
                } else {
                    if (isTaskEndByCancel(cause)) {
                        ViewUtils.runOnUiThread(() -> {
                            callBack.onError(new Exception("取消下载"), task.getTag(KEY_TASK_DATA));
                        });
                    }
                    // Statistics and the error are reported only when the task has no file; both
                    // are posted in one UI runnable so they arrive in that order.
                    if (isTaskEndWithException(realCause, cause)) {
                        LoggerWriter.e(TAG, " taskEnd realCause is " + realCause.getMessage() + "；url is " + task.getUrl());
                        if (task.getFile() == null) {
                            LoggerWriter.i(TAG, "task error ,url is " + task.getUrl() + ",download speed is " + taskSpeed.speed() + ",error msg is " + realCause.getMessage());
                            ViewUtils.runOnUiThread(() -> {
                                callBack.onStatistics(data, downloadTime,
                                        taskSpeed.getBytesPerSecondFromBegin(),
                                        totalLength, realCause.getMessage());
                                callBack.onError(realCause, data);
                            });
                        }
                    }
                }
            }

        };
    }


    /**
     * Static accessors that pass through the manager's private state and checks; the inner
     * listeners use getEndCause, setEndCause and getDownloadContext.
     */
    public static EndCause getEndCause(OkDownLoadManager manager) {
        return manager.mEndCause;
    }

    public static EndCause setEndCause(OkDownLoadManager manager, EndCause cause) {
        manager.mEndCause = cause;
        return cause;
    }

    public static boolean isCancelEnd(OkDownLoadManager manager, EndCause cause) {
        return manager.isTaskEndByCancel(cause);
    }

    public static boolean isExceptionEnd(OkDownLoadManager manager, Exception realCause, EndCause cause) {
        return manager.isTaskEndWithException(realCause, cause);
    }

    public static DownloadContext getDownloadContext(OkDownLoadManager manager) {
        return manager.mDownloadContext;
    }

    public static void verifyDownloadResult2(OkDownLoadManager manager, List<DownloadTask> downloadTask, DownloadVerifyListener callBack) {
        manager.verifyDownloadResult(downloadTask, callBack);
    }

    /**
     * Stops at the first task whose file is null or missing and reports only that one; onSuccess
     * fires only if every file exists, and an empty list goes straight to onSuccess.
     */
    private void verifyDownloadResult(List<DownloadTask> downloadTask, DownloadVerifyListener callBack) {
        for (DownloadTask task : downloadTask) {
            if (task.getFile() == null || !task.getFile().exists()) {
                LoggerWriter.e(TAG, "校验下载结果 失败 queueEnd");
                callBack.onFailed(task);
                return;
            }
        }
        callBack.onSuccess(downloadTask);
    }

    /**
     * A cancel is recognised only by the CANCELED cause, whatever realCause holds.
     */
    private boolean isTaskEndByCancel(EndCause cause) {
        return cause == EndCause.CANCELED;
    }

    /**
     * Excludes CANCELED so a cancelled task carrying an exception is not reported a second time as
     * an error.
     */
    private boolean isTaskEndWithException(Exception realCause, EndCause cause) {
        return realCause != null && cause != EndCause.CANCELED;
    }

    /**
     * The builder must get the queue settings, then the bound tasks, then the listener, before
     * build produces the context that load starts.
     */
    private void initDownload(List<String> urlList, List<Action> actionList, String saveFilePath, BaseProgressCallBack<List<DownloadTask>> callBack) {
        DownloadContext.Builder builder = initDownloadQueueSet(saveFilePath);
        setDownloadTasks(urlList, actionList, builder);
        setDownloadQueueListener(callBack, builder);

        mDownloadContext = builder.build();
    }

    private void setDownloadQueueListener(BaseProgressCallBack<List<DownloadTask>> callBack, DownloadContext.Builder builder) {
        builder.setListener(new DownloadContextListener() {
            @Override
            public void queueEnd(@NonNull DownloadContext context) {
                LoggerWriter.i(TAG, "队列结束了 queueEnd ");
                if (callBack == null) {
                    LoggerWriter.e(TAG, "队列结束 回调为空");
                    return;
                }
                // Relies on mEndCause, so a cancel is detected only when the last task to end was
                // cancelled.
                if (isTaskEndByCancel(getEndCause(OkDownLoadManager.this))) {
                    //用户主动取消，不需要回调刷新 UI
                    LoggerWriter.i(TAG, "队列结束 用户取消");
                    return;
                }

                List<DownloadTask> downloadTaskList = Arrays.asList(context.getTasks());
                // The file check runs only when the queue ends without a cancel; success reports
                // the full task list, and failure reports the Action of the first missing file.
                verifyDownloadResult(downloadTaskList, new DownloadVerifyListener() {
                    @Override
                    public void onSuccess(List<DownloadTask> downloadTasks) {
                        ViewUtils.runOnUiThread(() -> callBack.onSuccess(downloadTaskList));
                    }

                    @Override
                    public void onFailed(DownloadTask task) {
                        ViewUtils.runOnUiThread(() -> callBack.onError(new Exception("文件下载失败了"), task.getTag(KEY_TASK_DATA)));
                    }
                });
            }

            // Reports each task's result; it also writes mEndCause, as the speed listener's
            // taskEnd does.
            @Override
            public void taskEnd(@NonNull DownloadContext context, @NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, int remainCount) {
                LoggerWriter.i(TAG, "taskEnd ");
                setEndCause(OkDownLoadManager.this, cause);
                if (callBack == null) {
                    return;
                }
                if (cause == EndCause.COMPLETED) {
                    LoggerWriter.i(TAG, "taskEnd 文件验证 ");
                    // The file passed here has not been checked for existence; that check happens
                    // once, in queueEnd.
                    ViewUtils.runOnUiThread(() -> callBack.onFileDownCompleted(task.getFile(), task.getTag(KEY_TASK_DATA)));
                } else if (cause == EndCause.CANCELED) {
                    ViewUtils.runOnUiThread(() -> {
                        LoggerWriter.e(TAG, "用户取消");
                        callBack.onError(new Exception("取消下载"), task.getTag(KEY_TASK_DATA));
                    });
                } else if (isTaskEndWithException(realCause, cause)) {
                    LoggerWriter.e(TAG, "taskEnd realCause is " + realCause.getMessage());
                    ViewUtils.runOnUiThread(() -> callBack.onError(realCause, task.getTag(KEY_TASK_DATA)));
                    // Stopping the context after an error ends the remaining queued tasks, so one
                    // failed file ends the whole batch.
                    if (getDownloadContext(OkDownLoadManager.this) != null && getDownloadContext(OkDownLoadManager.this).isStarted()) {
                        getDownloadContext(OkDownLoadManager.this).stop();
                    }
                }
            }
        });
    }

    /**
     * Shared settings for every batch task: callbacks stay off the UI thread, files go under
     * saveFilePath, progress is reported at most every 200 ms, and a file already downloaded ends
     * as COMPLETED without downloading again.
     */
    private DownloadContext.Builder initDownloadQueueSet(String saveFilePath) {
        DownloadContext.QueueSet queueSet = new DownloadContext.QueueSet();
        queueSet.setAutoCallbackToUIThread(false)
                .setParentPath(saveFilePath)
                .setMinIntervalMillisCallbackProcess(200)
                .setPassIfAlreadyCompleted(true);//比如文件下载过了(EndCause.COMPLETED)，直接通过

        // commit turns the settings into the Builder that tasks are bound to.
        return queueSet.commit();
    }

    /**
     * Creates the directory if it is missing before building the task; callbacks go to the UI
     * thread automatically, with progress at most every 16 ms.
     */
    private void setDownloadTask(String url, String saveFilePath) {
        File file = new File(saveFilePath);
        FileUtils.createOrExistsDir(file);
        mDownTask = new DownloadTask.Builder(url, file)
                .setMinIntervalMillisCallbackProcess(16)
                .setPassIfAlreadyCompleted(true)
                .setAutoCallbackToUIThread(true)
                .build();
    }


    /**
     * URL i gets the Action at min(i, size-1), so surplus URLs reuse the last Action: 3 URLs and 2
     * Actions give indexes 0, 1, 1. An empty actionList gives index -1, which makes get throw.
     */
    private void setDownloadTasks(List<String> urlList, List<Action> actionList, DownloadContext.Builder builder) {
        for (int i = 0; i < urlList.size(); i++) {
            builder.bind(urlList.get(i))
                    .addTag(KEY_TASK_DATA, actionList.get(Math.min(i, actionList.size() - 1)));

        }
    }

    /**
     * Receives the outcome of verifyDownloadResult: onSuccess with the whole list, or onFailed
     * with the first task whose file is missing.
     */
    public interface DownloadVerifyListener {
        void onSuccess(List<DownloadTask> downloadTasks);

        void onFailed(DownloadTask task);
    }
}
