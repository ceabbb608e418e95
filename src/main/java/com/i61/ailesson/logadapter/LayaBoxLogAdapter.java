/*
 * Forwards the LayaBox logger interface to LogUtil, mapping each level to the matching LogUtil
 * call and pretty-printing JSON payloads with four-space indentation. @Keep stops code shrinking
 * from removing or renaming the class.
 */
package com.i61.ailesson.logadapter;

import androidx.annotation.Keep;

import com.braririo.log.LogUtil;
import com.brarevik.layabox.log.ILogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class LayaBoxLogAdapter implements ILogger {

    public LayaBoxLogAdapter() {
    }

    @Override
    public void e(String tag, String msg) {
        LogUtil.error(tag, msg);
    }

    @Override
    public void iJson(String tag, String additionMsg, JSONObject obj) {
        // If toString(4) throws, only the stack trace is printed and no info line is logged.
        try {
            LogUtil.info(tag, additionMsg + " " + obj.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void w(String tag, String msg) {
        LogUtil.warn(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable exception) {
        // A non-null exception adds only its message after a space, e.g. "load failed" with
        // message "timeout" logs "load failed timeout"; no stack trace is logged.
        LogUtil.error(tag, msg + (exception == null ? "" : " " + exception.getMessage()));
    }

    @Override
    public void w(String tag, String msg, Throwable exception) {
        LogUtil.warn(tag, msg + (exception == null ? "" : " " + exception.getMessage()));
    }

    @Override
    public void iJson(String tag, String additionMsg, String msg) {
        try {
            // Only text starting with a brace or bracket is parsed; other text, or text that fails
            // to parse such as "{abc", is logged as given.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                msg = jsonObject.toString(4);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                msg = jsonArray.toString(4);
            }
        } catch (JSONException e) {
            // Not valid JSON: log the text unformatted
        }
        LogUtil.info(tag, additionMsg + " " + msg);
    }

    @Override
    public void d(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        LogUtil.info(tag, msg);
    }
}
