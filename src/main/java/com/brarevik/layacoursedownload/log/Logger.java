package com.brarevik.layacoursedownload.log;

import org.json.JSONObject;

public interface Logger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void iJson(String tag, String json, String msg);

    void iJson(String tag, String json, JSONObject jsonObject);

    void e(String tag, String msg, Throwable mThrowable);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable mThrowable);
}
