/*
 * Relays the page's refreshAllData call: it posts a refreshWebViewKey EventMessage on the default
 * EventBus for any subscribers, then answers the page through CallBackToH5Utils.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import com.calvevik.aicourse.sdk.entity.EventMessage
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.aicourse.sdk.web.CallBackToH5Utils
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback
import org.greenrobot.eventbus.EventBus

class RefreshAllDataSchemeAction: IXDTSchemeAction {
    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        // The data is only logged; the refresh uses no parameters from it.
        LogUtil.info("RefreshAllDataSchemeAction data=$data")
        EventBus.getDefault().post(EventMessage("refreshWebViewKey"))
        CallBackToH5Utils.onCall(true,1,callBack)
    }

    override fun schemeNameList(): ArrayList<String> {
        return arrayListOf(
            "refreshAllData"
        )
    }
}
