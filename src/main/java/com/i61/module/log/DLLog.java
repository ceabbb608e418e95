/*
 * Static logging facade that routes each call by LogManager's debug flag. In debug mode messages
 * go to a shared LoggerPrinter. Otherwise, warn, error and info calls are written to Mars xlog
 * with the caller's class, method and line prefixed, and are also handed to AliyunLogUploadUtils
 * for SLS upload; verbose calls are only uploaded and debug calls are dropped. Every level builds
 * its tag from LogManager's tag plus a sub-tag through getTag, and turns a null or empty message
 * into "" through getMsg. The log, f and xml entry points skip the debug check.
 */
package com.i61.module.log;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.i61.module.log.format.LogAdapter;
import com.i61.module.log.format.LoggerPrinter;
import com.i61.module.log.format.Printer;
import com.i61.module.log.format.Utils;
import com.i61.module.log.utils.AliyunLogUploadUtils;
import com.tencent.mars.xlog.Log;

/**
 * 自定义日志工具：封装 {@link LoggerPrinter}
 */
@SuppressWarnings("unused")
public class DLLog {

  /**
   * 默认 tag "dtLog"
   */
  public static String defaultTag = "dtLog";

  /**
   * One printer shared by all DLLog calls; adapters added through addLogAdapter apply to every
   * later debug-mode message.
   */
  private static final Printer printer = new LoggerPrinter();

  private DLLog() {
  }

  /********************************************** 增加适配器 **************************************************/

  /**
   * Adds a log adapter.
   *
   * @param adapter A log adapter which prints out log with some pretty format
   */
  public static void addLogAdapter(@NonNull LogAdapter adapter) {
    // A null adapter is stopped by Utils.checkNotNull before it reaches the printer.
    printer.addAdapter(Utils.checkNotNull(adapter));
  }

  /********************************************** debug **************************************************/

  /**
   * 设置方法调用类和方法所在的行
   */
  private static String generateMsg(String msg) {
    // Output looks like "[com.app.Foo.bar(Foo.java:42)]:msg", the StackTraceElement text in
    // brackets; without a usable frame the message is returned unprefixed.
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
    // the public DLLog method, so index 5 is the code that called DLLog; an extra helper between
    // an entry point and generateMsg would shift it.
    StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
    // Fewer than six frames means there is no caller frame, and generateMsg then treats the
    // location as absent.
    if (stacks == null || stacks.length < 6) {
      return null;
    }
    return stacks[5];
  }

  public static void debug(String message) {
    // Outside debug mode debug output is discarded entirely: nothing is printed, written to xlog
    // or uploaded.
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

  /**
   * Same path as debug(String); d and debug behave identically.
   */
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

  public static void verbose(String message) {
    // Release-mode verbose output skips xlog and goes only to SLS, passing the caller's message as
    // given rather than the ""-normalised msg.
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
    // Unlike verbose, v uploads the normalised msg, so a null message reaches SLS as "".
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

  /********************************************** error **************************************************/

  public static void error(String message) {
    // In release mode the xlog line carries the caller location from generateMsg, while the SLS
    // upload gets the bare msg with level "error"; xlog is written first.
    String tag = getTag("");
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).e(msg, null);
    } else {
      Log.e(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, msg, "error");
    }
  }

  public static void error(String subTag, String message) {
    String tag = getTag(subTag);
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).e(msg, null);
    } else {
      Log.e(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, msg, "error");
    }
  }

  public static void e(String message) {
    // e uploads the original message instead of msg, so a null is passed to uploadLogToSls as is.
    String tag = getTag("");
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).e(msg, null);
    } else {
      Log.e(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "error");
    }
  }

  public static void e(String subTag, String message) {
    String tag = getTag(subTag);
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).e(msg, null);
    } else {
      Log.e(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "error");
    }
  }

  /********************************************** warn **************************************************/

  public static void warn(String message) {
    // Warnings are uploaded with the level string "warning", not "warn".
    String tag = getTag("");
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).w(msg, null);
    } else {
      Log.w(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "warning");
    }
  }

  public static void warn(String subTag, String message) {
    String tag = getTag(subTag);
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).w(msg, null);
    } else {
      Log.w(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "warning");
    }
  }

  public static void w(String message) {
    String tag = getTag("");
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).w(msg, null);
    } else {
      Log.w(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "warning");
    }
  }

  public static void w(String subTag, String message) {
    String tag = getTag(subTag);
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).w(msg, null);
    } else {
      Log.w(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "warning");
    }
  }

  /********************************************** info **************************************************/

  public static void info(String subTag, String message) {
    // Info follows the error path with level "info"; for example LogManager tag "App" and subTag
    // "Pay" produce tag "App-Pay" for both xlog and SLS.
    String tag = getTag(subTag);
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).i(msg, null);
    } else {
      Log.i(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "info");
    }
  }

  public static void info(String message) {
    String tag = getTag("");
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).i(msg, null);
    } else {
      Log.i(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "info");
    }
  }

  public static void i(String subTag, String message) {
    String tag = getTag(subTag);
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).i(msg, null);
    } else {
      Log.i(tag, generateMsg(msg));
      AliyunLogUploadUtils.getInstance().uploadLogToSls(tag, message, "info");
    }
  }

  public static void i(String message) {
    String tag = getTag("");
    String msg = getMsg(message);
    if (LogManager.getInstance().isDebug()) {
      printer.t(tag).i(msg, null);
    } else {
      Log.i(tag, generateMsg(msg));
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
    // JSON is printed only in debug mode; a null or empty string becomes "" before reaching the
    // printer.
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
    // No debug check, tag or null handling here: the XML string goes straight to the printer in
    // every mode.
    printer.xml(xml);
  }

  /********************************************** Mars UseCase **************************************************/

  public static void log(@Nullable String msg) {
    // Writes to xlog at info level whatever the debug flag, and adds no caller location.
    Log.i(getTag(""), getMsg(msg));
  }

  public static void log(@Nullable String subTag, @Nullable String msg) {
    Log.i(getTag(subTag), getMsg(msg));
  }

  public static void f(String subTag, String msg) {
    // The sub-tag is used verbatim rather than passed through getTag; generateMsg runs at the same
    // stack depth as in the other entry points, so the location shown is f's caller.
    Log.f(subTag, generateMsg(msg));
  }

  /********************************************** private methods **************************************************/

  private static String getTag(String subTag) {
    // Examples: manager tag "App" with subTag "Net" gives "App-Net"; with subTag "" or "App" it
    // gives "App-dtLog"; with no manager tag the result is "dtLog" and the subTag is dropped.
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
    // Only null and "" are replaced; whitespace-only messages pass through unchanged.
    if (!TextUtils.isEmpty(msg)) {
      return msg;
    } else {
      return "";
    }
  }
}
