/*
 * Opens the link passed as data with an ACTION_VIEW intent, so any installed app that handles that
 * URI can take it. Null or empty data does nothing, and any exception from parsing the URI or
 * starting the activity is logged rather than thrown; the bridge callback is never called.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

/*
* 用 ACTION_VIEW 打开 data 中的链接，支持唤起第三方app
* */
class OpenUrlSchemeAction : IXDTSchemeAction {
    override fun doSchemeAction(context: Context, schemeName: String?, data: String?, callBack: OnBridgeCallback?) {
        LogUtil.info("OpenUrlSchemeAction data=$data")
        try {
            if (!data.isNullOrEmpty()) {
                val intent = Intent();
                intent.action = "android.intent.action.VIEW"
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the given context is
                // not an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.data = Uri.parse(data)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            LogUtil.error("OpenUrlSchemeAction exception: ${e.message}")
        }
    }

    override fun schemeNameList(): ArrayList<String> {
        return arrayListOf(
            "openURL"
        )
    }
}
