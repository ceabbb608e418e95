/*
 * Logger whose every method does nothing, visible only inside this package. LoggerWriter starts
 * with it, so all log calls are silently dropped until setLogger installs a real logger.
 */
package com.brarevik.layacoursedownload.log;

import org.json.JSONObject;

class DefaultLogger implements Logger {

    public DefaultLogger(){

    }
    @Override
    public void d(String tag, String msg) {

    }

    @Override
    public void e(String tag, String msg) {
    }

    @Override
    public void i(String tag, String msg) {

    }

    @Override
    public void iJson(String tag, String json, String msg) {
    }

    @Override
    public void iJson(String tag, String json, JSONObject jsonObject) {
    }

    @Override
    public void e(String tag, String msg, Throwable mThrowable) {

    }

    @Override
    public void w(String tag, String msg) {

    }

    @Override
    public void w(String tag, String msg, Throwable mThrowable) {

    }
}
