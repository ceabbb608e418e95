/*
 * Bridges an embedded Laya course page and native code. Each creation subscribes to the RxBus
 * topic "laya_js_call_key", receives LayaReceive events on the UI scheduler, switches on their
 * call enum, parses the JSON params and forwards typed values to the OnCourseCallNativeListener
 * and OnAiHelpListener taken from the ILayaVase in initLaya. The three parser dispatchers are
 * filled by initLaya and see the raw params of mate, noticeNative and record events before the
 * built-in handling does. Sounds and music go through getMediaPlay(), which the lifecycle
 * callbacks stop, restart and destroy, and onCanExit drops both listeners and clears the
 * dispatchers. Until initLaya has run, and again after onCanExit, every branch that null-checks
 * the listener drops its event.
 */
package com.brarevik.layabox.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brarevik.layabox.LayaBoxConfigs;
import com.brarevik.layabox.audio.AudioPlayer;
import com.brarevik.layabox.audio.IMediaPlayerProvider;
import com.brarevik.layabox.audio.SoundMediaPlayer;
import com.brarevik.layabox.command.bean.OnAirBean;
import com.brarevik.layabox.command.bean.ReportFaultData;
import com.brarevik.layabox.command.bean.ResourceTabInfo;
import com.brarevik.layabox.command.bean.UpdateLessonStatusBean;
import com.brarevik.layabox.command.receive.communication.ICommunicationParser;
import com.brarevik.layabox.command.receive.communication.NoticeNativeParserDispatcher;
import com.brarevik.layabox.command.receive.mate.IMateParser;
import com.brarevik.layabox.command.receive.mate.MataParserDispatcher;
import com.brarevik.layabox.command.receive.record.IRecordParser;
import com.brarevik.layabox.command.receive.record.RecordParserDispatcher;
import com.brarevik.layabox.command.sender.Call;
import com.brarevik.layabox.common.aop.Log;
import com.brarevik.layabox.enums.LauncherEnum;
import com.brarevik.layabox.enums.NativeCourseStateEnum;
import com.brarevik.layabox.js.LayaReceive;
import com.brarevik.layabox.log.ILogger;
import com.brarevik.layabox.log.LoggerWriter;
import com.brarevik.layabox.ui.laya2.ILayaVase;
import com.brarevik.layabox.ui.laya2.LayaState;
import com.brarevik.layabox.ui.laya2.OnAiHelpListener;
import com.brarevik.layabox.ui.laya2.OnCourseCallNativeListener;
import com.brarevik.layabox.utils.GsonUtils;
import com.brarevik.layabox.utils.LayaFileUtils;
import com.brarevik.layabox.utils.NumberUtils;
import com.brarevik.rx.RxSchedulers;
import com.brarevik.rx.rxbus.RxBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses hook in through onCoursePrepared and onResLoadError, both empty here. The launcher
 * type that picks which branches fire comes from the inherited getLauncherType.
 */
public abstract class BaseLayaActivity extends LayaManageActivityWrapper implements IMediaPlayerProvider {

    /**
     * Used as the log tag for the warnings written when an updateLessonStatus or allAir entry
     * fails to parse.
     */
    private static final String TAG = "BaseLayaActivity";
    private ILogger logger;
    /**
     * Set in initLaya and set back to null in onCanExit. Most branches check it for null before
     * calling, so events that arrive while it is null are ignored.
     */
    private OnCourseCallNativeListener mOnCourseCallNativeListener;
    /**
     * Receives the mainType 2 page and lock events handled at the end of mateMessage. It is null
     * before initLaya and after onCanExit, and each of those branches checks it first.
     */
    private OnAiHelpListener onAiHelpListener;

    /**
     * Public so subclasses can read the last course state sent by the page. It starts as PREPARED
     * and is overwritten on every sendCourseStateToNative event.
     */
    public NativeCourseStateEnum mNativeStateEnum = NativeCourseStateEnum.PREPARED;
    public boolean isPageFlagged = false;


    /**
     * Gets every mate params string, including an empty one, before mateMessage runs its own
     * minorType handling. Its parser list is set in initLaya and cleared in onCanExit.
     */
    private MataParserDispatcher mMataParserManager = new MataParserDispatcher();
    /**
     * laya调用消息的解析管理器
     */
    private NoticeNativeParserDispatcher mNoticeNativeParserManager = new NoticeNativeParserDispatcher();

    /**
     * Gets the raw params of each sendRecordDataToNative event before the listener's getRecordData
     * does.
     */
    private RecordParserDispatcher mRecordParserManager = new RecordParserDispatcher();

    /**
     * Copied from the vase in initLaya. When true, a video "videoUrl" notice is sent to
     * downloadUrl instead of videoFilePath, and techVideo notices are not forwarded at all.
     */
    private boolean isDownloadVideoUrl = false;


    /**
     * Called once from onCreate. Because the subscription uses the UI scheduler, every listener
     * and media-player call below runs on the main thread.
     */
    private void registerSubscriber() {
        LoggerWriter.i("registerSubscriber:" + getClass().getSimpleName());
        RxBus.getDefault().subscribe(this, "laya_js_call_key", RxSchedulers.getUi(), new RxBus.Callback<LayaReceive>() {
            @Override
            public void onEvent(final LayaReceive layaReceive) {
                // While Laya is disabled, events are dropped unless the state is
                // STATE_QUEST_RELOAD, so a resource reload request can still be processed.
                if (!isLayaEnable()) {
                    //只处理重新拉取资源event
                    if (getLayaState() != LayaState.STATE_QUEST_RELOAD) {
                        LoggerWriter.w("ignore event:" + layaReceive.toString());
                        return;
                    }
                }
                LoggerWriter.w("layaReceive event:" + layaReceive.toString());
                // params may be null. Most cases below pass "" to GsonUtils.parseObject in that
                // case, instead of null.
                final String params = layaReceive.getParams();
                // Read once per event. It decides which launch modes receive lesson-status, video
                // and sound callbacks further down.
                final LauncherEnum le = getLauncherType();
                switch (layaReceive.getCallEnum()) {
                    case launchInit://laya原生初始化完成
                        // launchInit, requestData, the knowledge pocket events and
                        // dismissLoadingView all forward directly to the listener. Only
                        // requestData passes the raw params along.
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.launchInit();
                        }
                        break;
                    case mate://mate消息
                        mateMessage(params);
                        break;
                    case requestData://获取课程资料
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.requestData(params);
                        }
                        break;

                    case openStudentKnowledgePocket:
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.openStudentKnowledgePocket();
                        }
                        break;
                    case closeStudentKnowledgePocket:
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.closeStudentKnowledgePocket();
                        }
                        break;
                    case dismissLoadingView: //隐藏laya等待云动画
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.finishLoading();
                        }
                        break;
                    case netStatus: //网络异常监听
                        // Only a status equal to "statusRelogin" reaches the listener. Any other
                        // status, or a missing one, is ignored.
                        JsonObject netObject = GsonUtils.parseObject(params == null ? "" : params);
                        String status = GsonUtils.getString(netObject, "status");
                        if (!StringUtils.isEmpty(status) && status.equals("statusRelogin")) { //网络异常
                            if (mOnCourseCallNativeListener != null)
                                mOnCourseCallNativeListener.statusRelogin();
                        }
                        break;

                    case sendPlaybackDataToNative: //课件回放
                        // Expected shape:
                        // {"args":{"type":"playbackRecord","action":"ready"|"sendData","frameData":{...}}}.
                        // Any other type or action is ignored.
                        JsonObject playbackObject = GsonUtils.parseObject(params == null ? "" : params);
                        JsonObject playbackObject1 = GsonUtils.getObject(playbackObject, "args");
                        String type = GsonUtils.getString(playbackObject1, "type");
                        if (!StringUtils.isEmpty(type) && type.equals("playbackRecord")) {
                            String action = GsonUtils.getString(playbackObject1, "action");
                            if (!StringUtils.isEmpty(action)) {
                                if (action.equals("ready")) { //准备发送数据
                                    LoggerWriter.i("H5 startRecord：-1");
                                    if (mOnCourseCallNativeListener != null) {
                                        mOnCourseCallNativeListener.playbackRecordReady();
                                    }
                                } else if (action.equals("sendData")) { //发送回放数据
                                    JsonObject object = GsonUtils.getObject(playbackObject1, "frameData");
                                    // An empty frameData object is not forwarded, so the listener
                                    // only ever sees non-empty content.
                                    if (object.size() > 0) {
                                        String json = object.toString();
                                        // Drops the outer braces of the serialized object. For
                                        // example, frameData {"a":1,"b":2} serializes to
                                        // {"a":1,"b":2}, and the listener receives "a":1,"b":2.
                                        String frameDataWithoutBraces = json.substring(1, json.length() - 1);
                                        if (mOnCourseCallNativeListener != null) {
                                            mOnCourseCallNativeListener.playbackRecordData(frameDataWithoutBraces);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case sendCourseStateToNative: //课件状态
                        // The state string comes from args.state. It is mapped through
                        // NativeCourseStateEnum.getType and stored in the public field before the
                        // listener is told.
                        JsonObject jsonobject = GsonUtils.parseObject(params == null ? "" : params);
                        JsonObject object = GsonUtils.getObject(jsonobject, "args");
                        String state = GsonUtils.getString(object, "state");
                        mNativeStateEnum = NativeCourseStateEnum.getType(state);
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.setCourseState(mNativeStateEnum);
                        }
                        // Runs after the listener call, so a subclass's onCoursePrepared sees both
                        // the updated field and whatever the listener did.
                        if (NativeCourseStateEnum.PREPARED == mNativeStateEnum) {
                            onCoursePrepared();
                        }
                        break;
                    case lessonStart: //课件开始
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.lessonStart();
                        }
                        break;
                    case lessonStartForTryListen: //试听课件开始
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.lessonStartForTryListen();

                        }
                        break;
                    case lessonEnd: //课件完成
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.lessonEnd();
                        }
                        break;

                    case setOnAir:
                        final JsonObject onAirJson = GsonUtils.parseObject(params == null ? "" : params);
                        // Both values must differ from -1 before the listener is called. Note the
                        // argument order: screenType goes first and uid second, the reverse of the
                        // order they are read.
                        final int targetUid = GsonUtils.getInt(onAirJson, "uid");
                        final int targetType = GsonUtils.getInt(onAirJson, "screenType");
                        if ((targetUid != -1) && (targetType != -1)) {
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.setOnAir(targetType, targetUid);
                            }
                        }
                        break;
                    case updateUsers:
                        // The parsed user array is handed over unchanged. No per-user parsing
                        // happens here.
                        final JsonArray usersArray = GsonUtils.parseArray(params == null ? "" : params);
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.updateUsers(usersArray);
                        }
                        break;
                    case updateLessonStatus:
                        try {
                            // The typed bean parse runs for every launch mode. Any Throwable is
                            // logged and swallowed, so the raw JSON handling below still runs, and
                            // one event can reach both updateLessonStatusNew and
                            // updateLessonStatus.
                            UpdateLessonStatusBean updateLessonStatus = GsonUtils.fromJson(params, UpdateLessonStatusBean.class);
                            mOnCourseCallNativeListener.updateLessonStatusNew(updateLessonStatus);
                        } catch (Throwable e) {
                            LoggerWriter.w(TAG, "updateLessonStatus解析出错", e);
                        }
                        // In review-style modes, the whole status object is passed as both the
                        // status and the webPad parameter. Editor, page and subject are passed as
                        // -1 and the brush flag as false.
                        if (le == LauncherEnum.PREVIEW
                                || le == LauncherEnum.REVIEW
                                || le == LauncherEnum.AI_VIDEO
                                || le == LauncherEnum.GOOVER
                                || le == LauncherEnum.GOOVER_YOUNG
                                || le == LauncherEnum.GOOVER_PRIMARY) {
                            if (mOnCourseCallNativeListener != null) {
                                JsonObject updateLessonStatusJson = GsonUtils.parseObject(params == null ? "" : params);
                                mOnCourseCallNativeListener.updateLessonStatus(-1, false, updateLessonStatusJson, updateLessonStatusJson, -1, -1);
                            }
                        } else {
                            // Live-style modes pull currBChannel.editorID,
                            // brushStatus.isOpenBrush, otherSetting.webPadParam, and the first
                            // elements of the page and subject arrays out of the status.
                            final JsonObject statusJson = GsonUtils.parseObject(params == null ? "" : params);
                            final JsonObject editorObject = GsonUtils.getObject(statusJson, "currBChannel");
                            final int bEditorId = GsonUtils.getInt(editorObject, "editorID");
                            final JsonObject brushStatusObject = GsonUtils.getObject(statusJson, "brushStatus");
                            final boolean isOpenBrush = GsonUtils.isTrue(brushStatusObject, "isOpenBrush");
                            final JsonObject otherSettingObject = GsonUtils.getObject(statusJson, "otherSetting");
                            final JsonObject webPadParam = GsonUtils.getObject(otherSettingObject, "webPadParam");
                            JsonArray pageArray = GsonUtils.getArray(statusJson, "page");
                            // Only the first page id is kept. For example, "page":[12,13] gives
                            // pageId 12, and an empty array gives -1. subjectId is derived the
                            // same way.
                            int pageId = pageArray.isJsonNull() || pageArray.size() <= 0 ? -1 : pageArray.get(0).getAsInt();
                            JsonArray subjectIdArray = GsonUtils.getArray(statusJson, "subject");
                            final int subjectId = subjectIdArray.isJsonNull() || subjectIdArray.size() <= 0 ? -1 : subjectIdArray.get(0).getAsInt();
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.updateLessonStatus(bEditorId, isOpenBrush, statusJson, webPadParam, pageId, subjectId);
                            }
                        }
                        break;

                    //榜单积分
                    case addScore:
                        // idList and numList are passed through as raw arrays. Their lengths are
                        // not checked against each other here.
                        final JsonObject addJsonScore = GsonUtils.parseObject(params == null ? "" : params);
                        JsonArray idList = GsonUtils.getArray(addJsonScore, "idList");
                        final JsonArray numList = GsonUtils.getArray(addJsonScore, "numList");
                        final int groupId = GsonUtils.getInt(addJsonScore, "groupId");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.addScore(idList, numList, groupId);
                        }
                        break;
                    case switchTab:
                        final JsonObject jsonObject = GsonUtils.parseObject(params == null ? "" : params);
                        final JsonObject currentInfoJson = GsonUtils.getObject(jsonObject, "currentInfo");
                        final int goTabId = GsonUtils.getInt(jsonObject, "goTabId");
                        final int goTabType = GsonUtils.getInt(jsonObject, "goTabType");
                        // currentInfo is bound to ResourceTabInfo with a new Gson instance. The
                        // third switchTab argument is always 0 from this path.
                        ResourceTabInfo currentInfo = new Gson().fromJson(currentInfoJson, ResourceTabInfo.class);
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.switchTab(goTabId, goTabType, 0, currentInfo);
                        }
                        break;
                    case controlPPT:
                        final JsonObject pptJsonObject = GsonUtils.parseObject(params == null ? "" : params);
                        // All seven fields sit flat at the top level of params. They are passed in
                        // the same order they are read.
                        int activeTabId = GsonUtils.getInt(pptJsonObject, "tabId");
                        int pageIndex = GsonUtils.getInt(pptJsonObject, "pageIndex");
                        int animIndex = GsonUtils.getInt(pptJsonObject, "animIndex");
                        int timeOffset = GsonUtils.getInt(pptJsonObject, "timeOffset");
                        boolean isVideoPage = GsonUtils.getBoolean(pptJsonObject, "isVideoPage");
                        boolean showPlayBtn = GsonUtils.getBoolean(pptJsonObject, "showPlayBtn");
                        boolean clickBtn = GsonUtils.getBoolean(pptJsonObject, "clickBtn");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.controlPPT(activeTabId, pageIndex, animIndex, timeOffset, isVideoPage, showPlayBtn, clickBtn);
                        }
                        break;
                    case controlVideoPlay://开始播放视频
                        // Video and audio play, pause and seek all address their target by tabId.
                        final JsonObject videoPlayObject = GsonUtils.parseObject(params == null ? "" : params);
                        final int videoPlayTabId = GsonUtils.getInt(videoPlayObject, "tabId");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.controlVideoPlay(videoPlayTabId);
                        }
                        break;
                    case controlVideoPause://暂停播放视频
                        final JsonObject videoPlauseObject = GsonUtils.parseObject(params == null ? "" : params);
                        final int videoPauseTabId = GsonUtils.getInt(videoPlauseObject, "tabId");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.controlVideoPause(videoPauseTabId);
                        }
                        break;
                    case controlVideoSeekToTime:
                        final JsonObject videoSeekObject = GsonUtils.parseObject(params == null ? "" : params);
                        final int videoSeekTabId = GsonUtils.getInt(videoSeekObject, "tabId");
                        // The seek time is passed exactly as read. Unlike the noticeNative video
                        // "play" branch, it is not multiplied by 1000.
                        final int seekTime = GsonUtils.getInt(videoSeekObject, "time");
                        final boolean autoplay = GsonUtils.getBoolean(videoSeekObject, "autoplay");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.controlVideoSeekToTime(videoSeekTabId, seekTime, autoplay);
                        }
                        break;
                    case controlAudioPlay:
                        final JsonObject audioPlayObject = GsonUtils.parseObject(params == null ? "" : params);
                        final int audioPlayTabId = GsonUtils.getInt(audioPlayObject, "tabId");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.controlAudioPlay(audioPlayTabId);
                        }
                        break;
                    case controlAudioPause:
                        final JsonObject audioPauseObject = GsonUtils.parseObject(params == null ? "" : params);
                        final int audioPauseTabId = GsonUtils.getInt(audioPauseObject, "tabId");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.controlAudioPause(audioPauseTabId);
                        }
                        break;
                    case controlAudioSeekToTime:
                        final JsonObject audioSeekObject = GsonUtils.parseObject(params == null ? "" : params);
                        final int audioSeekTabId = GsonUtils.getInt(audioSeekObject, "tabId");
                        // Same shape as the video seek: tabId, time and autoplay, with time passed
                        // unchanged.
                        final int audioSeekTime = GsonUtils.getInt(audioSeekObject, "time");
                        final boolean audioAutoplay = GsonUtils.getBoolean(audioSeekObject, "autoplay");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.controlAudioSeekToTime(audioSeekTabId, audioSeekTime, audioAutoplay);
                        }
                        break;
                    case webPad:
                        if (mOnCourseCallNativeListener != null) {
                            // Parsing is skipped entirely when no listener is set. The whole
                            // params object is forwarded.
                            final JsonObject webPadObject = GsonUtils.parseObject(params == null ? "" : params);
                            mOnCourseCallNativeListener.webPad(webPadObject);
                        }
                        break;
                    case noticeNative:
                        // The notice dispatcher always sees the raw params first. The built-in
                        // handling below then branches on args.type.
                        mNoticeNativeParserManager.parse(params);
                        JsonObject layaObject = GsonUtils.getObject(GsonUtils.parseObject(params == null ? "" : params), "args");
                        String layaType = GsonUtils.getString(layaObject, "type");

                        // With no args.type, only args.data.type equal to "nomal" leads to a
                        // notice call. The return leaves onEvent, which has the same effect as
                        // break, because nothing follows the switch.
                        if (StringUtils.isEmpty(layaType)) {
                            JsonObject data = GsonUtils.getObject(layaObject, "data");
                            if (!data.isJsonNull()) {
                                String act = GsonUtils.getString(data, "type");
                                if (!StringUtils.isEmpty(act)) {
                                    if ("nomal".equals(act)) {
                                            if (mOnCourseCallNativeListener != null) {
                                                mOnCourseCallNativeListener.notice(act);
                                            }
                                    }
                                }
                            }
                            return;
                        } else {
                            // A JLReview notice needs both a non-empty act and a non-null data
                            // object to reach the listener.
                            if ("JLReview".equals(layaType)) {
                                String act = GsonUtils.getString(layaObject, "act");
                                JsonObject data = GsonUtils.getObject(layaObject, "data");

                                if (mOnCourseCallNativeListener != null) {
                                    if (!StringUtils.isEmpty(act) && !data.isJsonNull()) {
                                        mOnCourseCallNativeListener.jLReview(act, data);
                                    }
                                }
                                return;
                            } else if ("techVideo".equals(layaType)) {
                                JsonObject data = GsonUtils.getObject(layaObject, "data");
                                String act = GsonUtils.getString(data, "act");
                                String url = GsonUtils.getString(data, "url");
                                // Only the integer 1 counts as true. For example, "autoPlay":1
                                // gives true, while 0, 2 or a missing key give false. fill and
                                // hide work the same way.
                                boolean autoPlay = 1 == GsonUtils.getInt(data, "autoPlay");
                                boolean fill = 1 == GsonUtils.getInt(data, "fill");
                                boolean hide = 1 == GsonUtils.getInt(data, "hide");
                                if (!isDownloadVideoUrl()) {
                                    if (mOnCourseCallNativeListener != null) {
                                        if (le == LauncherEnum.GOOVER
                                                || le == LauncherEnum.GOOVER_YOUNG
                                                || le == LauncherEnum.GOOVER_PRIMARY) {
                                            mOnCourseCallNativeListener.videoFilePath(layaType, url, autoPlay, fill, hide);
                                        }
                                    }
                                }
                            }


                            // A video notice with act "videoUrl" chooses between forwarding the
                            // playable path and asking for a download, based on
                            // isDownloadVideoUrl(). Every other act is a playback state change.
                            if ("video".equals(layaType)) {
                                JsonObject data = GsonUtils.getObject(layaObject, "data");
                                String act = GsonUtils.getString(data, "act");
                                String url = GsonUtils.getString(data, "url");
                                String classify = GsonUtils.getString(data, "classify");
                                boolean autoPlay = 1 == GsonUtils.getInt(data, "autoPlay");
                                boolean fill = 1 == GsonUtils.getInt(data, "fill");
                                int needJump = GsonUtils.getInt(data, "needJump");
                                boolean hide = 1 == GsonUtils.getInt(data, "hide");
                                if (!StringUtils.isEmpty(act)) {
                                    if (act.equals("videoUrl")) {
                                        if (!isDownloadVideoUrl()) { //传递视频文件的原始地址
                                            if (mOnCourseCallNativeListener != null) {
                                                // The path is forwarded only in these eleven launch
                                                // modes. In any other mode the videoUrl notice has
                                                // no effect.
                                                if (le == LauncherEnum.RECORD
                                                        || le == LauncherEnum.AI_VIDEO
                                                        || le == LauncherEnum.REPAIR
                                                        || le == LauncherEnum.PLAYBACK
                                                        || le == LauncherEnum.GOOVER
                                                        || le == LauncherEnum.GOOVER_YOUNG
                                                        || le == LauncherEnum.GOOVER_PRIMARY
                                                        || le == LauncherEnum.PARENTLIVE
                                                        || le == LauncherEnum.PARENTLIVEPRE
                                                        || le == LauncherEnum.LIVE
                                                        || le == LauncherEnum.LIVEPRE) {
                                                    mOnCourseCallNativeListener.videoFilePath(layaType, url, autoPlay, fill, hide);
                                                }
                                            }
                                        } else {  //需要下载视频时回调出去
                                            if (mOnCourseCallNativeListener != null) {
                                                // needJump equal to 1 is sent as 0, and any other
                                                // value, including a missing one, is sent as 8.
                                                mOnCourseCallNativeListener.downloadUrl(url, (needJump == 1) ? 0 : 8);
                                            }
                                        }
                                    } else {
                                        // This is true only for the six live and playback modes,
                                        // and only when a listener exists. That is why the calls
                                        // below can skip their own null checks.
                                        boolean isLiveLauncher = false;
                                        if (mOnCourseCallNativeListener != null) {
                                            if (le == LauncherEnum.PARENTLIVE
                                                    || le == LauncherEnum.PARENTLIVEPRE
                                                    || le == LauncherEnum.LIVE
                                                    || le == LauncherEnum.REPAIR
                                                    || le == LauncherEnum.PLAYBACK
                                                    || le == LauncherEnum.LIVEPRE) {
                                                isLiveLauncher = true;
                                            }
                                        }
                                        // 直播和回放的一系列状态信息
                                        if (!StringUtils.isEmpty(act) && act.equals("start")) { //课件视频初始化
                                            // "start" reads time through GsonUtils.getInt and
                                            // hands it to videoStart unchanged.
                                            int time = GsonUtils.getInt(data, "time");
                                            if (isLiveLauncher)
                                                mOnCourseCallNativeListener.videoStart(time);
                                        } else if (!StringUtils.isEmpty(act) && act.equals("play")) { // 视频播放
                                            // "play" scales time by 1000 to milliseconds. For
                                            // example, a time of 3 reaches videoPlay as 3000.
                                            int time = data.get("time").getAsInt();
                                            if (isLiveLauncher)
                                                mOnCourseCallNativeListener.videoPlay(time * 1000);//毫秒
                                        } else if (!StringUtils.isEmpty(act) && act.equals("stop")) { // 视频停止
                                            if (isLiveLauncher)
                                                mOnCourseCallNativeListener.videoStop();
                                        } else if (!StringUtils.isEmpty(act) && act.equals("end")) { // 视频结束
                                            if (isLiveLauncher)
                                                mOnCourseCallNativeListener.videoEnd();
                                        }
                                    }
                                }

                            } else if (layaType.equals("nomal")) {
                                // A "nomal" notice hides the video only when act is "videoUrl" and
                                // url is empty. A non-empty url does nothing here.
                                JsonObject data = GsonUtils.getObject(layaObject, "data");
                                String act = GsonUtils.getString(data, "act");
                                String url = GsonUtils.getString(data, "url");
                                if (!StringUtils.isEmpty(act) && act.equals("videoUrl")) {
                                    if (StringUtils.isEmpty(url)) {
                                        if (mOnCourseCallNativeListener != null) {
                                            mOnCourseCallNativeListener.hiddenVideo();
                                        }
                                    }
                                }

                            } else if (layaType.equals("receiveStars")) {
                                //领星
                                JsonObject data = GsonUtils.getObject(layaObject, "data");
                                // A "show" act also triggers receiveStarsShow. The
                                // playUpgradeNextStudent(0, "", "") call below runs for every
                                // receiveStars notice, whatever the act.
                                String act = GsonUtils.getString(data, "act");
                                if (!StringUtils.isEmpty(act) && act.equals("show")) {
                                    if (mOnCourseCallNativeListener != null) {
                                        mOnCourseCallNativeListener.receiveStarsShow();
                                    }
                                }
                                if (mOnCourseCallNativeListener != null) {
                                    mOnCourseCallNativeListener.playUpgradeNextStudent(0, "", "");
                                }
                            } else if (layaType.equals("captureScreenComplete")) {
                                //截屏
                                JsonObject data = GsonUtils.getObject(layaObject, "data");
                                // The screenshot's file path, page number and submitData object
                                // are forwarded as read.
                                String filePath = GsonUtils.getString(data, "filePath");
                                int page = GsonUtils.getInt(data, "page");
                                JsonObject submitData = GsonUtils.getObject(data, "submitData");
                                if (mOnCourseCallNativeListener != null) {
                                    mOnCourseCallNativeListener.captureScreenComplete(filePath, page, submitData);
                                }

                            } else if (layaType.equals("gdEvaluation")
                                    || layaType.equals("sEvaluation")
                                    || layaType.equals("graduation")
                                    || layaType.equals("stageEvaluation")) {//假如是价值观评选,或者是结业评选
                                // For the four evaluation types, any non-empty act finishes the
                                // page with onLayaComplete(null).
                                JsonObject data = GsonUtils.getObject(layaObject, "data");
                                String act = GsonUtils.getString(data, "act");
                                if (!StringUtils.isEmpty(act)) {
                                    if (mOnCourseCallNativeListener != null) {
                                        mOnCourseCallNativeListener.onLayaComplete(null);
                                    }
                                }

                            } else if (layaType.equals("homeworkOnline")) {
                                // 在线作业
                                JsonObject data = GsonUtils.getObject(layaObject, "data");
                                // "redoJump" and "complete" are the only acts handled. Any other
                                // act is ignored.
                                String act = GsonUtils.getString(data, "act");
                                if (!StringUtils.isEmpty(act)) {
                                    if ("redoJump".equals(act)) {
                                        if (mOnCourseCallNativeListener != null) {
                                            mOnCourseCallNativeListener.redoJump();
                                        }
                                    } else if (act.equals("complete")) {
                                        // param is taken only when the serialized data contains
                                        // the text "param". Otherwise onLayaComplete receives
                                        // null.
                                        JsonObject param = null;
                                        if (data.toString().contains("param")) {
                                            param = data.get("param").getAsJsonObject();
                                        }
                                        if (mOnCourseCallNativeListener != null) {
                                            mOnCourseCallNativeListener.onLayaComplete(param);
                                        }
                                    }
                                }

                            }

                            // This chain is checked separately from the one above. Its types do
                            // not overlap with it, so at most one branch in each chain does work.
                            if ("preview".equals(layaType)) {
                                JsonObject data = layaObject.getAsJsonObject("data");
                                String act = data.get("act").getAsString();
                                if ("complete".equals(act)) {
                                    if (mOnCourseCallNativeListener != null) {
                                        mOnCourseCallNativeListener.onLayaComplete(data);
                                    }
                                    // Leaves the switch right after a preview completes, skipping
                                    // the remaining notice checks.
                                    break;
                                }
                            } else if ("kpUpgrade".equals(layaType)) {
                                // The kpUpgrade acts are tested one by one rather than in an else
                                // chain. "ranking", "complete" and "getUpgradeResultData" each map
                                // to their own callback.
                                JsonObject data = layaObject.getAsJsonObject("data");
                                String act = data.get("act").getAsString();
                                if ("ranking".equals(act)) {
                                    if (mOnCourseCallNativeListener != null) {
                                        mOnCourseCallNativeListener.onLayaUpgradeComplete();
                                    }
                                }
                                if ("complete".equals(act)) {
                                    if (mOnCourseCallNativeListener != null) {
                                        mOnCourseCallNativeListener.onLayaComplete(null);
                                    }
                                }
                                //获取结算后得到的结果
                                if ("getUpgradeResultData".equals(act)) {
                                    if (mOnCourseCallNativeListener != null) {
                                        mOnCourseCallNativeListener.onLayaUpgradeFinish();
                                    }
                                }
                            } else if ("afterClassPractice".equals(layaType)) {
                                // Only the "complete" act finishes the practice. The log line is
                                // written for every act.
                                JsonObject data = layaObject.getAsJsonObject("data");
                                String act = data.get("act").getAsString();
                                LoggerWriter.i("课后作业完成js回调！");
                                if ("complete".equals(act)) {
                                    if (mOnCourseCallNativeListener != null) {
                                        mOnCourseCallNativeListener.onLayaComplete(null);
                                    }
                                }
                            } else if ("resLoadError".equals(layaType)) {
                                // Logs the full params and then calls onResLoadError, which does
                                // nothing unless a subclass overrides it.
                                LoggerWriter.e("resLoadError: 课件加载错误：" + params);
                                onResLoadError();
                            }


                        }
                        break;
                    //音频播放(短音)
                    case playSound:
                        // Builds the default local path from the common course directory. For
                        // example, url "ding.mp3" becomes the common course path, then the
                        // separator, then "ding.mp3".
                        JsonObject jsonObject2 = GsonUtils.parseObject(params == null ? "" : params); //上课/回放播放音效
                        final String fileName = GsonUtils.getString(jsonObject2, "url");
                        final String soundType = GsonUtils.getString(jsonObject2, "type");
                        String url = LayaFileUtils.getCommonCoursePath() + File.separator + fileName;
                        LauncherEnum spiritsType = getLauncherType();
                        // SPIRITS mode plays from the Laya resource directory instead.
                        if (spiritsType == LauncherEnum.SPIRITS) {
                            url = LayaFileUtils.getLayaResPath() + File.separator + fileName;
                        } else if (spiritsType == LauncherEnum.REPAIR ||
                                spiritsType == LauncherEnum.RECORD ||
                                spiritsType == LauncherEnum.AI_VIDEO ||
                                spiritsType == LauncherEnum.GOOVER)
                        {
                            // In REPAIR, RECORD, AI_VIDEO and GOOVER, the listener gets the first
                            // chance to play the sound. Returning true means it handled the sound
                            // and skips local playback. Returning false, or having no listener,
                            // plays the sound locally from the common course path. GOOVER_YOUNG
                            // and GOOVER_PRIMARY are not in this list, so they always play
                            // locally.
                            if (mOnCourseCallNativeListener != null && mOnCourseCallNativeListener.playSound(fileName, soundType)) {
                                return;
                            }
                        }
                        getMediaPlay().loadPlaySoundEffects(url, soundType);
                        break;
                    case stopSound:
                        JsonObject jsonObject3 = GsonUtils.parseObject(params == null ? "" : params);
                        // Every sound effect is stopped, whatever isType or value hold.
                        boolean stopType = GsonUtils.isTrue(jsonObject3, "isType");
                        int intType = GsonUtils.getInt(jsonObject3, "isType");
                        String stopUrl = GsonUtils.getString(jsonObject3, "value");
                        String stopPath = LayaFileUtils.getCommonCoursePath() + File.separator + stopUrl;
                        getMediaPlay().stopAllSoundEffects();
                        break;
                    //音频播放(长音/音频)
                    case setMusicVolume:
                        // Here params is a bare number string, not JSON, and it goes to
                        // NumberUtils.parserFloat as is.
                        float difPos = NumberUtils.parserFloat(params);
                        getMediaPlay().setMusicVolume(difPos);
                        break;
                    case playMusic:
                        JsonObject jsonObject4 = GsonUtils.parseObject(params == null ? "" : params);
                        final String fileName4 = GsonUtils.getString(jsonObject4, "url");
                        // The float read from the "volume" key is passed as the second argument to
                        // both the listener's playMusic and the local startPlayMusic.
                        float startTime = GsonUtils.getFloat(jsonObject4, "volume");
                        String url4 = LayaFileUtils.getCommonCoursePath() + File.separator + fileName4;
                        LauncherEnum spiritsType4 = getLauncherType();
                        if (spiritsType4 == LauncherEnum.SPIRITS) {
                            url4 = LayaFileUtils.getLayaResPath() + File.separator + fileName4;
                        } else if (spiritsType4 == LauncherEnum.REPAIR ||
                                spiritsType4 == LauncherEnum.RECORD ||
                                spiritsType4 == LauncherEnum.AI_VIDEO ||
                                spiritsType4 == LauncherEnum.GOOVER)
                        {
                            // Unlike playSound, there is no return value here. With a listener
                            // set, these four modes always hand music to the listener and never
                            // play it locally.
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.playMusic(fileName4, startTime);
                                return;
                            }
                        }
                        // Reached in SPIRITS mode with the resource path, or in any other mode
                        // with the common course path.
                        getMediaPlay().startPlayMusic(url4, startTime);
                        break;
                    case stopMusic:
                        JsonObject jsonObject5 = GsonUtils.parseObject(params == null ? "" : params);
                        // Music is stopped as a whole. The isType and value fields do not narrow
                        // what stops.
                        int stopType5 = GsonUtils.getInt(jsonObject5, "isType");
                        String stopUrl5 = GsonUtils.getString(jsonObject5, "value");
                        String stopPath5 = LayaFileUtils.getCommonCoursePath() + File.separator + stopUrl5;
                        getMediaPlay().stopMusic();
                        break;

                    //绘图板数据返回
                    case sendRecordDataToNative:
                        // The record dispatcher runs first. The listener then receives the same
                        // raw params string.
                        mRecordParserManager.parse(params);
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.getRecordData(params);
                        }
                        break;
                    // Call types without a case here are ignored after the log line above.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Exiting is split in two steps: the player is destroyed now, and the superclass exit runs
     * only when the close-cloud animation reports its end.
     */
    @Log
    @Override
    public void callExitPage() {
        LoggerWriter.i("退出回调.callExitPage()！关云");
        // The callExiting flag is inherited. It is set before anything else, so state is marked as
        // exiting during the whole animation.
        callExiting = true;

        //销毁mediaplayer对象
        getMediaPlay().destroy();

        //关云动画结束后再退出
        enterProgressCloudAnim(new LottieAnimationActivity.AnimatorListener() {
            @Override
            public void endAnimation() {
                // The qualified super call is needed to reach the superclass method from inside
                // the anonymous listener. It is what actually completes the exit.
                BaseLayaActivity.super.callExitPage();
            }
        });
    }

    public void callLaya(JSONObject jsonObject) {
        // The org.json overload sends the serialized text to Call.callLaya. The Gson overload
        // below passes its JsonObject through as an object.
        Call.callLaya(jsonObject.toString());
    }

    public void callLaya(JsonObject jsonObject) {
        Call.callLaya(jsonObject);
    }

    /**
     * Everything the bus handler needs is taken from the vase here, before super.initLaya runs.
     */
    @Override
    public void initLaya(ILayaVase vase) {
        mOnCourseCallNativeListener = vase.getOnCourseCallNativeListener();
        onAiHelpListener = vase.getOnAiHelpListener();
        setDownloadVideoUrl(vase.isDownloadVideoUrl());

        //mate通讯 初始化
        IMateParser[] mateParsers = vase.getMateParsers();
        // A null parser array leaves that dispatcher's current list untouched. The same holds for
        // the notice and record parsers below.
        if (mateParsers != null) {
            // Arrays.asList gives a fixed-size list backed by the vase's array.
            List<IMateParser> parsers = Arrays.asList(mateParsers);
            mMataParserManager.setParsers(parsers);
        }
        //通讯消息
        ICommunicationParser[] noticeParsers = vase.getCommunicationParsers();
        if (noticeParsers != null) {
            List<ICommunicationParser> parsers = Arrays.asList(noticeParsers);
            mNoticeNativeParserManager.setParsers(parsers);
        }

        //记录管理器
        IRecordParser[] recordParsers = vase.getRecordParsers();
        if (recordParsers != null) {
            List<IRecordParser> parsers = Arrays.asList(recordParsers);
            mRecordParserManager.setParsers(parsers);
        }
        // The superclass runs last, after the listeners, download flag and parsers are already in
        // place.
        super.initLaya(vase);
    }

    //属于课件正式上课的消息（mate）
    @Log(tag = "COURSE")
    public void mateMessage(final String params) {
        //调试时打印mate消息
        if (LayaBoxConfigs.isDebug())
            System.out.println(("mateMessage:-->" + params));
        // The mate dispatcher runs before the empty check, so it also receives empty or null
        // params. Expected shape: {"mainType":n,"minorType":"...","data":...}.
        mMataParserManager.parse(params);

        if (!StringUtils.isEmpty(params)) {
            JsonObject jsonObject = GsonUtils.parseObject(params);
            int mainType = GsonUtils.getInt(jsonObject, "mainType");
            String minorType = GsonUtils.getString(jsonObject, "minorType");
            if (!StringUtils.isEmpty(minorType)) {

                // Acts on a data object holding act and studentId, then returns, so none of the
                // later minorType checks run.
                if ("getStudentLiveScreenshots".equals(minorType) && mainType == 1) {
                    if (jsonObject.get("data") != null && !jsonObject.get("data").isJsonNull() && jsonObject.get("data").isJsonObject()) {
                        JsonObject asJsonObject = GsonUtils.getObject(jsonObject, "data");
                        String act = GsonUtils.getString(asJsonObject,"act");
                        long studentId = GsonUtils.getLong(asJsonObject,"studentId");
                        mOnCourseCallNativeListener.studentLiveScreenshots(studentId,act);
                    }
                    return;
                }
                // The TypeToken keeps the element type List<ReportFaultData>, which a plain class
                // literal would lose. There is no return, so the checks below run too, but none of
                // them match this minorType.
                if ("consultStudent".equals(minorType) && jsonObject.get("data") != null && !jsonObject.get("data").isJsonNull() && jsonObject.get("data").isJsonArray()) {
                    Type type = new TypeToken<List<ReportFaultData>>() {
                    }.getType();
                    List<ReportFaultData> reportFaultData = new Gson().fromJson(jsonObject.get("data").toString(), type);
                    LoggerWriter.e("consultStudent: " + reportFaultData.toString());
                    mOnCourseCallNativeListener.notifyFault(reportFaultData);
                }

                if ("notifyAICollectEvent".equals(minorType) && mainType == 1) {
                    if (jsonObject.get("data") != null && !jsonObject.get("data").isJsonNull() && jsonObject.get("data").isJsonArray()) {
                        // Collects the "id" value of each element of the data array and reports
                        // the list, then returns.
                        List<Long> longs = GsonUtils.getKeyArray2List(jsonObject.get("data").getAsJsonArray(), "id");
                        mOnCourseCallNativeListener.notifyAIReport(longs);
                    }
                    return;
                }
                //私聊
                if ("privateChat".equals(minorType) && mainType == 1) {
                    // privateChat accepts two shapes of data. A null or missing data is ignored.
                    if (jsonObject.get("data") == null) {
                    } else {
                        if (jsonObject.get("data").isJsonNull()) {
                        } else if (jsonObject.get("data").isJsonArray()) {
                            JsonArray jsonArray = GsonUtils.getArray(jsonObject, "data");
                            if (jsonArray != null && !jsonArray.isJsonNull()) {
                                // Array form: each entry is a three-item array [index,
                                // "privateChat", users]. For example,
                                // [[0,"privateChat",[101,102]]] reports privateChat([101,102]),
                                // and a JSON null third item reports an empty list.
                                for (JsonElement jsonElement : jsonArray) {
                                    if (jsonElement == null) {
                                        continue;
                                    }
                                    if (jsonElement.isJsonArray()) {
                                        JsonArray array = (JsonArray) jsonElement;
                                        if (array.size() == 3) {
                                            if (array.get(1) != null && array.get(1).getAsString().equals("privateChat")) {
                                                if (array.get(2) != null && !array.get(2).isJsonNull() && array.get(2).isJsonArray()) {
                                                    JsonArray onAirArray = (JsonArray) array.get(2);
                                                    List<Long> onAirUserlist = GsonUtils.getJsonArrayValues2List(onAirArray);
                                                    if (mOnCourseCallNativeListener != null) {
                                                        mOnCourseCallNativeListener.privateChat(onAirUserlist);
                                                    }
                                                } else if (array.get(2) != null && array.get(2).isJsonNull()) {
                                                    if (mOnCourseCallNativeListener != null) {
                                                        mOnCourseCallNativeListener.privateChat(new ArrayList<Long>());
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }

                            }
                        } else if (jsonObject.get("data").isJsonObject()) {
                            JsonElement jsonElement = GsonUtils.getObject(jsonObject, "data");
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                Gson gson = new Gson();
                                // Object form: data is converted to a map, and each value is
                                // re-serialized and read through the keys "0", "1" and "2". A
                                // value whose "1" is "privateChat" has its "2" object's values
                                // reported as the user list.
                                HashMap<String, Object> map = gson.fromJson(jsonElement, HashMap.class);
                                Iterator it;
                                for (it = map.entrySet().iterator(); it.hasNext(); ) {
                                    Map.Entry entry = (Map.Entry) it.next();
                                    JsonObject valueObject = GsonUtils.parseObject(gson.toJson(entry.getValue()));
                                    int index = GsonUtils.getInt(valueObject, "0");
                                    String choseType = GsonUtils.getString(valueObject, "1");
                                    JsonObject onAirObject = GsonUtils.getObject(valueObject, "2");
                                    if (choseType.equals("privateChat")) {
                                        List<Long> onAirUserlist = GsonUtils.getJsonMapValues2List(onAirObject);
                                        if (mOnCourseCallNativeListener != null) {
                                            mOnCourseCallNativeListener.privateChat(onAirUserlist);
                                        }
                                    }
                                }
                            }
                        }
                    }


                } else if ("onAir".equals(minorType) && mainType == 1) {
                    // onAir has the same two shapes as privateChat. The tag must be "onAir", and
                    // the result goes to setOnAir(List).
                    if (jsonObject.get("data") == null) {
                    } else {
                        if (jsonObject.get("data").isJsonNull()) {
                        } else if (jsonObject.get("data").isJsonArray()) {
                            JsonArray jsonArray = GsonUtils.getArray(jsonObject, "data");
                            if (jsonArray != null && !jsonArray.isJsonNull()) {
                                for (JsonElement jsonElement : jsonArray) {
                                    if (jsonElement == null) {
                                        continue;
                                    }
                                    if (jsonElement.isJsonArray()) {
                                        JsonArray array = (JsonArray) jsonElement;
                                        if (array.size() == 3) {
                                            // Only three-item entries tagged "onAir" count.
                                            // Entries of any other size or tag are skipped without
                                            // a callback.
                                            if (array.get(1) != null && array.get(1).getAsString().equals("onAir")) {
                                                if (array.get(2) != null && !array.get(2).isJsonNull() && array.get(2).isJsonArray()) {
                                                    JsonArray onAirArray = (JsonArray) array.get(2);
                                                    List<Long> onAirUserlist = GsonUtils.getJsonArrayValues2List(onAirArray);
                                                    if (mOnCourseCallNativeListener != null) {
                                                        mOnCourseCallNativeListener.setOnAir(onAirUserlist);
                                                    }
                                                } else if (array.get(2) != null && array.get(2).isJsonNull()) {
                                                    if (mOnCourseCallNativeListener != null) {
                                                        mOnCourseCallNativeListener.setOnAir(new ArrayList<Long>());
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }

                            }
                        } else if (jsonObject.get("data").isJsonObject()) {
                            JsonElement jsonElement = GsonUtils.getObject(jsonObject, "data");
                            if (jsonElement != null && !jsonElement.isJsonNull()) {
                                Gson gson = new Gson();
                                HashMap<String, Object> map = gson.fromJson(jsonElement, HashMap.class);
                                for (Iterator it = map.entrySet().iterator(); it.hasNext(); ) {
                                    Map.Entry entry = (Map.Entry) it.next();
                                    JsonObject valueObject = GsonUtils.parseObject(gson.toJson(entry.getValue()));
                                    int index = GsonUtils.getInt(valueObject, "0");
                                    String choseType = GsonUtils.getString(valueObject, "1");
                                    JsonObject onAirObject = GsonUtils.getObject(valueObject, "2");
                                    if (choseType.equals("onAir")) {
                                        List<Long> onAirUserlist = GsonUtils.getJsonMapValues2List(onAirObject);
                                        if (mOnCourseCallNativeListener != null) {
                                            mOnCourseCallNativeListener.setOnAir(onAirUserlist);
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else if ("letAll2Air".equals(minorType) && mainType == 1) {
                    // Inside letAll2Air entries, the tag that must match is "allAir", not the
                    // minorType.
                    if (jsonObject.get("data") == null) {
                    } else {
                        if (jsonObject.get("data").isJsonNull()) {
                        } else {
                            JsonArray jsonArray = GsonUtils.getArray(jsonObject, "data");
                            if (!jsonArray.isJsonNull()) {
                                for (JsonElement jsonElement : jsonArray) {
                                    if (jsonElement == null) {
                                        continue;
                                    }
                                    if (jsonElement.isJsonArray()) {
                                        JsonArray array = (JsonArray) jsonElement;
                                        if (array.size() == 3) {
                                            if (array.get(1) != null && array.get(1).getAsString().equals("allAir")) {
                                                if (array.get(2) != null && !array.get(2).isJsonNull() && array.get(2).isJsonArray()) {
                                                    JsonArray allAirArray = (JsonArray) array.get(2);
                                                    List<OnAirBean> allAirUserList = new ArrayList<>();
                                                    // Each user is bound to OnAirBean on its own. A
                                                    // failing entry is logged and skipped, so the
                                                    // remaining users are still reported.
                                                    for (JsonElement onAirElement : allAirArray) {
                                                        if (onAirElement == null) {
                                                            continue;
                                                        }
                                                        try {
                                                            OnAirBean onAirBean = GsonUtils.fromJson(onAirElement.toString(), OnAirBean.class);
                                                            allAirUserList.add(onAirBean);
                                                        } catch (Throwable e) {
                                                            LoggerWriter.w(TAG, "letAll2Air解析出错", e);
                                                        }
                                                    }
                                                    if (mOnCourseCallNativeListener != null) {
                                                        mOnCourseCallNativeListener.letAll2Air(allAirUserList);
                                                    }

                                                } else {
                                                    // Reached when the third item is null, JSON null or
                                                    // not an array. The listener then receives an empty
                                                    // list.
                                                    if (mOnCourseCallNativeListener != null) {
                                                        mOnCourseCallNativeListener.letAll2Air(new ArrayList<OnAirBean>());
                                                    }
                                                }
                                            }


                                        }
                                    }
                                }

                            }
                        }
                    }

                } else if (minorType.equals("handAllPhoto") && mainType == 1) {
                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.handAllPhoto();
                    }
                } else if (minorType.equals("handPerson") && mainType == 1) {
                    // Only the first element of data is used. Its uid goes to handPerson, and an
                    // empty array sends nothing.
                    JsonArray dataJsonArray = GsonUtils.getArray(jsonObject, "data");
                    if (!dataJsonArray.isJsonNull()) {
                        if (dataJsonArray.size() > 0) {
                            JsonObject studentObject = (JsonObject) dataJsonArray.get(0);
                            int uid = GsonUtils.getInt(studentObject, "uid");
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.handPerson(uid);
                            }
                        }
                    }
                } else if (minorType.equals("autoPhoto") && mainType == 1) {
                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.autoPhoto();
                    }
                } else if ("sdkReady".equals(minorType)) {
                    //云sdk 准备完毕
                    setLayaSdkReady();
                    // SDK readiness is recorded whether or not a listener exists. The cloud
                    // dispersal and finishLoading calls need the listener, and the dispersal
                    // happens only in LIVE mode.
                    if (mOnCourseCallNativeListener != null) {
                        //直播间特化处理
                        LauncherEnum launcherType = getLauncherType();
                        if (launcherType == LauncherEnum.LIVE) {
                            //第二次开云
                            LoggerWriter.i("直播.二次开云");
                            disperseCloudAnim();
                        }
                        mOnCourseCallNativeListener.finishLoading();
                    }

                } else if ("firstLevelReady".equals(minorType)) {
                    //第一级收到后，laya加载界面结束
                    if (mOnCourseCallNativeListener != null) {
                        // firstLevelReady fires three listener calls in this order: finishLoading,
                        // noticeTeacherRefreshSuccess, then initMate.
                        mOnCourseCallNativeListener.finishLoading();
                    }
                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.noticeTeacherRefreshSuccess();
                    }
                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.initMate();
                    }


                } else if ("getGlobalData".equals(minorType) && mainType == 2) {
                    // getGlobalData (mainType 2) carries an array of {key, value} entries. Each
                    // entry is handled separately, so one message can update several states.
                    JsonArray jsonArray = GsonUtils.getArray(jsonObject, "data");
                    for (JsonElement jsonElement : jsonArray) {
                        String key = GsonUtils.getString((JsonObject) jsonElement, "key");
                        JsonElement value = null;
                        if (!jsonElement.isJsonNull()) {
                            value = ((JsonObject) jsonElement).get("value");
                        }

                        if (!StringUtils.isEmpty(key) && "privateChat".equals(key)) {
                            List<Long> onAirUserlist = new ArrayList<>();
                            // A null privateChat value still reports an empty list. A null onAir
                            // value, handled below, reports nothing.
                            if (value == null || value.isJsonNull()) {
                            } else if (value.isJsonArray()) {
                                onAirUserlist = GsonUtils.getJsonArrayValues2List((JsonArray) value);
                            } else if (value.isJsonObject()) {
                                onAirUserlist = GsonUtils.getJsonMapValues2List((JsonObject) value);
                            }

                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.privateChat(onAirUserlist);
                            }

                        } else if (!StringUtils.isEmpty(key) && "onAir".equals(key)) {
                            if (!(value == null || value.isJsonNull())) {
                                List<Long> onAirUserlist = new ArrayList<>();
                                if (value.isJsonArray()) {
                                    onAirUserlist = GsonUtils.getJsonArrayValues2List((JsonArray) value);
                                } else if (value.isJsonObject()) {
                                    onAirUserlist = GsonUtils.getJsonMapValues2List((JsonObject) value);
                                }

                                if (mOnCourseCallNativeListener != null) {
                                    mOnCourseCallNativeListener.setOnAir(onAirUserlist);
                                }
                            }
                        } else if (!StringUtils.isEmpty(key) && "allAir".equals(key)) {
                            // Uses the same per-entry OnAirBean binding as letAll2Air. The
                            // listener is called only when the value is a non-null array.
                            if (!(value == null || value.isJsonNull()) && value.isJsonArray()) {
                                JsonArray allAirArray = (JsonArray) value;
                                List<OnAirBean> allAirUserList = new ArrayList<>();
                                for (JsonElement onAirElement : allAirArray) {
                                    if (onAirElement == null) {
                                        continue;
                                    }
                                    try {
                                        OnAirBean onAirBean = GsonUtils.fromJson(onAirElement.toString(), OnAirBean.class);
                                        allAirUserList.add(onAirBean);
                                    } catch (Throwable e) {
                                        LoggerWriter.w(TAG, "letAll2Air解析出错", e);
                                    }
                                }

                                if (mOnCourseCallNativeListener != null) {
                                    mOnCourseCallNativeListener.letAll2Air(allAirUserList);
                                }
                            }
                        } else if (!StringUtils.isEmpty(key) && key.equals("groupClass")) { //分组
                            // The value must be an object holding type and group. getTeamData
                            // always receives 1 from this path, not the type that was read.
                            JsonObject groupJsonObject = (JsonObject) value;
                            int type = GsonUtils.getInt(groupJsonObject, "type");
                            JsonArray groupJsonArray = GsonUtils.getArray(groupJsonObject, "group");
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.getTeamData(groupJsonArray, 1);
                            }
                        } else if (!StringUtils.isEmpty(key) && key.equals("stuPKState")) { //学生pk功能
                            // The flag is read from the entry's own "value" key as a boolean.
                            boolean ifState = GsonUtils.getBoolean((JsonObject) jsonElement, "value");
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.stuPKState(ifState);
                            }
                        } else if (!StringUtils.isEmpty(key) && key.equals("stuPhoto")) {
                            JsonObject groupJsonObject = (JsonObject) value;
                            long endTime = GsonUtils.getLong(groupJsonObject, "endTime");
                            String stuName = GsonUtils.getString(groupJsonObject, "stu");
                            // The photo state is reported only when endTime is greater than 0.
                            if (mOnCourseCallNativeListener != null && endTime > 0) {
                                mOnCourseCallNativeListener.stuPhoto(endTime, stuName);
                            }
                        }
                    }
                } else if (minorType.equals("socket")) {
                }

                // This second chain runs after the first one for every non-empty minorType. Its
                // four mainType 2 AI events go to onAiHelpListener, not the course listener.
                if (minorType.equals("showAISpirit") && mainType == 2) {
                    if (onAiHelpListener != null) {
                        String act = GsonUtils.getString(GsonUtils.getObject(jsonObject, "data"), "act");
                        // act and page are read from the data object. Page is passed as a raw
                        // array.
                        JsonArray page = GsonUtils.getArray(GsonUtils.getObject(jsonObject, "data"), "page");
                        onAiHelpListener.showAISpirit(act, page);
                    }
                } else if (minorType.equals("pageStatusChange") && mainType == 2) {
                    if (onAiHelpListener != null) {
                        JsonArray page = GsonUtils.getArray(GsonUtils.getObject(jsonObject, "data"), "page");
                        onAiHelpListener.pageStatusChange(page);
                    }

                } else if (minorType.equals("lockStatusChange") && mainType == 2) {
                    if (onAiHelpListener != null) {
                        String act = GsonUtils.getString(GsonUtils.getObject(jsonObject, "data"), "act");
                        onAiHelpListener.lockStatusChange(act);
                    }

                } else if (minorType.equals("pageReset") && mainType == 2) {
                    if (onAiHelpListener != null) {
                        onAiHelpListener.pageReset();
                    }
                } else if (minorType.equals("groupClass") && mainType == 1) {
                    // Takes the third item of the first data entry as {type, group}. For example,
                    // [[0,"groupClass",{"type":2,"group":[...]}]] calls getTeamData(group, 2).
                    if (mOnCourseCallNativeListener != null) {
                        JsonArray dataJsonArray = GsonUtils.getArray(jsonObject, "data");
                        JsonArray dataJsonset = dataJsonArray.get(0).getAsJsonArray();
                        if (dataJsonset != null) {
                            JsonObject groupJsonObject = dataJsonset.get(2).getAsJsonObject();
                            int type = GsonUtils.getInt(groupJsonObject, "type");
                            JsonArray groupJsonArray = GsonUtils.getArray(groupJsonObject, "group");
                            mOnCourseCallNativeListener.getTeamData(groupJsonArray, type);
                        }
                    }

                } else if (minorType.equals("stuPKState") && mainType == 1) {//学生pk
                    JsonArray dataJsonArray = GsonUtils.getArray(jsonObject, "data");
                    // The third item of the first data entry must exist and hold a boolean. An
                    // empty data array or a shorter entry sends nothing.
                    if (dataJsonArray.size() > 0) {
                        JsonArray dataJsonset = dataJsonArray.get(0).getAsJsonArray();
                        if (dataJsonset != null && dataJsonset.size() >= 3) {
                            boolean ifState = dataJsonset.get(2).getAsBoolean();
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.stuPKState(ifState);
                            }
                        }
                    }
                } else if (minorType.equals("stuLiveData") && mainType == 2) {

                } else if (minorType.equals("afterClassPracData") && mainType == 2) {

                } else if (minorType.equals("sendTrophy") && mainType == 1) { //连击奖杯
                    JsonObject dataJsonObject = GsonUtils.getObject(jsonObject, "data");
                    // The studentId field is read as the int passed to sendTrophy. A null data
                    // object sends nothing.
                    if (!dataJsonObject.isJsonNull()) {
                        int uid = GsonUtils.getInt(dataJsonObject, "studentId");
                        if (mOnCourseCallNativeListener != null) {
                            mOnCourseCallNativeListener.sendTrophy(uid);
                        }
                    }
                } else if (minorType.equals("notifyUpload") && mainType == 1) {
                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.notifyUpload();
                    }
                } else if (minorType.equals("teacherActionReact") && mainType == 1) {
                    JsonObject dataJsonObject = GsonUtils.getObject(jsonObject, "data");
                    if (!dataJsonObject.isJsonNull()) {
                        String ctype = GsonUtils.getString(dataJsonObject, "action");
                        String studentId = GsonUtils.getString(dataJsonObject, "studentId");
                        // Both action and studentId must be non-empty strings before
                        // teachActionReact is called.
                        if (!TextUtils.isEmpty(ctype) && !TextUtils.isEmpty(studentId)) {
                            if (mOnCourseCallNativeListener != null) {
                                mOnCourseCallNativeListener.teachActionReact(ctype, studentId);
                            }
                        }
                    }
                } else if (minorType.equals("beforeClassFinish") && mainType == 2) {
                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.beforeClassFinish();
                    }

                } else if (minorType.equals("beforeClassPages") && mainType == 2) {
                    // For beforeClassPages, data is a plain number rather than an object.
                    int data = GsonUtils.getInt(jsonObject, "data");
                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.beforeClassPages(data);
                    }
                } else if (minorType.equalsIgnoreCase("playUpgradeTrophyEffects")) {
                    //data 例如 {studentId:1,trophyUrl:'xxx',trophyDescribe:'xxx'}

                    if (mOnCourseCallNativeListener != null) {
                        // The trophy branches and ascendReward below match minorType
                        // case-insensitively and with any mainType, unlike most branches in this
                        // method.
                        JsonObject dataJsonObject = GsonUtils.getObject(jsonObject, "data");
                        int studentId = GsonUtils.getInt(dataJsonObject, "studentId");
                        String trophyUrl = GsonUtils.getString(dataJsonObject, "trophyUrl");
                        String trophyDescribe = GsonUtils.getString(dataJsonObject, "trophyDescribe");
                        mOnCourseCallNativeListener.playUpgradeTrophyEffects(studentId, trophyUrl, trophyDescribe);
                    }
                } else if (minorType.equalsIgnoreCase("playUpgradeNextStudent")) {
                    if (mOnCourseCallNativeListener != null) {
                        JsonObject dataJsonObject = GsonUtils.getObject(jsonObject, "data");
                        int studentId = GsonUtils.getInt(dataJsonObject, "studentId");
                        String trophyUrl = GsonUtils.getString(dataJsonObject, "trophyUrl");
                        String trophyDescribe = GsonUtils.getString(dataJsonObject, "trophyDescribe");
                        mOnCourseCallNativeListener.playUpgradeNextStudent(studentId, trophyUrl, trophyDescribe);
                    }
                } else if (minorType.equalsIgnoreCase("ascendReward")) {
                    if (mOnCourseCallNativeListener != null) {
                        JsonObject dataJsonObject = GsonUtils.getObject(jsonObject, "data");
                        // rewardId and isUpgrade are passed as ints exactly as read. Their meaning
                        // is left to the listener.
                        int rewardId = GsonUtils.getInt(dataJsonObject, "rewardId");
                        int isUpgrade = GsonUtils.getInt(dataJsonObject, "isUpgrade");
                        mOnCourseCallNativeListener.ascendReward(rewardId, isUpgrade);
                    }
                } else if (minorType.equals("startTakePhoto") && mainType == 1) {//拍照 开始
                    JsonObject dataJsonObject = GsonUtils.getObject(jsonObject, "data");
                    long endTime = GsonUtils.getLong(dataJsonObject, "endTime");
                    // A startTakePhoto whose endTime reads as -1 is dropped.
                    if (mOnCourseCallNativeListener != null && endTime != -1) {
                        mOnCourseCallNativeListener.startTakePhoto(endTime);
                    }
                } else if (minorType.equals("exitStuTakePhoto") && mainType == 1) {//拍照 结束
                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.exitStuTakePhoto();
                    }
                } else if (minorType.equals("rejectWork") && mainType == 1) {//作品点驳回
                    JsonObject dataJsonObject = GsonUtils.getObject(jsonObject, "data");
                    // stuId and endTime are passed without range checks.
                    int stuId = GsonUtils.getInt(dataJsonObject, "stuId");
                    long endTime = GsonUtils.getLong(dataJsonObject, "endTime");
                    if (mOnCourseCallNativeListener != null) {
                        mOnCourseCallNativeListener.rejectWork(stuId, endTime);
                    }
                }

                // This third independent check needs mainType 2 and hands data.param to the
                // listener as an object.
                if (minorType.equals("timeSkipHomework") && mainType == 2) {
                    if (mOnCourseCallNativeListener != null) {
                        JsonObject data = GsonUtils.getObject(jsonObject, "data");
                        JsonObject param = data.get("param").getAsJsonObject();
                        mOnCourseCallNativeListener.timeSkipHomework(param);
                    }
                }

                // clearResCompleted gets no built-in handling beyond the dispatcher.
                if (minorType.equals("clearResCompleted")) {
                }
            }
        }
    }

    @Override
    public void onLayaDetach() {
        super.onLayaDetach();
    }

    @Override
    public AudioPlayer getMediaPlay() {
        // Every media call in this class goes through this method, so the player it returns is the
        // one that lifecycle callbacks stop and destroy.
        return SoundMediaPlayer.getInstance();
    }

    @Override
    public void onCanExit() {
        // After the superclass step, the player is destroyed and the listeners and parsers are
        // released, so any later bus events find null listeners and empty dispatchers.
        super.onCanExit();
        //销毁mediaplayer对象
        getMediaPlay().destroy();
        mOnCourseCallNativeListener = null;
        onAiHelpListener = null;
        mMataParserManager.clear();
        mNoticeNativeParserManager.clear();
        mRecordParserManager.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is made after super.onCreate, so the activity is initialised before any
        // Laya event can arrive.
        registerSubscriber();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is destroyed here too. Combined with callExitPage and onCanExit, destroy can
        // be called more than once per activity.
        getMediaPlay().destroy();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // Entering split-screen is only logged. Nothing else changes.
        if (isInMultiWindowMode) {
            LoggerWriter.e("启动了分屏!");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only sound effects are stopped on pause. onResume then calls startMusic, so effects are
        // not resumed.
        getMediaPlay().stopAllSoundEffects();

    }

    @Override
    public void onResume() {
        super.onResume();

        getMediaPlay().startMusic();

    }

    @Override
    public void pop() {
        //页面exit 应该取消掉所有的资源
        getMediaPlay().allStop();
        // Everything the player holds is stopped before the fragment is popped.
        super.pop();
    }

    @Override
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        // popTo stops all playback before delegating, the same way pop does.
        getMediaPlay().allStop();
        super.popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    /**
     * The empty override does not call super, so the back key does nothing here unless a subclass
     * overrides it.
     */
    @Override
    public void onBackPressedSupport() {
    }

    /**
     * 课程准备完成时回调
     */
    public void onCoursePrepared() {

    }


    /**
     * 课件资源加载错误时的处理，默认不做处理
     */
    public void onResLoadError() {
    }

    /***************************getter & setter***************************/
    public void setDownloadVideoUrl(boolean downloadVideoUrl) {
        // initLaya calls this with the vase's value. Calling it later changes how the next video
        // notices are routed.
        isDownloadVideoUrl = downloadVideoUrl;
    }

    private boolean isDownloadVideoUrl() {
        // Read only by the techVideo and video branches of the noticeNative handling.
        return isDownloadVideoUrl;
    }

}
