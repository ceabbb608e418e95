/*
 * Sends text to the web page, with or without a callback for its answer.
 */
package com.calvevik.lib.webkit.jsbridge;

public interface WebViewJavascriptBridge {
    void sendToWeb(String data);

    void sendToWeb(String data, OnBridgeCallback responseCallback);
}
