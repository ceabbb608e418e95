/*
 * Bridges the JS layer of a Laya course page to native code. Most public methods pass their
 * argument, sometimes normalised to a string, to the inherited callJsEvent under a LayaCallEnum
 * value. A few also reply to JS through ExportJavaFunction.CallBackToJS, using the _apiMap entry
 * keyed by the class name, or post on RxBus. createFolder only creates directories, and only
 * deletes files, whose canonical path lies under the Laya resource root. log routes JSON messages
 * to the logger by their "level" field.
 */
package com.fendadex.js;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.brarevik.layabox.common.layalaunchdata.LayaLaunchDataAdaptor;
import com.brarevik.layabox.enums.LayaCallEnum;
import com.brarevik.layabox.js.JSInterface;
import com.brarevik.layabox.log.LoggerWriter;
import com.brarevik.layabox.ui.laya2.LayaState;
import com.brarevik.layabox.utils.GsonUtils;
import com.brarevik.layabox.utils.LayaFileUtils;
import com.brarevik.layabox.utils.SecurityUtils;
import com.brarevik.rx.rxbus.RxBus;

import java.io.File;
import java.io.IOException;

import eldetia.game.browser.ExportJavaFunction;

public class JSCommonAPI extends JSInterface {
  private static String Tag = "JSCommonAPI";
  /**
   * getLaunchParam
   */
  public final static String GET_LAUNCH_PARAM = "getLaunchParam";
  /**
   * 实际类的名称（去掉匿名子类的 $ 后缀）
   */
  private String getApiClassName() {
    String name = getClass().getName();
    if (name.contains("$")) {
      // Anonymous subclasses are named like "com.fendadex.js.JSCommonAPI$1"; cutting at the first "$"
      // gives the plain class name, which is the key used for _apiMap lookups.
      name = name.substring(0, name.indexOf("$"));
    }
    return name;
  }
  public void callLaya() {
    LoggerWriter.d("js.layout.rec--->callLaya " );
    // Subscribers registered on RxBus under the "LayaState" tag receive STATE_CALL_LAYA.
    RxBus.getDefault().post(LayaState.STATE_CALL_LAYA, "LayaState");
  }

  /**
   * Only logs the call. Nothing is measured or sent back to JS, and the same holds for
   * GetDeviceInfo.
   */
  public void getTotalMem() {
    LoggerWriter.d("js.layout.rec--->getTotalMem " );
  }

  public void GetDeviceInfo() {
    LoggerWriter.d("js.layout.rec--->GetDeviceInfo " );
  }

  public void alert(String param) {
    LoggerWriter.d("js.alertJS.param---> " + param);
  }

  public void tree_container(String param) {
    LoggerWriter.d("js.tree_container.param---> " + param);
  }

  public void showDialog(String param) {
    LoggerWriter.d("js.showDialog.param---> " + param);
  }
  /**
   * 创建指定的多级文件目录
   * @param paths    父文件夹路径
   * @param filePath 回调给 JS 的文件路径，已存在的同名文件会被删除
   */
  public void createFolder(String paths, String filePath) {
    LoggerWriter.d("js.laya.rec <---> createFolder " + paths + " " + filePath);
    // The canonical-path check stops a paths value such as "../x" from creating folders outside
    // the resource root. When the check fails nothing is created, but the existence test below
    // still passes if that directory already exists.
    if (isInsideResPath(new File(LayaFileUtils.getLayaResPath() + File.separator, paths))) {
      LayaFileUtils.createFolderPaths(LayaFileUtils.getLayaResPath() + File.separator, paths);
    }
    // 判断是否创建成功
    if (new File(LayaFileUtils.getLayaResPath() + File.separator, paths).exists()) {
      // The ":full" marker must appear after index 0. For example, "img/a.png:full" becomes
      // "<resPath>/img/a.png". Without the marker, filePath is used unchanged.
      if (!StringUtils.isEmpty(filePath) && filePath.toLowerCase().indexOf(":full") > 0) {
        filePath = (LayaFileUtils.getLayaResPath() + File.separator + filePath).replace(":full", "");
      }
      File file = new File(filePath);
      // An existing file is removed only when it sits under the resource root. JS then receives
      // the possibly rewritten filePath.
      if (file.isFile() && file.exists() && isInsideResPath(file)) { //判断文件是否存在
        file.delete(); //删除文件
      }
      // 处理回调事件
      ExportJavaFunction.CallBackToJS(_apiMap.get(getApiClassName()), "createFolder", filePath);
    }
    // Fires whether or not the folder exists, with the original paths value.
    callJsEvent(LayaCallEnum.createFolder, paths);
  }

  private static boolean isInsideResPath(File file) {
    try {
      String base = new File(LayaFileUtils.getLayaResPath()).getCanonicalPath();
      String target = file.getCanonicalPath();
      // The separator is appended so that a sibling such as "/data/res2" does not match a base of
      // "/data/res". If either path cannot be resolved, the IOException makes the answer false.
      return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * 获取启动参数
   */
  public void getLaunchParam(String content) {
    try {
      // The content argument is not used. Steps run in order: reply to JS, native event, then
      // RxBus under "laya_launchparam_call_key". A throw at any step skips the remaining ones and
      // is only logged.
      String launchParam = LayaLaunchDataAdaptor.getData();
      LoggerWriter.i("LaunchParam:" + launchParam);
      ExportJavaFunction.CallBackToJS(_apiMap.get(getApiClassName()), GET_LAUNCH_PARAM, launchParam);
      callJsEvent(LayaCallEnum.launchInit, launchParam);
      RxBus.getDefault().post(launchParam, "laya_launchparam_call_key");
    } catch (Throwable e) {
      LoggerWriter.e("laya启动参数出错" + e.getMessage(), e);
    }
  }

  /**
   * js 接收日志
   * JSON 中带 level 字段
   */
  public void log(String message) {
    // The level is read from the unfiltered message, so filtering cannot change which branch is
    // taken. Levels other than log, debug, error and warn, compared without case, are not logged
    // at all.
    String level = GsonUtils.getString(GsonUtils.parseObject(message), "level");
    if (SecurityUtils.isSensitiveDataField(message)) {
      message = SecurityUtils.filter(message);
    }
    if (level.equalsIgnoreCase("log")) {
      LoggerWriter.i(String.format("COURSE js日志.i：%s", message));
    } else if (level.equalsIgnoreCase("debug")) {
      LoggerWriter.i(String.format("COURSE js日志.d：%s", message));
    } else if (level.equalsIgnoreCase("error")) {
      LoggerWriter.e(String.format("COURSE js日志.e：%s", message));
    } else if (level.equalsIgnoreCase("warn")) {
      LoggerWriter.w(String.format("COURSE js日志.w：%s", message));
    }
  }

  /**
   * Left empty; there are no instance fields to release.
   */
  @Override
  public void destory() {

  }

  /**
   * From here on, each method forwards to callJsEvent with its own enum value. Where a method
   * passes null, callJsEvent receives no payload.
   */
  public void preLessonEnd() {
    callJsEvent(LayaCallEnum.preLessonEnd, null);
  }

  public void lessonStart() {
    callJsEvent(LayaCallEnum.lessonStart, null);
  }

  public void lessonStartForTryListen() {
    callJsEvent(LayaCallEnum.lessonStartForTryListen, null);
  }

  public void lessonEnd() {
    callJsEvent(LayaCallEnum.lessonEnd, null);
  }

  public void switchCtrlState(final String state) {
    callJsEvent(LayaCallEnum.brushSetUpdate, state);
  }

  public void setMusicVolume(final double volume) {
    // The double is sent as its decimal string, so 0.5 becomes "0.5".
    callJsEvent(LayaCallEnum.setMusicVolume, String.valueOf(volume));
  }

  public void setAuthorUser(final int uid) {
    // The uid argument is not forwarded; the event carries null.
    callJsEvent(LayaCallEnum.setAuthorUser, null);
  }

  public void netStatus(final String state) {
    callJsEvent(LayaCallEnum.netStatus, state);
  }

  public void mate(final String data) {
    // A null data value is sent as an empty string, and nativeToNative, addStar and requestData do
    // the same.
    callJsEvent(LayaCallEnum.mate, data == null ? "" : data);
  }

  public void dismissLoadingView() {
    callJsEvent(LayaCallEnum.dismissLoadingView, null);
  }

  public void webPad(final String state) {
    callJsEvent(LayaCallEnum.webPad, state);
  }

  public void updateUsers(final String uidstr) {
    callJsEvent(LayaCallEnum.updateUsers, uidstr);
  }

  public void controlAudioPlay(final String uri) {
    // String.valueOf turns a null uri into the text "null" rather than null.
    callJsEvent(LayaCallEnum.controlAudioPlay, String.valueOf(uri));
  }

  public void controlAudioPause(final String uri) {
    callJsEvent(LayaCallEnum.controlAudioPause, String.valueOf(uri));
  }

  public void controlAudioSeekToTime(final String data) {
    callJsEvent(LayaCallEnum.controlAudioSeekToTime, String.valueOf(data));
  }

  public void controlVideoPlay(final String uri) {
    callJsEvent(LayaCallEnum.controlVideoPlay, String.valueOf(uri));
  }

  public void controlVideoPause(final String uri) {
    callJsEvent(LayaCallEnum.controlVideoPause, String.valueOf(uri));
  }

  public void controlVideoSeekToTime(final String data) {
    callJsEvent(LayaCallEnum.controlVideoSeekToTime, String.valueOf(data));
  }

  public void updateLessonStatus(final String status) {
    callJsEvent(LayaCallEnum.updateLessonStatus, status);
  }

  public void sendPlaybackDataToNative(String data) {
    callJsEvent(LayaCallEnum.sendPlaybackDataToNative, data);
  }

  public void sendCourseStateToNative(String state) {
    callJsEvent(LayaCallEnum.sendCourseStateToNative, state);
  }

  public void setOnAir(String uid) {
    callJsEvent(LayaCallEnum.setOnAir, uid);
  }

  public void confirmClose() {
    callJsEvent(LayaCallEnum.confirmClose, null);
  }

  public void switchTab(String tabIndex) {
    callJsEvent(LayaCallEnum.switchTab, String.valueOf(tabIndex));
  }

  public void nativeToNative(String data) {
    LoggerWriter.i(data);
    callJsEvent(LayaCallEnum.nativeToNative, data == null ? "" : data);
  }

  public void recordCourse_campEnd_openReport(final String data) {
    callJsEvent(LayaCallEnum.recordCourse_campEnd_openReport, data);
  }

  public void sendRecordDataToNative(String data) {
    // Payloads containing "videoTime" after index 0 are dropped. For example, {"videoTime":3} has
    // it at index 2, so it is discarded. A null data value throws here.
    if (data.indexOf("videoTime") > 0) {
      return;
    }
    callJsEvent(LayaCallEnum.sendRecordDataToNative, data);
  }

  public void playMusic() {
    callJsEvent(LayaCallEnum.playMusic, null);
  }

  /**
   * This overload carries a track value, while the no-argument form sends null under the same
   * event.
   */
  public void playMusic(final String music) {
    callJsEvent(LayaCallEnum.playMusic, music);
  }

  public void stopMusic(final String music) {
    callJsEvent(LayaCallEnum.stopMusic, music);
  }

  public void playSound(final String music) {
    callJsEvent(LayaCallEnum.playSound, music);
  }

  public void stopSound(final String music) {
    callJsEvent(LayaCallEnum.stopSound, music);
  }

  public void addStar(String message) {
    LoggerWriter.i(message);
    callJsEvent(LayaCallEnum.addStar, message == null ? "" : message);
  }

  public void addScore(String message) {
    callJsEvent(LayaCallEnum.addScore, message);
  }

  /**
   * 打开学生知识口袋
   */
  public void openStudentKnowledgePocket() {
    LoggerWriter.i("openStudentKnowledgePocket");
    callJsEvent(LayaCallEnum.openStudentKnowledgePocket, "");
  }

  /**
   * 关闭学生知识口袋
   */
  public void closeStudentKnowledgePocket() {
    LoggerWriter.i("closeStudentKnowledgePocket");
    callJsEvent(LayaCallEnum.closeStudentKnowledgePocket, "");
  }

  public void requestData(String data) {
    LoggerWriter.i(data);
    callJsEvent(LayaCallEnum.requestData, data == null ? "" : data);
  }

  /**
   * Accepts the call and does nothing.
   */
  public void goBack(String message) {

  }

  public void noticeNative(String message) {
    // A message containing "failureNotice" after index 0 is only logged as an error. Everything
    // else, including null or empty, is forwarded.
    if (!StringUtils.isEmpty(message) && message.indexOf("failureNotice") > 0) {
      LoggerWriter.e(String.format("H5 failureNotice.params: %s", message));
    } else {
      callJsEvent(LayaCallEnum.noticeNative, message);
    }
  }

  /**
   * 通过 callLaya 回调把 nativeWebSocket 消息发给 JS
   */
  public static void nativeSendToWebsocket(String dataType, String data) {

    // Builds {"action":"nativeWebSocket","args":{"dataType":…,"data":…}} and delivers it through
    // the JS "callLaya" callback.
    JsonObject action = new JsonObject();
    action.addProperty("action", "nativeWebSocket");

    JsonObject args = new JsonObject();
    args.addProperty("dataType", dataType);
    args.addProperty("data", data);

    action.add("args", args);
    // The method is static, so it keys _apiMap by JSCommonAPI's own class name instead of
    // getApiClassName. An entry registered under a subclass name would not be found.
    ExportJavaFunction.CallBackToJS(_apiMap.get(JSCommonAPI.class.getName()), "callLaya", action.toString());
  }
}
