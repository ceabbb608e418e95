/*
 * Turns a jump URL into a web-screen launch. It parses the URL's query parameters, picks the
 * activity class from xdt_transparent and webViewLaunchMode, then forwards the full URL plus
 * xdt_haveBackbutton and needLoading as string extras, under the keys
 * LandscapeWebViewActivity.initData reads.
 */
package com.calvevik.aicourse.sdk.web

import android.content.Context
import android.content.Intent
import com.calvevik.aicourse.sdk.utils.UrlUtils

/**
 * @Des:  webView路由工具类
 **/
object WebViewRouterUtils {

    /**
     * The mapping is: webViewLaunchMode "1" gives the standard activity, any other integer such as
     * "2" gives single-task, and a missing key gives standard.
     */
    private fun getNonTransparentLaunchModeIntent(context: Context, extraParamMap: HashMap<String,String>) : Intent {
        return if(extraParamMap.containsKey("webViewLaunchMode")) { // 传递了启动模式的参数
            val launchMode = extraParamMap["webViewLaunchMode"]?.toInt()
            if(launchMode == 1) {
                Intent(context, LandscapeStandardWVActivity::class.java)
            } else {
                Intent(context, LandscapeSingleTaskWVActivity::class.java)
            }
        } else { // 默认使用标准模式
            Intent(context, LandscapeStandardWVActivity::class.java)
        }
    }

    /**
     * Null or empty input launches nothing.
     */
    fun jump(context: Context, jumpParamV2: String?) {
        if (jumpParamV2.isNullOrEmpty()) {
            return
        }
        val extraParamMap = UrlUtils.getUrlQueryParams(jumpParamV2)
        var isTransparentBackground = false
        // Only a value that toBoolean accepts as true (any case) selects the transparent screen.
        // "false", "1" or a missing key all go through the launch-mode choice.
        val intent = if (extraParamMap.containsKey("xdt_transparent")) { // 包含了xdt_transparent的参数
            isTransparentBackground =
                extraParamMap["xdt_transparent"]?.toBoolean() ?: false
            if (isTransparentBackground.not()) { // 设置为false, 是非透明模式
                getNonTransparentLaunchModeIntent(context, extraParamMap)
            } else { // 设置为true，是透明模式
                Intent(context, TPLandscapeWebViewActivity::class.java)
            }
        } else { // 不包含xdt_transparent参数, 默认是非透明模式
            getNonTransparentLaunchModeIntent(context, extraParamMap)
        }
        // Absent keys become null extras, which initData reads back as null. The back icon then
        // follows resourceLoaded and no loading dialog appears.
        val hadBackButton = if (extraParamMap.containsKey("xdt_haveBackbutton")) {
            extraParamMap["xdt_haveBackbutton"]
        } else {
            null
        }
        val needLoading = if (extraParamMap.containsKey("needLoading")) {
            extraParamMap["needLoading"]
        } else {
            null
        }
        // The whole jumpParamV2, query string included, is loaded as the page URL.
        intent.putExtra("url", jumpParamV2)
        intent.putExtra("xdt_haveBackbutton", hadBackButton)
        intent.putExtra("needLoading", needLoading)
        context.startActivity(intent)
    }
}
