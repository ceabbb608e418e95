/*
 * Downloads every queued action through the download manager and then unpacks the archives,
 * reporting one 0–100 progress figure where downloading fills the first 70 points and unzipping
 * the last 30. startDownload validates each action's url and directory in handleActionUrl, then
 * hands all urls to the manager in one call. Per-file callbacks drive download progress and MD5
 * checks. The batch success callback counts zip files to choose between an RxJava unzip pipeline
 * and an immediate success. That pipeline is held in mDisposable so cancel can dispose it while
 * also cancelling the downloads.
 */
package com.brarevik.layacoursedownload.task;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brarevik.layacoursedownload.Action;
import com.brarevik.layacoursedownload.DownloadErrorType;
import com.brarevik.layacoursedownload.ResourceType;
import com.brarevik.layacoursedownload.listener.BaseProgressCallBack;
import com.brarevik.layacoursedownload.listener.CourseCallback;
import com.brarevik.layacoursedownload.listener.DownloadCallback;
import com.brarevik.layacoursedownload.listener.LogCallback;
import com.brarevik.layacoursedownload.log.LoggerWriter;
import com.brarevik.layacoursedownload.manager.DownLoadManager;
import com.brarevik.layacoursedownload.manager.OkDownLoadManager;
import com.liulishuo.okdownload.DownloadTask;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OkListTask extends BaseListTask {

  private static final String TAG = "OkListTask";
  /**
   * Progress is split into a download band of 0–70 and an unzip band of 70–100.
   */
  private static final int PROGRESS_TOTAL = 100;
  private static final int PROGRESS_DOWNLOAD_PART = 70;
  private static final int PROGRESS_UNZIP_PART = PROGRESS_TOTAL - PROGRESS_DOWNLOAD_PART;

  /**
   * Holds the unzip pipeline; once cancel disposes it, RxJava disposes anything added later as
   * soon as it is added.
   */
  private final CompositeDisposable mDisposable = new CompositeDisposable();

  public OkListTask(
      ResourceType resourceType,
      String courseId,
      String userId,
      DownloadCallback callback,
      CourseCallback courseCallback,
      LogCallback logCallback) {
    super(resourceType, courseId, userId, callback, courseCallback, logCallback);
  }

  @Override
  public void initUnzipper() {
    // The base class calls this only while unzipper is null, so one instance serves the whole
    // list.
    unzipper = new ZIPThreadByAnt();
  }

  @Override
  public void reportError(DownloadErrorType errorType, Action action, Throwable throwable) {
    // The error type only chooses the log message; every error reaches onFailed with the type and
    // throwable.
    if (DownloadErrorType.ZIP == errorType) {
      LoggerWriter.e(TAG, "解压失败", throwable);
    } else {
      LoggerWriter.e(TAG, "下载完全失败", throwable);
    }

    if (downloadCallback != null) {
      LoggerWriter.e(TAG, "下载失败的通知回调");
      downloadCallback.onFailed(resourceType, errorType, throwable);
    }
  }

  @Override
  public void cancel() {
    // The guard makes repeated calls harmless, so onCancel fires at most once, and never after a
    // success has set cancelled.
    if (!cancelled) {
      cancelled = true;
      // cancelAll is called on the manager reached through the DownLoadManager instance; nothing
      // here limits it to this list's actions.
      DownLoadManager.getInstance().getDownloadManager().cancelAll();

      mDisposable.dispose();
      mDisposable.clear();

      if (null != downloadCallback) {
        downloadCallback.onCancel();
      }
    }
  }

  @Override
  public void startDownload() {
    if (isCancel()) return;
    if (actions.size() == 0) {
      return;
    }
    // handleActionUrl stops at the first bad action and reports it through one of the three error
    // callbacks; onComplete runs only when every action passed.
    handleActionUrl(
        new HandleActionListener() {
          @Override
          public void onUrlError(Action action) {
            reportError(
                DownloadErrorType.URL_ERROR,
                action,
                new Exception("下载链接格式异常"));
          }

          @Override
          public void onUrlEmpty(Action action) {
            reportError(DownloadErrorType.INIT, action, new Exception("下载链接空异常"));
          }

          @Override
          public void onDownloadDirNotFound(Action action) {
            reportError(DownloadErrorType.INIT, action, new Exception("下载目录不存在"));
          }

          @Override
          public void onComplete( List<String> urls, String downloadPath) {
            currentDownSize = 0l;
            // Each url gets an equal integer share of the download band, e.g. 3 urls give 70 / 3 =
            // 23 each. urls is non-empty here because actions was non-empty and every action
            // passed.
            final int partProgress = PROGRESS_DOWNLOAD_PART / urls.size();
            LoggerWriter.w(TAG, "currentDownSize is " + currentDownSize);
            DownLoadManager.getInstance()
                .getDownloadManager()
                .load(
                    urls,
                    actions,
                    downloadPath,
                    new BaseProgressCallBack<List<DownloadTask>>() {

                      @Override
                      public void onSuccess(final List<DownloadTask> taskList) {
                        // An empty task list ends the run silently, with neither a success nor a
                        // failure callback.
                        if (taskList == null || taskList.size() == 0) {
                          LoggerWriter.i(TAG, "下载成功，taskList 大小为空");
                          return;
                        }
                        LoggerWriter.i(TAG, "下载成功了,这里可以判断可不可以解压缩了");
                        getZipCounts(
                            taskList,
                            new ZipCountListener() {
                              @Override
                              public void onCountFinish(int zipCount) {
                                // zipCount is at least 1 here, because getZipCounts calls
                                // noNeedZip when it is 0; e.g. 2 archives give 30 / 2 = 15 points
                                // each.
                                final int partProgress = PROGRESS_UNZIP_PART / zipCount;
                                // Reset so the unzip band starts from its first share even if this
                                // runs again.
                                unzippedCount = 0;
                                //解压
                                Disposable disposable =
                                    Observable.fromIterable(taskList)
                                        .flatMap(
                                            task -> {
                                              // The manager is expected to have stored the Action
                                              // as this task's tag under KEY_TASK_DATA.
                                              final Action action = (Action) task.getTag(OkDownLoadManager.KEY_TASK_DATA);
                                              File file = task.getFile();
                                              // A missing file is reported as RESOURCE, and the
                                              // emitted error then reaches the subscriber's error
                                              // handler as well, which reports it again as ZIP.
                                              if (file == null) {
                                                LoggerWriter.i(
                                                    TAG, " 找不到本地的解压缩资源了:file == null");
                                                reportError(
                                                    DownloadErrorType.RESOURCE,
                                                    action,
                                                    new Exception("找不到本地的解压缩资源了"));
                                                return Observable.error(
                                                    new Exception("找不到本地的解压缩资源了"));
                                              }
                                              // From here on, getDownloadDir names the downloaded
                                              // file itself, which is the path the delete step
                                              // later removes.
                                              action.setDownloadDir(file.getAbsolutePath());

                                              // Only actions flagged for zip are unpacked and
                                              // counted, while zipCount counted paths containing
                                              // ".zip", so the two counts can differ.
                                              if (unzipper != null && action.getUseZip()) {
                                                String path = action.getTagetDir();
                                                FileUtils.createOrExistsDir(path);
                                                unzipper.unCompress(
                                                    file.getAbsolutePath(),
                                                    path,
                                                    percent -> {
                                                      // With partProgress 15, one archive already unpacked
                                                      // and percent 40, this gives 15 + 6 = 21, and adding
                                                      // the download band gives 91.
                                                      int progress =
                                                          (int)
                                                              ((unzippedCount * partProgress)
                                                                  + (partProgress
                                                                      * (percent / 100.f)));
                                                      progress += PROGRESS_DOWNLOAD_PART;
                                                      updateProgress(
                                                          action, DownloadErrorType.ZIP, progress);
                                                    });
                                                // Moves the base offset so the next archive's
                                                // progress begins after this one's share.
                                                unzippedCount++;
                                                LoggerWriter.i(
                                                    TAG,
                                                    " 解压成功:"
                                                        + path
                                                        + ",zipFile path:"
                                                        + action.getDownloadDir());
                                              }
                                              // Actions that are not unzipped pass through
                                              // unchanged so every task still reaches the success
                                              // step.
                                              return Observable.just(action);
                                            })
                                        .toList()
                                        .flatMap(
                                            actions -> {
                                              // Runs once, after every task has been processed: it
                                              // removes archives flagged for deletion and notifies
                                              // each action's success.
                                              for (Action action : actions) {
                                                if (action.isFinish2DeleteCache()) {
                                                  LoggerWriter.i(
                                                      TAG,
                                                      " 下载.解压成功，删除压缩包:"
                                                          + action.getDownloadDir());
                                                  // Deletes the downloaded file recorded at the
                                                  // setDownloadDir step, not the unpacked target
                                                  // directory.
                                                  FileUtils.delete(action.getDownloadDir());
                                                }
                                                if (courseCallback != null) {
                                                  courseCallback.downloadCourseSuccess(
                                                      action, resourceType);
                                                }
                                              }
                                              return Single.just(actions);
                                            })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                            value -> {
                                              // Marking the task cancelled on success makes later
                                              // startAllList and cancel calls do nothing.
                                              cancelled = true;
                                              if (downloadCallback != null) {
                                                LoggerWriter.i(TAG, "下载.全部解压成功");
                                                downloadCallback.onSuccess(resourceType);
                                              }
                                            },
                                            error -> {
                                              LoggerWriter.e(TAG, " 解压异常:", error);
                                              // Any error in the pipeline, including the
                                              // missing-file case, is reported as ZIP with no
                                              // action.
                                              reportError(DownloadErrorType.ZIP, null, error);
                                            });
                                // Registered so that cancel can stop a pipeline that is still
                                // running.
                                mDisposable.add(disposable);
                              }

                              @Override
                              public void noNeedZip() {
                                LoggerWriter.i(TAG, " 下载的文件无需解压缩");
                                // Without archives, success is immediate: each action is reported
                                // to courseCallback, then the list to downloadCallback.
                                cancelled = true;
                                for (DownloadTask task : taskList) {
                                  final Action action = (Action) task.getTag(OkDownLoadManager.KEY_TASK_DATA);
                                  if (courseCallback != null) {
                                    courseCallback.downloadCourseSuccess(action, resourceType);
                                  }
                                }
                                if (downloadCallback != null) {
                                  LoggerWriter.i(TAG, "下载全部成功");
                                  downloadCallback.onSuccess(resourceType);
                                }
                              }
                            });
                      }

                      @Override
                      public void onStatistics(
                          Action action,
                          long currentFileNumber,
                          long totalFileNumber,
                          long currentSize,
                          String formatSpeed) {
                        if (downloadCallback != null) {
                          downloadCallback.onStatistics(
                              action,
                              currentFileNumber,
                              totalFileNumber,
                              currentSize,
                              formatSpeed);
                        }
                      }

                      @Override
                      public void onProgress(Object tag, long currentOffset, long totalLength) {
                        // The tag is this file's Action; storing it in currentAction lets
                        // getDownloadProgress read its position.
                        Action action = (Action) tag;
                        currentAction = action;
                        int progress =
                            getDownloadProgress(currentOffset, totalLength, partProgress);

                        updateProgress(action, DownloadErrorType.DOWNLOAD, progress);
                      }

                      @Override
                      public void onError(Throwable e, Object tag) {
                        LoggerWriter.e("OkListTask", "下载异常:" + e.getMessage());
                        Action action = (Action) tag;
                        // Only the message is passed on; the original exception's type and stack
                        // trace are not kept.
                        reportError(DownloadErrorType.DOWNLOAD, action, new Exception(e.getMessage()));
                      }

                      @Override
                      public void onFileDownCompleted(File file, Object tag) {

                        Action action = (Action) tag;
                        // Each file is checked as soon as it finishes, before the whole batch
                        // succeeds.
                        verifyFileMd5(
                            file,
                            action,
                            new VerifyMd5Listener() {

                              @Override
                              public void onMd5Error(Action action, File file) {
                                // A mismatch stops the downloads and either moves or deletes the
                                // file in handleMd5Error.
                                handleMd5Error(file, action);
                              }

                              @Override
                              public void onMd5Match(Action action) {
                                LoggerWriter.i(
                                    TAG, String.format("下载  %sMD5 onMd5Match", action.url));
                              }

                              @Override
                              public void onMd5Empty(Action action) {
                                // A missing expected digest is only logged; the file is kept as if
                                // it had matched.
                                LoggerWriter.e(
                                    TAG, String.format("下载 %sMD5 数值为空", action.url));
                              }
                            });
                      }
                    });
          }
        });
  }

  private String setDownloadPath(String downloadPath, Action action) {
    // Once downloadPath is non-empty it is kept, so the first non-empty action directory becomes
    // the path for the whole batch.
    return TextUtils.isEmpty(downloadPath) ? action.getDownloadDir() : downloadPath;
  }

  private boolean prepareDownloadDir(Action action) {
    // True when the directory already exists or was just created.
    return FileUtils.createOrExistsDir(action.getDownloadDir());
  }

  private boolean isUrl(String url) {
    // Only the prefix is tested; the rest of the url is not parsed.
    return url.startsWith("http") || url.startsWith("https");
  }

  private boolean isActionUrlEmpty(Action action) {
    return TextUtils.isEmpty(action.url);
  }

  private void handleActionUrl(HandleActionListener listener) {
    String downloadPath = "";
    List<String> urls = new ArrayList<>();
    // Validation and position numbering happen in one pass, so positions match the order in the
    // actions list and the urls list.
    for (int i = 0; i < actions.size(); i++) {
      Action action = actions.get(i);

      if (isActionUrlEmpty(action)) {
        LoggerWriter.e(TAG, " url null");
        listener.onUrlEmpty(action);
        return;
      }

      if (!isUrl(action.url)) {
        LoggerWriter.e(TAG, " url 不合法: " + action.url);
        listener.onUrlError(action);
        return;
      }

      if (!prepareDownloadDir(action)) {
        LoggerWriter.e(TAG, " 文件夹创建失败:" + action.getDownloadDir());
        listener.onDownloadDirNotFound(action);
        return;
      }

      downloadPath = setDownloadPath(downloadPath, action);

      // The index becomes the action's position, which getDownloadProgress uses to offset this
      // file's share of the download band.
      action.setPosition(i);
      urls.add(action.url);
    }

    // Called only when no action failed, with urls in the same order as actions.
    listener.onComplete(urls, downloadPath);
  }

  /**
   * Callbacks for handleActionUrl: exactly one is called per run, either one of the three errors
   * or onComplete.
   */
  public interface HandleActionListener {
    void onUrlError(Action action);

    void onUrlEmpty(Action action);

    void onDownloadDirNotFound(Action action);

    void onComplete( List<String> urls, String downloadPath);
  }

  private void handleMd5Error(File file, Action action) {

    // The cache path is the action's download directory joined with its cache name.
    String path = action.getDownloadDir() + File.separator + action.getCacheName();
    LoggerWriter.e(TAG, String.format("下载 %s校验md5不通过", path));
    // One bad digest cancels all downloads through the manager, so the rest of the batch stops
    // too.
    DownLoadManager.getInstance().getDownloadManager().cancelAll();

    // For urls containing "playback_", the file is moved to the cache path instead of being
    // deleted.
    if (StringUtils.null2Length0(action.url).contains("playback_")
        && path.contains(File.separator)) {
      FileUtils.move(file.getAbsolutePath(), path);
    } else {
      deleteDownloadFileAndCache(file, action);
    }
  }

  /**
   * Removes both the cache path and the received file; a failed delete is only logged and does not
   * raise an error.
   */
  private void deleteDownloadFileAndCache(File file, Action action) {
    String path = action.getDownloadDir() + File.separator + action.getCacheName();
    LoggerWriter.e(TAG, " 任务数据:" + action.toString());

    LoggerWriter.e(TAG, " MD5错误, 删除下载缓存文件path:" + path + " exists:" + new File(path).exists());

    if (!FileUtils.delete(path)) {
      LoggerWriter.e(TAG, " 删除下载缓存文件失败path:" + path);
    }
    LoggerWriter.e(
        TAG, " MD5错误,删除下载缓存文件file:" + file.getAbsolutePath() + " exists:" + file.exists());
    if (!FileUtils.delete(file)) {
      LoggerWriter.e(TAG, " 删除下载缓存文件失败file:" + file.getAbsolutePath());
    } else {
      LoggerWriter.i(TAG, " 删除下载缓存文件成功file:" + file.getAbsolutePath());
    }
  }

  /**
   * Outcomes of verifyFileMd5; exactly one of them is called for each file.
   */
  public interface VerifyMd5Listener {
    void onMd5Match(Action action);

    void onMd5Error(Action action, File file);

    void onMd5Empty(Action action);
  }

  private void verifyFileMd5(File file, Action action, VerifyMd5Listener listener) {

    // An empty expected digest skips the check entirely.
    if (StringUtils.isEmpty(action.getMd5())) {
      listener.onMd5Empty(action);
      return;
    }
    // When the preference "is_open_ssl_socket_factory" is true, the comparison is skipped and the
    // file counts as a match.
    if (!SPUtils.getInstance().getBoolean("is_open_ssl_socket_factory", false)) {
      if (!checkMd5(action, file)) {
        listener.onMd5Error(action, file);
        return;
      }
    }
    listener.onMd5Match(action);
  }

  /**
   * The count decides the path: 0 means noNeedZip, and any other count goes to onCountFinish.
   */
  private void getZipCounts(List<DownloadTask> taskList, ZipCountListener listener) {
    int zipCount = 0;
    for (DownloadTask task : taskList) {
      // A file counts as an archive if ".zip" appears anywhere in its path, whatever the action's
      // zip flag says.
      if (task.getFile() != null && task.getFile().getAbsolutePath().contains(".zip")) {
        zipCount++;
      }
    }
    if (zipCount == 0) {
      listener.noNeedZip();
    } else {
      listener.onCountFinish(zipCount);
    }
  }

  /**
   * For example, position 1, a share of 23 and 50 of 100 bytes give 23 + 11.5, cast to 34. If
   * totalLength is 0, the float division gives NaN, which casts to 0, or infinity, which the cap
   * turns into 70.
   */
  private int getDownloadProgress(long currentOffset, long totalLength, int progressPartSize) {
    final int partProgress =
        (int) ((currentAction.getPosition() * progressPartSize)
            + (progressPartSize * ((currentOffset * 1.0f) / totalLength)));
    return Math.min(partProgress, PROGRESS_DOWNLOAD_PART);
  }

  /**
   * Turns the raw progress into the single overall figure and calls onProgress only when that
   * figure rises.
   */
  public void updateProgress(
      Action action, DownloadErrorType downloadErrorType, int progress) {
    // Without a download callback nothing is stored, so totalProgress stays unchanged.
    if (downloadCallback != null) {
      long oldTotalProgress = totalProgress;
      boolean needCallback = false;
      if (action != null) {
        // For zip actions, download values are capped at 70 and unzip values are held between 70
        // and 100; other types change nothing.
        if (action.getUseZip()) {
          if (downloadErrorType == DownloadErrorType.DOWNLOAD) {
            totalProgress = Math.min(progress, PROGRESS_DOWNLOAD_PART);
            needCallback = true;
          } else if (downloadErrorType == DownloadErrorType.ZIP) {
            totalProgress = Math.max(progress, PROGRESS_DOWNLOAD_PART);
            totalProgress = Math.min(totalProgress, PROGRESS_TOTAL);
            needCallback = true;
          }
        } else {
          // Non-zip actions may use the whole range, but values coming from getDownloadProgress
          // are already capped at 70.
          totalProgress = Math.min(progress, PROGRESS_TOTAL);
          needCallback = true;
        }
        // totalProgress is assigned even when the new value is lower, so a later rise is compared
        // against that lowered value and may be reported again.
        if (needCallback && oldTotalProgress < totalProgress) {
          LoggerWriter.w(
              TAG,
              String.format(
                  "下载进度：%d, type: %s, oldTotalProgress: %d, totalProgress: %d",
                  progress, downloadErrorType, oldTotalProgress, totalProgress));
          downloadCallback.onProgress(resourceType, action.getResourceId(), totalProgress);
        }
      }
    }
  }

  /**
   * Result of getZipCounts: exactly one method is called, and count is always greater than zero.
   */
  public interface ZipCountListener {
    void onCountFinish(int count);

    void noNeedZip();
  }
}
