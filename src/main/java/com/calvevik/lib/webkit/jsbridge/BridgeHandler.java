package com.calvevik.lib.webkit.jsbridge;

/**
 * Native handler of the calls the page makes by name.
 */
public interface BridgeHandler {
    void handler(String handlerName, String data, OnBridgeCallback function);
}
