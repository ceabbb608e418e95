/*
 * Sends notices that tell the JavaScript courseware a stage has ended. noticeVideoFinish uses the
 * action form through LayaAction and the inherited ACTION_NOTICE_LAYA, while sendNoticeLaya builds
 * the cmd-keyed form by hand.
 */
package com.brarevik.layabox.command.sender;

import com.google.gson.JsonObject;

/**
 * 发送"通知课件" 的指令组
 */
public class GoOverActionGroup extends LayaActionGroup {

    /**
     * 发送通知laya指令, 该指令表示: 所有动画已播放完毕
     */
    public static void noticeVideoFinish() {
        LayaAction.create(ACTION_NOTICE_LAYA)
                .addArgsProperty("type", "allVideoOver")
                .send();
    }

    /**
     * 发送通知laya指令, 告知结束答题等行为
     *
     * @param type 动画 "做结束操作"
     *
     * @deprecated 使用LayaAction来发送命令
     */
    @Deprecated
    public static void sendNoticeLaya(String type) {
        // Keys on cmd rather than action; type "x" gives {"cmd":"noticeLaya","args":{"type":"x"}}.
        JsonObject json = new JsonObject();
        json.addProperty("cmd", "noticeLaya");

        JsonObject argsJson = new JsonObject();
        argsJson.addProperty("type", type);

        json.add("args", argsJson);
        Call.callLaya(json);
    }
}
