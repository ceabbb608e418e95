package com.calvevik.lib.webkit

import android.content.Context

import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

/**
 * H5 传入 NativeApp 的 scheme 及参数信息, 具体动作回调 {@link OnBridgeCallback} 回传
 */
interface IXDTSchemeAction {

    /**
     * Called once per name returned by schemeNameList, with the hosting XDTWebView's context.
     */
    fun doSchemeAction(context: Context, schemeName: String?, data: String?, callBack: OnBridgeCallback?)

    fun schemeNameList(): ArrayList<String>
}
