/*
 * Static shortcuts that send course-navigation commands. Each builds a LayaCmd whose cmd field
 * names the step and sends it at once through Call, so the JavaScript side receives JSON such as
 * {"cmd":"nextPage"}. Only setPageAndSubj carries a payload.
 */
package com.brarevik.layabox.command.sender;

import com.brarevik.layabox.utils.GsonObject;

/**
 * 发送游戏控制指令组
 */
public class GameControlCmdGroup {

    public static void setPageAndSubj(int pageId, int subjId) {
        // For example, setPageAndSubj(3, 1) sends
        // {"cmd":"setPageAndSubj","data":{"page":3,"subj":1}}.
        createCmd("setPageAndSubj")
                .add("data", GsonObject.create().addProperty("page", pageId)
                        .addProperty("subj", subjId)
                        .get())
                .send();
    }

    public static LayaCmd createCmd(String cmd) {
        return LayaCmd.create(cmd);
    }

    /**
     * 课件下一页
     */
    public static void nextPage() {
        createCmd("nextPage").send();
    }

    /**
     * 课件下一题
     */
    public static void nextSubj() {
        createCmd("nextSubj").send();
    }

    /**
     * 课件上一页
     */
    public static void prePage() {
        // The wire name is prevPage, not the method name prePage.
        createCmd("prevPage").send();
    }

    /**
     * 课件上一题
     */
    public static void preSubj() {
        createCmd("prevSubj").send();
    }

    public static void reset() {
        createCmd("reset").send();
    }

    public static void resetSubj() {
        createCmd("resetSubj").send();
    }
}
