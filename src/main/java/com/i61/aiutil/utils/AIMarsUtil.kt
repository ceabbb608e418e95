/*
 * Forwards popup click and popup exposure records to the statistics tracker under two fixed event
 * names, logging each property map at debug level first.
 */
package com.i61.aiutil.utils

import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager

class AIMarsUtil {
    companion object {
        /**
         * 上报弹窗按钮点击
         */
        fun trackDialogClickPop(map: Map<String, String>) {
            LogUtil.debug("上报弹窗按钮点击：$map")
            StatisticManager.trackEvent("click_pop", map)
        }

        /**
         * 上报弹窗曝光
         */
        fun trackDialogPop(map: Map<String, String>) {
            LogUtil.debug("上报弹窗曝光：$map")
            StatisticManager.trackEvent("exposure_pop", map)
        }
    }
}
