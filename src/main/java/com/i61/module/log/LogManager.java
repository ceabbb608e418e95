/*
 * Process-wide singleton that holds the app-level log tag read by DLLog and LogUtil, and forwards
 * setup, user binding and upload requests to one LogManagerImp. initLog configures the
 * implementation, starts xlog and the crash hook, and in the main process only cleans expired
 * files, checks the log record and fetches the crash tag. The four-argument initLog also connects
 * AliyunLogUploadUtils and, when given an SlsConfig, OneLog.
 */
package com.i61.module.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.i61.dlaliyunoss.OneLog;
import com.i61.module.log.bean.LogConfig;
import com.i61.module.log.bean.SlsConfig;
import com.i61.module.log.impl.LogManagerImp;
import com.i61.module.log.impl.LogProtocol;
import com.i61.module.log.impl.WrapLogProtocol;
import com.i61.module.log.listener.ILogCallBack;
import com.i61.module.log.utils.AliyunLogUploadUtils;
import com.i61.module.log.utils.ExtraUtil;
import com.tencent.mars.xlog.Log;

public class LogManager {

  /**
   * volatile lets the double-checked locking in getInstance publish a fully constructed instance
   * to other threads.
   */
  private static volatile LogManager logManager;
  private String tag;

  private final LogManagerImp logManagerImp = new LogManagerImp();
  private static String uploadByUser = "用户触发上传";
  private static String uploadByAuto = "自动触发上传";

  public static LogManager getInstance() {
    if (logManager == null) {
      synchronized (LogManager.class) {
        if (logManager == null) {
          logManager = new LogManager();
        }
      }
    }
    return logManager;
  }

  public void bindUser(String userName, String userId, String extraInfo) {
    logManagerImp.bindUser(userName, userId, extraInfo);
  }

  public void initLog(Context context, String logFolderPath, @Nullable LogConfig logConfig) {
    // A missing context or folder path makes the call a silent no-op, leaving xlog and crash
    // handling uninitialised.
    if (context == null || TextUtils.isEmpty(logFolderPath)) {
      return;
    }
    logManagerImp.initConfig(context, logFolderPath, logConfig);

    logManagerImp.initXLog();
    logManagerImp.initCustomCrash();

    boolean isMainProcess = ExtraUtil.isMainProcess(context);
    if (isMainProcess) {
      logManagerImp.clearExpireFiles();
      logManagerImp.checkLogRecord();
      logManagerImp.fetchCrashTag();
    }
  }

  public boolean isDebug() {
    // DLLog and LogUtil consult this on every call to choose between the printer and the xlog/SLS
    // path.
    if (logManagerImp != null) {
      return logManagerImp.isDebug();
    }
    return false;
  }

  public void uploadLog(String logId) {
    // wrapByPush may return null; that null is still passed on to logManagerImp.uploadLog below.
    WrapLogProtocol resultLogProtocol =
            new WrapLogProtocol(logManagerImp.getUserId()).wrapByPush(logId);
    if (resultLogProtocol != null) {
      LogProtocol logProtocol = resultLogProtocol.logProtocol;
      // A pushed request naming a different non-empty user is ignored; an empty userId or a
      // missing protocol lets the upload proceed.
      if (logProtocol != null && !TextUtils.isEmpty(logProtocol.userId)) {
        if (!logProtocol.userId.equals(logManagerImp.getUserId())) {
          return;
        }
      }
    }

    logManagerImp.uploadLog(resultLogProtocol, null);
  }

  public void bindUser(String userId) {
    logManagerImp.bindUser(userId);
  }

  public void uploadLog(ILogCallBack<Void> callBack) {
    WrapLogProtocol resultLogProtocol = new WrapLogProtocol(logManagerImp.getUserId());
    // The default request spans the number of days from getCacheDays and carries the current user
    // id.
    logManagerImp.uploadLog(resultLogProtocol
            .wrapByDefault(logManagerImp.getCacheDays()), callBack);
  }

  public void initLog(Context context, String logFolderPath,
                      @Nullable LogConfig logConfig, @Nullable SlsConfig slsConfig) {
    if (context == null || TextUtils.isEmpty(logFolderPath)) {
      return;
    }
    logManagerImp.initConfig(context, logFolderPath, logConfig);

    logManagerImp.initXLog();
    logManagerImp.initCustomCrash();

    boolean isMainProcess = ExtraUtil.isMainProcess(context);
    if (isMainProcess) {
      logManagerImp.clearExpireFiles();
      logManagerImp.checkLogRecord();
      logManagerImp.fetchCrashTag();
    }

    // Unlike the three-argument initLog, this one wires the SLS uploader to the implementation;
    // with a null slsConfig, OneLog is not initialised and no SLS config is stored.
    AliyunLogUploadUtils.getInstance().init(context, logManagerImp);

    if (slsConfig != null) {
      OneLog.Companion.init(context, slsConfig.isDebug());
      AliyunLogUploadUtils.getInstance().slsConfig = slsConfig;
    }
  }

  /**
   * 必要的退出处理 ！！！
   */
  public void exit() {
    // Closes the Mars xlog appender; call it once when the app shuts down.
    Log.appenderClose();
  }

  public String getTag() {
    return tag;
  }

  /**
   * The tag is read on every DLLog or LogUtil call, so a change applies from the next message;
   * null or "" makes those tags fall back to "dtLog".
   */
  public void setTag(String tag) {
    this.tag = tag;
  }

  public void uploadLogWithReason(String uploadLogReason, ILogCallBack<Void> callBack) {
    logManagerImp.uploadLogWithReason(uploadLogReason, callBack);
  }
}
