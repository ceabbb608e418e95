/*
 * Routes to the target named by the "to" field of the JSON data through WebViewRouterUtils.jump.
 * When that target text contains closePage=1, it also finishes the current activity shortly
 * afterwards. Missing data, no "to" key or an empty value returns quietly, and parse errors are
 * caught and logged. The callback is never used.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.aicourse.sdk.utils.isActivityDestroy
import com.calvevik.aicourse.sdk.web.WebViewRouterUtils
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
* 按 data 中的 "to" 跳转，含 closePage=1 时关闭当前页面
* */
class PushToSchemeAction(private val activity: FragmentActivity?) : IXDTSchemeAction {
    private fun goRouterV2(toValue: String) {
        activity?.let { WebViewRouterUtils.jump(it, toValue) }
        // This is a plain substring test on the whole target, so closePage=1 anywhere in it, for
        // example in "page?id=5&closePage=1", triggers the close after the jump has been issued.
        if (toValue.contains("closePage=1")) {
            //延迟关闭
            closePage()
        }
    }

    override fun doSchemeAction(context: Context, schemeName: String?, data: String?, callBack: OnBridgeCallback?) {
        try {
            LogUtil.info("PushToSchemeAction data=$data")
            if (data.isNullOrEmpty()) {
                return
            }
            val dataJsonObject = JSON.parseObject(data)
            if (!dataJsonObject.containsKey("to")) {
                return
            }
            // A non-string value, such as a number, is turned into its text form by toString
            // before the empty check.
            val toValue = dataJsonObject.get("to")?.toString()
            LogUtil.info("PushToSchemeAction  toValue=$toValue")
            if (toValue.isNullOrEmpty()) {
                return
            }
            goRouterV2(toValue)

        } catch (e: Exception) {
            LogUtil.error("PushToSchemeAction exception: ${e.message}")
        }
    }

    override fun schemeNameList(): ArrayList<String> {
        return arrayListOf(
            "pushTo"
        )
    }

    /*
    * 延时 100ms 后在主线程关闭页面
    * */
    private fun closePage() {
        // GlobalScope is not tied to the activity, so this coroutine still runs if the page is
        // destroyed during the 100 ms wait; the check before finish covers that case.
        GlobalScope.launch {
            delay(100)
            withContext(Dispatchers.Main) {
                // A null activity makes the test null != true, which passes, but the safe call to
                // finish then does nothing.
                if (activity?.isActivityDestroy() != true) activity?.finish()
            }
        }
    }
}
