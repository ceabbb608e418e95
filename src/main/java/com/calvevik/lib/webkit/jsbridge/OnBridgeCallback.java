package com.calvevik.lib.webkit.jsbridge;

/**
 * Answer to one bridge call; data is the text sent back to the other side.
 */
public interface OnBridgeCallback {
    void onCallBack(String data);
}
