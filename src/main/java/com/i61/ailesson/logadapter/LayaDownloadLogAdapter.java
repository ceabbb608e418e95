/*
 * Adapts the course-download logger interface onto LogUtil: each level goes to its LogUtil
 * counterpart, and JSON payloads are indented by four spaces. @Keep protects the class from
 * removal or renaming by code shrinking.
 */
package com.i61.ailesson.logadapter;

import androidx.annotation.Keep;

import com.braririo.log.LogUtil;
import com.brarevik.layacoursedownload.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class LayaDownloadLogAdapter implements Logger {
    public LayaDownloadLogAdapter() {
    }

    @Override
    public void e(String tag, String msg) {
        LogUtil.error(tag, msg);
    }

    @Override
    public void iJson(String tag, String additionMsg, JSONObject obj) {
        try {
            // When formatting throws, the stack trace is printed and the info line is skipped
            // entirely.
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
        // Only the exception's message is appended, after one space; a null exception leaves msg
        // unchanged.
        LogUtil.error(tag, msg + (exception == null ? "" : " " + exception.getMessage()));
    }

    @Override
    public void w(String tag, String msg, Throwable exception) {
        LogUtil.warn(tag, msg + (exception == null ? "" : " " + exception.getMessage()));
    }

    @Override
    public void iJson(String tag, String additionMsg, String msg) {
        try {
            // The first character picks object or array parsing; text starting with anything else,
            // or that fails to parse, reaches the log unformatted.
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
