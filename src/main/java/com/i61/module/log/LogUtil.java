/*
 * Static logging facade with the same routing as DLLog, plus dd and vv, which write straight to
 * android.util.Log in debug mode. Each call asks LogManager whether debug mode is on. If so, the
 * message goes to this class's own LoggerPrinter. If not, warn, error and info calls are written
 * to Mars xlog with the caller location and uploaded via AliyunLogUploadUtils, verbose calls are
 * only uploaded, and debug calls are dropped. Tags combine LogManager's tag with a sub-tag, and
 * null or empty messages become "". Because android.util.Log is imported, every Mars call is
 * written fully qualified.
 */
package com.i61.module.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.i61.module.log.format.LogAdapter;
import com.i61.module.log.format.LoggerPrinter;
import com.i61.module.log.format.Printer;
import com.i61.module.log.format.Utils;
import com.i61.module.log.utils.AliyunLogUploadUtils;

@SuppressWarnings("unused")
public class LogUtil {

  /**
   * 默认 tag "dtLog"
   */
  public static String defaultTag = "dtLog";

  /**
   * Separate from DLLog's printer, so adapters added through LogUtil.addLogAdapter do not affect
   * DLLog output.
   */
  private static final Printer printer = new LoggerPrinter();

  private LogUtil() {
  }

  /********************************************** 增加适配器 **************************************************/

  /**
   * Adds a log adapter.
   *
   * @param adapter A log adapter which prints out log with some pretty format
   */
  public static void addLogAdapter(@NonNull LogAdapter adapter) {
    // Null adapters are rejected by Utils.checkNotNull before reaching the printer.
    printer.addAdapter(Utils.checkNotNull(adapter));
  }

  /********************************************** debug **************************************************/

  /**
   * 设置方法调用类和方法所在的行
   */
  private static String generateMsg(String msg) {
    // Produces text such as "[com.app.Foo.bar(Foo.java:42)]:msg"; if no frame is found the message
    // comes back unchanged.
    StackTraceElement element = getStackTraceElement();
    if (element == null) {
      return msg;
    }
    StringBuilder sb = new StringBuilder();
    sb.append("[").append(element).append("]").append(":").append(msg);
    return sb.toString();
  }

  private static StackTraceElement getStackTraceElement() {
    // On Android frames 0 and 1 belong to getStackTrace, then come this method, generateMsg and
    // the public LogUtil method, so index 5 is LogUtil's caller; an extra helper between an entry
    // point and generateMsg would shift it.
    StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
    // Fewer than six frames means there is no caller frame, so null is returned.
    if (stacks == null || stacks.length < 6) {
      return null;
    }
    return stacks[5];
  }

  public static void debug(String message) {
    // Debug-level messages exist only in debug mode; in release they are neither written to xlog
    // nor uploaded.
    if (LogManager.getInstance().isDebug()) {
      String tag = getTag("");
      String msg = getMsg(message);
      printer.t(tag).d(msg, null);
    }
  }

  public static void debug(String subTag, String message) {
    if (LogManager.getInstance().isDebug()) {
      String tag = getTag(subTag);
      String msg = getMsg(message);
      printer.t(tag).d(msg, null);
    }
  }

  public static void d(String message) {
    if (LogManager.getInstance().isDebug()) {
      String tag = getTag("");
      String msg = getMsg(message);
      printer.t(tag).d(msg, null);
    }
  }

  public static void d(String subTag, String message) {
    if (LogManager.getInstance().isDebug()) {
      String tag = getTag(subTag);
      String msg = getMsg(message);
      printer.t(tag).d(msg, null);
    }
  }

  // 直接输出到 Android 系统日志
  public static void dd(String subTag, String message) {
    if (LogManager.getInstance().isDebug()) {
      // Bypasses the printer and its adapters; the tag and message still go through getTag and
      // getMsg.
      Log.d(getTag(subTag), getMsg(message));
    }
  }

  public static void verbose(String message) {
    // In release mode verbose text goes only to SLS, using the caller's message before the
    // null-to-"" step.
    String tag = getTag("");
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).v(msg, null);
    } else {
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "verbose");
    }
  }

  public static void verbose(String subTag, String message) {
    String tag = getTag(subTag);
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).v(msg, null);
    } else {
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "verbose");
    }
  }

  public static void v(String message) {
    // v uploads the normalised msg, so a null message reaches SLS as "".
    String tag = getTag("");
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).v(msg, null);
    } else {
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, msg, "verbose");
    }
  }

  public static void v(String subTag, String message) {
    String tag = getTag(subTag);
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).v(msg, null);
    } else {
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, msg, "verbose");
    }
  }

  // 直接输出到 Android 系统日志
  public static void vv(String subTag, String message) {
    if (LogManager.getInstance().isDebug()) {
      // Runs only in debug mode; release builds drop the message with no xlog write or upload.
      Log.v(getTag(subTag), getMsg(message));
    }
  }

  /********************************************** error **************************************************/

  public static void error(String message) {
    String tag = getTag("");
    // The xlog line gets the caller-location prefix while SLS receives the bare msg at level
    // "error"; xlog is written before the upload.
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).e(msg, null);
    } else {
      com.tencent.mars.xlog.Log.e(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, msg, "error");
    }
  }

  public static void error(String subTag, String message) {
    String tag = getTag(subTag);
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).e(msg, null);
    } else {
      com.tencent.mars.xlog.Log.e(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, msg, "error");
    }
  }

  public static void e(String message) {
    // Uploads the original message, so a null goes to uploadLogToSls unchanged.
    String tag = getTag("");
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).e(msg, null);
    } else {
      com.tencent.mars.xlog.Log.e(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "error");
    }
  }

  public static void e(String subTag, String message) {
    String tag = getTag(subTag);
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).e(msg, null);
    } else {
      com.tencent.mars.xlog.Log.e(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "error");
    }
  }

  /********************************************** warn **************************************************/

  public static void warn(String message) {
    // Warnings use the level string "warning" for SLS.
    String tag = getTag("");
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).w(msg, null);
    } else {
      com.tencent.mars.xlog.Log.w(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "warning");
    }
  }

  public static void warn(String subTag, String message) {
    String tag = getTag(subTag);
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).w(msg, null);
    } else {
      com.tencent.mars.xlog.Log.w(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "warning");
    }
  }

  public static void w(String message) {
    String tag = getTag("");
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).w(msg, null);
    } else {
      com.tencent.mars.xlog.Log.w(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "warning");
    }
  }

  public static void w(String subTag, String message) {
    String tag = getTag(subTag);
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).w(msg, null);
    } else {
      com.tencent.mars.xlog.Log.w(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "warning");
    }
  }

  /********************************************** info **************************************************/

  public static void info(String subTag, String message) {
    // Example: LogManager tag "App" and subTag "Pay" give tag "App-Pay" on both xlog and SLS, with
    // level "info".
    String tag = getTag(subTag);
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).i(msg, null);
    } else {
      com.tencent.mars.xlog.Log.i(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "info");
    }
  }

  public static void info(String message) {
    String tag = getTag("");
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).i(msg, null);
    } else {
      com.tencent.mars.xlog.Log.i(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "info");
    }
  }

  public static void i(String subTag, String message) {
    String tag = getTag(subTag);
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).i(msg, null);
    } else {
      com.tencent.mars.xlog.Log.i(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "info");
    }
  }

  public static void i(String message) {
    String tag = getTag("");
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).i(msg, null);
    } else {
      com.tencent.mars.xlog.Log.i(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "info");
    }
  }

  /**
   * 保留 Json 、 XML 原始格式
   *
   * @param json   Json 字符串
   * @param subTag 要输出的 Tag
   */
  public static void json(@Nullable String subTag, @Nullable String json) {
    // Printed only in debug mode; null or empty JSON becomes "".
    if (LogManager.getInstance().isDebug()) {
      printer.t(getTag(subTag)).json(getMsg(json));
    }
  }

  /**
   * 保留 Json 、 XML 原始格式
   *
   * @param xml Xml 字符串
   */
  public static void xml(@Nullable String xml) {
    // Printed in every mode without setting a tag or normalising the string.
    printer.xml(xml);
  }

  /********************************************** Mars UseCase **************************************************/

  public static void log(@Nullable String msg) {
    // Written to xlog at info level whatever the debug flag, without caller location.
    com.tencent.mars.xlog.Log.i(getTag(""), getMsg(msg));
  }

  public static void log(@Nullable String subTag, @Nullable String msg) {
    com.tencent.mars.xlog.Log.i(getTag(subTag), getMsg(msg));
  }

  public static void f(String subTag, String msg) {
    // Uses subTag as given instead of getTag; generateMsg is called at the same depth as
    // elsewhere, so the location is f's caller.
    com.tencent.mars.xlog.Log.f(subTag, generateMsg(msg));
  }

  /********************************************** private methods **************************************************/

  private static String getTag(String subTag) {
    // Examples: tag "App" plus subTag "Net" gives "App-Net"; subTag "" or "App" gives "App-dtLog";
    // no LogManager tag gives "dtLog" and drops the subTag.
    String tag = LogManager.getInstance().getTag();
    if (!TextUtils.isEmpty(tag)) {
      if (!TextUtils.isEmpty(subTag)) {
        if (!TextUtils.equals(tag, subTag)) {
          tag = tag + "-" + subTag;
        } else {
          tag = tag + "-" + defaultTag;
        }
      } else {
        tag = tag + "-" + defaultTag;
      }
    } else {
      tag = defaultTag;
    }
    return tag;
  }

  private static String getMsg(String msg) {
    // Only null and "" are swapped; whitespace-only text is kept as is.
    if (!TextUtils.isEmpty(msg)) {
      return msg;
    } else {
      return "";
    }
  }
}
