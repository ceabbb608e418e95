/*
 * Forwards the page's startup signals to the optional resourceLoaded function given by the owner:
 * init reports false and resLoaded reports true.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

class ResLoadedAndInitSchemeAction(private val resourceLoaded: ((success: Boolean) -> Unit)?)  : IXDTSchemeAction {
    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        LogUtil.info("ResLoadedAndInitSchemeAction doSchemeAction schemeName=${schemeName}")
        when(schemeName){
            "init" ->{
                // With a null function both signals do nothing, and neither branch replies through
                // the bridge callback.
                resourceLoaded?.invoke(false)
            }
            "resLoaded" ->{
                resourceLoaded?.invoke(true)
            }
        }
    }

    override fun schemeNameList(): ArrayList<String> {
        return arrayListOf(
            "init",
            "resLoaded",
        )
    }
}
