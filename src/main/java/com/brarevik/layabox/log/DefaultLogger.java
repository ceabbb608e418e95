/*
 * Provides an ILogger whose every method is empty, so any log call routed to it is dropped with no
 * output.
 */
package com.brarevik.layabox.log;

import org.json.JSONObject;

/**
 * Package-private, so code outside this package reaches it only through LoggerWriter, which uses
 * it until setLogger installs another logger.
 */
class DefaultLogger implements ILogger {
    public DefaultLogger() {
    }

    @Override
    public void d(String tag, String msg) {
    }

    @Override
    public void e(String tag, String msg) {
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {

    }

    @Override
    public void i(String tag, String msg) {
    }

    @Override
    public void iJson(String tag, String msg, String json) {
    }

    @Override
    public void iJson(String tag, String msg, JSONObject json) {
    }

    @Override
    public void w(String tag, String msg) {
    }

    @Override
    public void w(String tag, String msg, Throwable throwable) {

    }
}
