/*
 * Package-private builder for cmd-style messages. create stores the command name under "cmd", and
 * the addProperty and add methods write further top-level keys into that same object. send passes
 * the result to Call. There is no separate args object, so callers put "args" or "data" in
 * themselves.
 */
package com.brarevik.layabox.command.sender;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brarevik.layabox.utils.GsonObject;

/**
 * {"cmd":"nextPage","args:{..}"}
 *      ||
 *      ||
 *      ||
 *      V
 * LayaCmd.create("nextPage").add("args",{...}).send();
 */
class LayaCmd {
    private GsonObject mCmd = new GsonObject();

    public LayaCmd() {
    }

    public static LayaCmd create(String cmd) {
        LayaCmd cmdObj = new LayaCmd();
        cmdObj.mCmd.addProperty("cmd", cmd);
        return cmdObj;
    }

    public LayaCmd addProperty(String key, String value) {
        mCmd.addProperty(key, value);
        return this;
    }

    public LayaCmd addProperty(String key, Number value) {
        mCmd.addProperty(key, value);
        return this;
    }

    /**
     * Reached for static types other than String and Number. The object is round-tripped through
     * GsonUtils JSON, so it must serialize as a JSON object. null is stored as null.
     */
    public LayaCmd addProperty(String key, Object element) {
        if (element == null) {
            mCmd.add(key, null);
        } else {
            mCmd.add(key, GsonUtils.fromJson(GsonUtils.toJson(element), JsonObject.class));
        }
        return this;
    }

    public LayaCmd add(String key, JsonElement element) {
        mCmd.add(key, element);
        return this;
    }

    /**
     * 使用 Call 发送这个指令
     */
    public void send() {
        // The object is not cleared, so the same instance can be sent more than once.
        Call.callLaya(mCmd.get());
    }
}
