/*
 * Templates for action-style messages, all sent through LayaAction. ACTION_NOTICE_LAYA is the
 * notice action that subclasses such as GoOverActionGroup reuse. createVideoArgs only builds an
 * args object, matching what noticeVideoStageState sends, so it can be passed to
 * sendNoticeLayaAction.
 */
package com.brarevik.layabox.command.sender;

import com.google.gson.JsonObject;
import com.brarevik.layabox.log.LoggerWriter;

/**
 * 发送LayaAction指令的action,args的模板
 * 已定义的Laya动作名: ACTION_NOTICE_LAYA="noticeLaya"
 */
public class LayaActionGroup {
    private static final String TAG = "LayaActionGroup";
    public static final String ACTION_NOTICE_LAYA = "noticeLaya";

    public static JsonObject createVideoArgs(String act, boolean isEnd) {
        JsonObject args = new JsonObject();
        args.addProperty("type", "video");
        args.addProperty("act", act);
        args.addProperty("isEnd", isEnd);
        return args;
    }

    public static void noticeVideoStageState(String act, boolean isEnd) {
        // act "a" with isEnd true sends
        // {"action":"noticeLaya","args":{"type":"video","act":"a","isEnd":true}}.
        LayaAction.create(ACTION_NOTICE_LAYA)
                .addArgsProperty("type","video")
                .addArgsProperty("act",act)
                .addArgsProperty("isEnd", isEnd)
                .send();
    }

    /**
     * 发送"通知H5释放资源"
     */
    public static void sendClearResLayaAction() {
        LoggerWriter.i("sendClearResLayaAction == 发送释放资源通知给课件");
        // Uses the action name "mate", not the notice action; mainType goes as the number 2.
        LayaAction.create("mate")
                .addArgsProperty("mainType", 2)
                .addArgsProperty("minorType", "clearRes")
                .send();
    }

    public static void sendNoticeLayaAction(JsonObject args) {
        // The given object becomes args through add, so the args builder stays empty and send adds
        // nothing more.
        LayaAction.create(LayaActionGroup.ACTION_NOTICE_LAYA).add("args",args).send();
    }
}
