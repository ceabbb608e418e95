/*
 * Forwards loadAIPackage calls to the function given at construction, which then handles data and
 * must answer callBack. With a null function, the call is dropped and the page gets no reply.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

/**
 * 加载互动包到SDK
 */
class LoadAIPackageSchemeAction(private val callback: ((schemeName: String?,data: String?,callBack: OnBridgeCallback?) -> Unit)?) : IXDTSchemeAction {

    override fun schemeNameList(): ArrayList<String> {
        return ArrayList<String>().also {
            it.add("loadAIPackage")
        }
    }

    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {

        // The context argument is not passed on.
        callback?.invoke(schemeName,data,callBack)

    }
}
