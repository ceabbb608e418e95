/*
 * Checked exception whose message describes a web page that failed to load.
 */
package com.i61.webview.exception;

/**
 * 网页加载出错，作为已捕获异常上报
 */
public class WebUrlException extends Exception {

    public WebUrlException(String message) {
        super(message);
    }
}
