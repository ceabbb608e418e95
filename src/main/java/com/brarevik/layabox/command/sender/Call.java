/*
 * Passes a message string to the JavaScript side. Both public callLaya overloads move the work
 * onto the UI thread. There it is logged and handed to ExportJavaFunction.CallBackToJS with the
 * handler stored in JSInterface._apiMap under JSCommonAPI's class name.
 */
package com.brarevik.layabox.command.sender;

import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonElement;
import com.brarevik.layabox.js.JSInterface;
import com.brarevik.layabox.log.LoggerWriter;
import com.fendadex.js.JSCommonAPI;

import eldetia.game.browser.ExportJavaFunction;

/**
 * 调用JavaScript接口
 */
public class Call {

    private static final String TAG = "Call";
    private static void _callLaya(String msg) {
        LoggerWriter.i("Call: js.laya.send--->callLaya>> " + msg);
        ExportJavaFunction.CallBackToJS(JSInterface._apiMap.get(JSCommonAPI.class.getName()), "callLaya", msg);
    }

    public static void callLaya(JsonElement json) {
        // JsonElement.toString gives the JSON text, so builders can pass their object straight in.
        callLaya(json.toString());
    }

    public static void callLaya(String msg) {
        ViewUtils.runOnUiThread(() -> _callLaya(msg));
    }
}
