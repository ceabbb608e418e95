/*
 * Handles goBack by finishing the activity given at construction unless it is null or already
 * destroyed. Unlike CloseDialogSchemeAction, there is no MainActivity check, and no reply is sent.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.calvevik.aicourse.sdk.utils.isActivityDestroy
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

/**
 * 关闭当前页面，返回上一页
 */
class GoBackSchemeAction(private val activity: FragmentActivity?) : IXDTSchemeAction {
    override fun schemeNameList(): ArrayList<String> {
        return ArrayList<String>().also {
            it.add("goBack")
        }
    }

    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        if (activity != null) {
            // Skips finish when isActivityDestroy reports the activity destroyed.
            if (!activity.isActivityDestroy()) {
                activity.finish()
            }
        }
    }
}
