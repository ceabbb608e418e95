/*
 * Logging contract keyed by a tag, with debug, info, warning and error levels: e and w can also
 * take a Throwable, and iJson attaches JSON given as a string or a JSONObject.
 */
package com.brarevik.layabox.log;

import org.json.JSONObject;

public interface ILogger {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);

    void i(String tag, String msg);

    void iJson(String tag, String msg, String json);

    void iJson(String tag, String msg, JSONObject json);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable throwable);
}
