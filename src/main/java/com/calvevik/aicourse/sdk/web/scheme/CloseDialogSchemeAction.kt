/*
 * Handles closeDialog and closePage by finishing the activity given at construction. It skips this
 * when that activity's class simple name is MainActivity or isActivityDestroy reports it
 * destroyed. No reply is sent to the page, and the data is only logged.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.aicourse.sdk.utils.isActivityDestroy
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

/**
 * 关闭当前页面
 */
class CloseDialogSchemeAction(private val activity: FragmentActivity?) : IXDTSchemeAction {
    override fun schemeNameList(): ArrayList<String> {
        return ArrayList<String>().also {
            it.add("closeDialog")
            it.add("closePage")
        }
    }

    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        LogUtil.info("CloseDialogSchemeAction schemeName=$schemeName data=$data context=$context")
        if (activity != null) {
            //只允许关闭子页面
            if (!activity.javaClass.simpleName.equals("MainActivity")) {
                if (!activity.isActivityDestroy()) {
                    activity.finish()
                }
            }

        }

    }
}
