/*
 * Holds the logging module's settings and the user, device and token identity, and drives local
 * log writing through xlog and server calls through LogNetManager. initConfig must run first: it
 * starts the shared-preferences helper that every identity getter and setter reads, and sets the
 * context, paths and cache days that initXLog, clean-up and uploads use. Identity values are kept
 * both in fields and in preferences, so they outlast a restart. Every upload flushes xlog, checks
 * the date range, then hands a request to a chain of two strategy handlers that does the actual
 * work.
 */
package com.i61.module.log.impl;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.i61.module.log.DLLog;
import com.i61.module.log.R;
import com.i61.module.log.bean.ExtraPathConfig;
import com.i61.module.log.bean.LogConfig;
import com.i61.module.log.impl.crash.CrashHelper;
import com.i61.module.log.impl.network.BaseResp;
import com.i61.module.log.impl.network.LogNetManager;
import com.i61.module.log.impl.network.entity.BindUserReq;
import com.i61.module.log.impl.network.entity.CrashTagReq;
import com.i61.module.log.impl.network.entity.CrashTagResp;
import com.i61.module.log.impl.network.entity.LogRecordReq;
import com.i61.module.log.impl.network.entity.NosenitiveReq;
import com.i61.module.log.impl.network.entity.NosensitiveRsp;
import com.i61.module.log.impl.network.entity.UploadLogReq;
import com.i61.module.log.impl.strategy.DirectStrategy;
import com.i61.module.log.impl.strategy.IndirectStrategy;
import com.i61.module.log.impl.strategy.StrategyHandler;
import com.i61.module.log.listener.ILogCallBack;
import com.i61.module.log.utils.AliyunLogUploadUtils;
import com.i61.module.log.utils.ExtraUtil;
import com.i61.module.log.utils.SharedPreferencesUtil;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogManagerImp {

  public static final String TAG = "LogManagerImp";

  static {
    // Runs once when the class loads; the shared C++ runtime is loaded before the library that
    // links against it.
    try {
      System.loadLibrary("c++_shared");
      System.loadLibrary("marsxlog");
    } catch (UnsatisfiedLinkError e) {
      // No native xlog on this platform (e.g. the JVM); the xlog stand-in writes the logs.
      android.util.Log.w(TAG, "marsxlog not loaded: " + e.getMessage());
    }
  }

  /**
   * Read once per instance; it is the root for the default xlog directory.
   */
  private final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
  private final String LOG_NAME_PREFIX = "log";
  private final String KEY_USER_ID = "log_userId";
  private final String KEY_DEVICE_ID = "log_deviceId";
  private final String KEY_DEVICE_TOKEN = "log_deviceToken";
  private final String KEY_SHOULD_UPLOAD_LOG_BY_CRASH = "log_should_upload_log_by_crash";
  /**
   * Set once a bind request is sent and never cleared here, so each instance sends at most one
   * bind, even if that request fails.
   */
  private volatile boolean isBindUser = false;
  private Context context;
  private String xLogPath;
  private String zipLogPath;
  private String cachePath;
  private final int XLOG_DEFAULT_CACHE_DAYS = 10;
  private String appCode;
  private boolean debug = false;
  /**
   * Stays 10 unless initConfig gets a config with a positive cacheDays.
   */
  private int cacheDays = XLOG_DEFAULT_CACHE_DAYS;
  private List<ExtraPathConfig> extraPathConfigs;
  private String userId;
  private String deviceId;
  private volatile String deviceToken;

  /**
   * An empty userId is ignored by setUserId, so the bind still goes ahead with any user id already
   * stored.
   */
  public void bindUser(String userId) {
    setUserId(userId);
    bindUserInternal();
  }

  /**
   * The lock and the flag together make concurrent callers send the request once. It waits, by
   * returning, until a device id and token exist in memory or in preferences; the user id is not
   * checked and may be empty.
   */
  public synchronized void bindUserInternal() {
    if (TextUtils.isEmpty(getDeviceId()) || TextUtils.isEmpty(getDeviceToken())) {
      return;
    }
    if (isBindUser) {
      return;
    }
    isBindUser = true;

    BindUserReq req = new BindUserReq(context, appCode);
    req.userId = getUserId();
    req.deviceToken = getDeviceToken();
    req.deviceId = getDeviceId();
    LogNetManager.getInstance().bindUser(req);
  }

  public void checkLogRecord() {
    // Captured here so the callback uploads for this user, even if the user id changes before the
    // reply.
    String currentUserId = getUserId();
    if (TextUtils.isEmpty(currentUserId)) {
      return;
    }

    LogRecordReq req = new LogRecordReq(context, appCode);
    req.userId = currentUserId;
    req.deviceId = getDeviceId();
    LogNetManager.getInstance()
        .checkLogRecord(
            req,
            new ILogCallBack<BaseResp<List<LogProtocol>>>() {
              @Override
              public void onSuccess(BaseResp<List<LogProtocol>> resp) {
                DLLog.i(TAG, "logRecordResp: " + resp);
                // If the response has no records, wrapByRecord returns null and leaves logProtocol
                // null, so performUpload stops at its null check and nothing is sent.
                WrapLogProtocol wrapLogProtocol = new WrapLogProtocol(currentUserId);
                wrapLogProtocol.wrapByRecord(resp);
                uploadLog(wrapLogProtocol, null);
              }

              @Override
              public void onFailed(int errorCode, String errorMsg) {
                DLLog.e(TAG, "errorCode: " + errorCode + "; errorMsg: " + errorMsg);
              }
            });
  }

  /**
   * The cache and xlog directories use the shared cacheDays; each extra path uses its own
   * cacheDays, and null entries are skipped.
   */
  public void clearExpireFiles() {
    ExtraUtil.clearExpiredFiles(cachePath, cacheDays);
    ExtraUtil.clearExpiredFiles(xLogPath, cacheDays);
    if (extraPathConfigs != null && extraPathConfigs.size() > 0) {
      for (int i = 0; i < extraPathConfigs.size(); i++) {
        ExtraPathConfig extraPathConfig = extraPathConfigs.get(i);
        if (extraPathConfig != null) {
          ExtraUtil.clearExpiredFiles(extraPathConfig.path, extraPathConfig.cacheDays);
        }
      }
    }
  }

  /** 退出时调用，内部会处理XLog的退出 */
  public synchronized void exit() {
    Log.appenderClose();
  }

  public void fetchCrashTag() {
    // The crash flag lives in preferences, so a crash in an earlier run can trigger this check
    // later.
    if (!shouldUploadLogByCrash()) {
      return;
    }

    CrashTagReq req = new CrashTagReq(context, appCode);
    req.userId = getUserId();
    req.deviceId = getDeviceId();
    LogNetManager.getInstance()
        .fetchCrashTag(
            req,
            new ILogCallBack<CrashTagResp>() {
              @Override
              public void onSuccess(CrashTagResp resp) {
                DLLog.i(TAG, "resp: " + resp);
                // Cleared on any successful reply, even when the server disables upload; on
                // failure it stays set, so the next call asks again.
                setShouldUploadLogByCrash(false);
                if (resp == null || !resp.isEnable()) {
                  return;
                }
                uploadLogWithReason(context.getString(R.string.crash_upload_log), null);
              }

              @Override
              public void onFailed(int errorCode, String errorMsg) {
                DLLog.i(TAG, "errorCode: " + errorCode + "; errorMsg: " + errorMsg);
              }
            });
  }

  public void getNosensitiveConfig() {
    NosenitiveReq req = new NosenitiveReq(context);
    req.platform = "Android";
    req.deviceId = getDeviceId();
    req.appCode = appCode;
    LogNetManager.getInstance()
        .getNosensitiveConfig(
            req,
            new ILogCallBack<NosensitiveRsp>() {
              @Override
              public void onSuccess(NosensitiveRsp nosensitiveRsp) {
                DLLog.i(TAG, "resp: " + nosensitiveRsp);
                // The upload helper singleton keeps this reply; a failed call leaves its earlier
                // value in place.
                AliyunLogUploadUtils.getInstance().nosensitiveRsp = nosensitiveRsp;
              }

              @Override
              public void onFailed(int errorCode, String errorMsg) {
                DLLog.i(TAG, "errorCode: " + errorCode + "; errorMsg: " + errorMsg);
              }
            });
  }

  public void initConfig(Context context, String appCode, @Nullable LogConfig logConfig) {
    // Must come first, because the getDeviceId call in getNosensitiveConfig below reads these
    // preferences.
    SharedPreferencesUtil.getInstance().init(context, null);

    // init context
    this.context = context;
    // init appCode
    this.appCode = appCode;
    this.cachePath = context.getFilesDir() + "/log";

    // With no config, debug stays false, cacheDays stays 10 and no extra paths are set.
    if (logConfig == null) {
      xLogPath = SDCARD + "/" + context.getPackageName() + "/log";
      zipLogPath = context.getFilesDir() + "/zipLog";
    } else {
      // init debug
      debug = logConfig.debug;
      // init extraPathConfigs
      extraPathConfigs = logConfig.extraPathConfigs;
      // init cacheDays
      if (logConfig.cacheDays > 0) {
        // Zero or negative values keep the default; for example, 0 keeps 10.
        cacheDays = logConfig.cacheDays;
      }
      // init xLogPath
      if (TextUtils.isEmpty(logConfig.xLogPath)) {
        // The default xlog directory is on external storage under the package name; the zip
        // directory defaults to internal storage.
        xLogPath = SDCARD + "/" + context.getPackageName() + "/log";
      } else {
        xLogPath = logConfig.xLogPath;
      }
      // init zipLogPath
      if (TextUtils.isEmpty(logConfig.zipLogPath)) {
        zipLogPath = context.getFilesDir() + "/zipLog";
      } else {
        zipLogPath = logConfig.zipLogPath;
      }
    }

    getNosensitiveConfig();
  }

  /**
   * Needs initConfig first for xLogPath, cachePath, cacheDays and debug. The file name prefix is
   * the process name when one is returned, otherwise "log".
   */
  public void initXLog() {
    String processName = ExtraUtil.wrapProcessName(context);
    Xlog.XLogConfig xLogConfig = new Xlog.XLogConfig();
    xLogConfig.mode = 0; // 异步模式
    xLogConfig.logdir = xLogPath; // 日志保存地址
    xLogConfig.nameprefix = TextUtils.isEmpty(processName) ? LOG_NAME_PREFIX : processName;
    xLogConfig.pubkey = ""; // 文件加密相关，不用设置
    xLogConfig.compressmode = 0; // 文件压缩方式
    xLogConfig.compresslevel = 0; // 文件压缩等级
    xLogConfig.cachedir = cachePath; // 缓存文件夹地址
    xLogConfig.cachedays = cacheDays; // 缓存日志天数
    // Debug builds log more levels and also echo them to the console; release builds use the
    // higher level value and no console output.
    if (debug) {
      xLogConfig.level = 0; // 打印的日志等级
      Xlog.setConsoleLogOpen(true);
    } else {
      xLogConfig.level = 2; // 打印的日志等级
      Xlog.setConsoleLogOpen(false);
    }
    // 开启Xlog
    Xlog.appenderOpen(xLogConfig);
    // Set after appenderOpen, so Log calls reach an appender that is already open.
    Log.setLogImp(new Xlog());
  }

  private String getDeviceToken() {
    // Falls back to preferences when the field is empty, so a value set in an earlier run still
    // counts.
    return TextUtils.isEmpty(deviceToken)
        ? SharedPreferencesUtil.getInstance().getString(KEY_DEVICE_TOKEN)
        : deviceToken;
  }

  public int getCacheDays() {
    return cacheDays;
  }

  public String getDeviceId() {
    return TextUtils.isEmpty(deviceId)
        ? SharedPreferencesUtil.getInstance().getString(KEY_DEVICE_ID)
        : deviceId;
  }

  public void setDeviceId(String deviceId) {
    // Empty input is ignored, so a stored id cannot be cleared through this setter; the same holds
    // for the token and user setters.
    if (TextUtils.isEmpty(deviceId)) {
      return;
    }
    this.deviceId = deviceId;
    SharedPreferencesUtil.getInstance().putString(KEY_DEVICE_ID, deviceId);
  }

  public void setDeviceToken(String deviceToken) {
    if (TextUtils.isEmpty(deviceToken)) {
      return;
    }
    this.deviceToken = deviceToken;
    SharedPreferencesUtil.getInstance().putString(KEY_DEVICE_TOKEN, deviceToken);
  }

  public String getUserId() {
    return TextUtils.isEmpty(userId)
        ? SharedPreferencesUtil.getInstance().getString(KEY_USER_ID)
        : userId;
  }

  public void setUserId(String userId) {
    if (TextUtils.isEmpty(userId)) {
      return;
    }
    this.userId = userId;
    SharedPreferencesUtil.getInstance().putString(KEY_USER_ID, userId);
  }

  public void initCustomCrash() {
    // init custom crash
    CrashHelper.getInstance().init(this);
  }

  public boolean isDebug() {
    return debug;
  }

  private synchronized void flushLog() {
    // 将缓存数据全部写入日志文件
    Log.appenderFlush(true);
  }

  /**
   * Returns null when no extra paths are configured; otherwise returns the paths of the non-null
   * entries, which may be an empty list.
   */
  private List<String> getExtraPaths() {
    if (extraPathConfigs == null) {
      return null;
    }
    List<String> result = new ArrayList<>();
    for (int i = 0; i < extraPathConfigs.size(); i++) {
      ExtraPathConfig config = extraPathConfigs.get(i);
      if (config != null) {
        result.add(config.path);
      }
    }
    return result;
  }

  private void performUpload(WrapLogProtocol wrapLogProtocol, @Nullable ILogCallBack callBack) {
    LogProtocol logProtocol = wrapLogProtocol.logProtocol;
    if (logProtocol == null) {
      return;
    }
    // Both ends of the range must pass the date check; otherwise nothing is uploaded and no
    // callback is called.
    if (!(ExtraUtil.validDate(logProtocol.logDateStart)
        && ExtraUtil.validDate(logProtocol.logDateEnd))) {
      DLLog.w(TAG, "date format error");
      return;
    }

    // IndirectStrategy heads the chain and DirectStrategy is its next handler; the protocol's
    // directStrategy flag is handed to the head below.
    StrategyHandler strategyHandler =
        new IndirectStrategy(logProtocol.logDateStart, logProtocol.logDateEnd, zipLogPath);
    strategyHandler.setNextHandler(
        new DirectStrategy(
            logProtocol.logDateStart,
            logProtocol.logDateEnd,
            zipLogPath,
            xLogPath,
            cachePath,
            getExtraPaths()));
    UploadLogReq req = new UploadLogReq(context, appCode);
    req.userId = wrapLogProtocol.userId;
    req.deviceId = getDeviceId();
    req.logDateStart = logProtocol.logDateStart;
    req.logDateEnd = logProtocol.logDateEnd;
    req.uploadReason = wrapLogProtocol.uploadReason;
    int[] notifyRecordIdArray = logProtocol.notifyRecordIdArray;
    if (notifyRecordIdArray != null && notifyRecordIdArray.length > 0) {
      // Arrays.toString gives "[3, 7, 12]"; dropping the first and last characters sends "3, 7,
      // 12".
      String arrayStr = Arrays.toString(notifyRecordIdArray);
      req.notifyRecordIdArray = arrayStr.substring(1, arrayStr.length() - 1);
    }
    strategyHandler.performProcess(wrapLogProtocol.directStrategy, req, callBack);
  }

  public void setShouldUploadLogByCrash(boolean should) {
    SharedPreferencesUtil.getInstance().putBoolean(KEY_SHOULD_UPLOAD_LOG_BY_CRASH, should);
  }

  public boolean shouldUploadLogByCrash() {
    // Reads the flag that setShouldUploadLogByCrash stores and fetchCrashTag clears.
    return SharedPreferencesUtil.getInstance().getBoolean(KEY_SHOULD_UPLOAD_LOG_BY_CRASH);
  }

  /** 上传日志 */
  public void uploadLog(@NonNull WrapLogProtocol wrapLogProtocol, @Nullable ILogCallBack callBack) {
    // Guards callers that pass null despite the annotation. The flush comes first so the newest
    // entries are included.
    if (wrapLogProtocol == null) {
      return;
    }

    flushLog();
    performUpload(wrapLogProtocol, callBack);
  }

  /** 以指定原因上传默认时间段内的日志 */
  public void uploadLogWithReason(String reason, ILogCallBack<Void> callBack) {
    // wrap default log protocol
    WrapLogProtocol wrapLogProtocol = new WrapLogProtocol(getUserId());
    // The window runs from cacheDays days back up to today; an empty reason keeps the default
    // reason set here.
    wrapLogProtocol.wrapByDefault(getCacheDays());
    if (!TextUtils.isEmpty(reason)) {
      wrapLogProtocol.uploadReason = reason;
    }

    uploadLog(wrapLogProtocol, callBack);
  }

  /**
   * Each setter skips empty values and keeps the stored ones, so a partial update still lets the
   * bind go ahead once a device id and token exist.
   */
  public void bindUser(String userId, String deviceId, String deviceToken) {
    setUserId(userId);
    setDeviceId(deviceId);
    setDeviceToken(deviceToken);

    bindUserInternal();
  }
}
