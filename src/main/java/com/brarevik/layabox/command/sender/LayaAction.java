/*
 * Builder for action-style messages to the JavaScript side. create stores the action name, the
 * addArgsProperty overloads collect values into an args object, and send attaches args before
 * handing the command to Call. Instances come only from create, so every command has an action
 * key.
 */
package com.brarevik.layabox.command.sender;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brarevik.layabox.utils.GsonObject;

public class LayaAction {

    private static final String TAG = "LayaAction";
    private GsonObject mCommand;
    private GsonObject args;

    private LayaAction(){
        mCommand = new GsonObject();
    }

    public static LayaAction create(String action) {
        LayaAction layaAction = new LayaAction();
        layaAction.mCommand.addProperty("action", action);
        return layaAction;
    }

    /**
     * Made on first use, so a command built without addArgsProperty calls carries no args key.
     */
    private GsonObject getArgs() {
        if (args == null) {
            args = new GsonObject();
        }
        return args;
    }

    public LayaAction addArgsProperty(String key, String value) {
        getArgs().addProperty(key, value);
        return this;
    }

    public LayaAction addArgsProperty(String key, Number value) {
        getArgs().addProperty(key, value);
        return this;
    }

    public LayaAction addArgsProperty(String key, Boolean value) {
        getArgs().addProperty(key, value);
        return this;
    }

    public LayaAction addArgsProperty(String key, JsonElement element) {
        getArgs().add(key, element);
        return this;
    }

    /**
     * Overloads are chosen by static type, so only values not typed as String, Number, Boolean or
     * JsonElement reach here. The object is written to JSON by GsonUtils and parsed back as a
     * JsonObject, so it must serialize as a JSON object. null is stored as null.
     */
    public LayaAction addArgsProperty(String key, Object element) {
        if (element == null) {
            getArgs().add(key, null);
        } else {
            getArgs().add(key, GsonUtils.fromJson(GsonUtils.toJson(element), JsonObject.class));
        }
        return this;
    }

    /**
     * Writes a top-level key, not into args; if addArgsProperty was also used, send writes the
     * collected args under "args" afterwards.
     */
    public LayaAction add(String key, JsonElement element) {
        mCommand.add(key, element);
        return this;
    }

    /**
     * The builder is not cleared, so sending again re-adds args and sends the same command.
     */
    public void send() {
        if (args != null) {
            mCommand.add("args", args.get());
        }
        Call.callLaya(mCommand.get());
    }

}
