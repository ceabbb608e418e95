/*
 * Holds the shared state of one list download: the queued actions, the cancel flag, progress
 * counters, the lazily built unzipper and the three callbacks, while subclasses supply unzipping,
 * error reporting, cancelling and the actual download. Callers queue actions through addWork and
 * then call startAllList, which checks cancellation and emptiness before handing off to
 * startDownload. checkMd5 is a helper for subclasses that compares a finished file's digest with
 * the action's expected value and reports a mismatch through reportError.
 */
package com.brarevik.layacoursedownload.task;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.brarevik.layacoursedownload.Action;
import com.brarevik.layacoursedownload.DownloadErrorType;
import com.brarevik.layacoursedownload.ResourceType;
import com.brarevik.layacoursedownload.listener.CourseCallback;
import com.brarevik.layacoursedownload.listener.DownloadCallback;
import com.brarevik.layacoursedownload.listener.LogCallback;
import com.brarevik.layacoursedownload.log.LoggerWriter;
import com.brarevik.layacoursedownload.util.MD5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 获取列表后, 根据列表数据下载的基类 */
public abstract class BaseListTask {

  public static final String ZIP_TAG = "=";

  public static final String COURSEWARE_UPLOAD_ZIP_KEY = "courseware_upload_zip_key";

  /**
   * The initializer is replaced by the constructor argument, so this holds whatever the caller
   * passed.
   */
  public ResourceType resourceType = ResourceType.COURSES;


  public String courseId;
  public String userId;
  /**
   * Once true, startAllList returns at once; nothing in this class sets it back to false.
   */
  public boolean cancelled;
  public Action currentAction;

  public DownloadCallback downloadCallback;
  public CourseCallback courseCallback;
  public LogCallback logCallback;
  public int totalProgress = 0;
  public long currentDownSize = 0l;
  public long totalSize = 0l;
  public int unzippedCount = 0;
  /**
   * Stays null until an action that uses zip is queued, so a list with no zip actions never builds
   * one.
   */
  public ZIPThreadByAnt unzipper;
  /**
   * Kept in insertion order; subclasses may rely on each action's index in this list.
   */
  public List<Action> actions = new ArrayList<>();

  public BaseListTask(
      ResourceType resourceType,
      String courseId,
      String userId,
      DownloadCallback callback,
      CourseCallback courseCallback,
      LogCallback logCallback) {
    this.resourceType = resourceType;
    this.courseId = courseId;
    this.userId = userId;
    this.downloadCallback = callback;
    this.courseCallback = courseCallback;
    this.logCallback = logCallback;
  }

  /** 初始化 unzipper */
  public abstract void initUnzipper();

  /**
   * 任务结束错误数据上报
   *
   * @param errorType 错误类型
   * @param action 数据
   * @param throwable 异常
   */
  public abstract void reportError(DownloadErrorType errorType, Action action, Throwable throwable);

  /** 取消当前任务 */
  public abstract void cancel();

  /** 开始下载列表 */
  public abstract void startDownload();

  public void addWork(Action action) {
    // Null actions and actions without a url are logged as JSON (or as an empty string for null)
    // and dropped, not queued.
    if (action == null || StringUtils.isEmpty(action.url)) {
      LoggerWriter.w("无法添加任务:" + (action == null ? "" : new Gson().toJson(action)));
      return;
    }
    actions.add(action);
    // Only the first zip action triggers initUnzipper; later ones see a non-null unzipper and skip
    // it.
    if (unzipper == null && action.getUseZip()) {
      initUnzipper();
    }
  }

  /** 原子任务加载完成后就可以开启整组任务了， 参照 actions 下载 */
  public void startAllList(Long total) {
    if (cancelled) return;
    // An empty queue is a setup failure, reported as INIT with a null action, and no download
    // starts.
    if (actions.size() == 0) {
      LoggerWriter.e("没有下载配置资源");
      reportError(DownloadErrorType.INIT, null, new Exception("没有下载配置资源"));
      return;
    }
    // total must not be null, because it is unboxed into the primitive totalSize.
    totalSize = total;
    startDownload();
  }

  public boolean isCancel() {
    return cancelled;
  }

  public void addWork(List<Action> actions) {
    // Each item goes through the single-action addWork, so invalid entries are filtered one by one
    // rather than rejecting the whole list.
    for (Action action : actions) {
      addWork(action);
    }
  }

  /**
   * 校验下载的文件
   *
   * @param download 下载任务
   * @param completeFile 下载完成的文件
   */
  public boolean checkMd5(Action download, File completeFile) {
    String localMd5 = MD5Utils.calculateMD5(completeFile);
    // The case-insensitive compare lets upper- and lower-case hex digests match; getMd5() must be
    // non-null here or this throws.
    boolean checkMd5 = download.getMd5().equalsIgnoreCase(localMd5);
    if (!checkMd5) {
      LoggerWriter.d("okdown action.md5:" + download.getMd5() + " != " + localMd5);
      // A mismatch is reported as ZIP_MD5 with both digests and the file length, then false is
      // returned; the caller decides what to do with the file.
      reportError(
          DownloadErrorType.ZIP_MD5,
          download,
          new Exception(
              "RMD5:"
                  + download.getMd5()
                  + "-LMD5:"
                  + localMd5
                  + " fileSize:"
                  + completeFile.length()));
    }
    return checkMd5;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }
}
