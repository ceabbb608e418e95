/*
 * Reports AR camera analytics events to StatisticManager. Each track method fills a LinkedHashMap
 * with event properties and passes it to trackEvent with a fixed event name. Some methods also log
 * the map through LogUtil.debug first. The string constants are page, element and animation-type
 * labels for callers to pass in. The object holds no mutable state, so its methods can be called
 * in any order.
 */
package com.i61.ailesson.ar.util

import android.view.View
import androidx.annotation.Keep
import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import java.util.LinkedHashMap

/**
 * Keep tells code shrinking not to remove or rename this object and its members.
 */
@Keep
object ARCameraMarsUtil {


    const val PAGE_SOURCE_HOME = "首页"
    const val PAGE_SOURCE_AR_CAMERA = "相机页面"
    const val PAGE_SOURCE_AR_SHARE = "AR分享页"

    const val ELEMENT_HOME_AR_CAMERA_ENTER = "首页AR扫画按钮"

    const val ELEMENT_AR_SWITCHING_CAMERA = "AR切换摄像头"  // 切换摄像头按钮的点击
    const val ELEMENT_AR_CAMERA_TAKE_PHOTO = "AR相机拍照"// 拍照按钮的点击
    const val ELEMENT_AR_REFRESH = "AR刷新" // 刷新按钮的点击
    const val ELEMENT_AR_HELP = "帮助按钮"// 帮助按钮的点击

    /**
     * 人物动画类型
     */
    const val CARTOON_TYPE_ENTER = "出场动画"
    const val CARTOON_TYPE_CLICK = "点击动画"



    /**
     * 模型下载结果上报
     */
    fun trackDownloadResultEvent(isSucceed: Boolean, moduleName: String, loadType: String, failedMsg: String?) {
        // LinkedHashMap keeps insertion order, so properties reach trackEvent in the order they
        // are written below.
        val map: MutableMap<String, String> = LinkedHashMap()
        // The flag is reported as the text "true" or "false" because the map holds only strings.
        map["is_succeed"] =  if (isSucceed) "true" else "false"
        // The backslash stops Kotlin string templating, so the key is the literal text
        // $element_content.
        map["\$element_content"] = moduleName
        map["load_type"] = loadType
        // A null failure message becomes an empty string, because this map's values must be
        // non-null.
        map["failed_msg"] = failedMsg ?: ""

        StatisticManager.trackEvent("succeed_ar_model", map)
    }

    /**
     * 人物动画播放上报
     */
    fun trackPlayCartoon(figure_name:String?,cartoon_type:String?) {
        // The value type is nullable here, so null names or types are put into the map as null and
        // not replaced.
        val map: MutableMap<String, String?> = LinkedHashMap()
        map["figure_name"] = figure_name
        map["cartoon_type"] = cartoon_type

        LogUtil.debug("上报AR相机 播放人物动画：${map}")

        StatisticManager.trackEvent("play_cartoon", map)
    }

    fun trackRecognizeSuccess(figure_name:String?) {
        val map: MutableMap<String, String?> = LinkedHashMap()
        map["figure_name"] = figure_name

        LogUtil.debug("上报AR相机 卡片识别成功：${map}")

        StatisticManager.trackEvent("recognize_success", map)
    }


    fun trackShareARPicture(share_type:String?,figure_name:String?) {
        val map: MutableMap<String, String?> = LinkedHashMap()
        map["share_type"] = share_type
        map["figure_name"] = figure_name

        LogUtil.debug("上报AR相机 分享AR图片：${map}")

        StatisticManager.trackEvent("share_AR_picture", map)
    }


    fun trackShowRecommendCourseDialogEvent(
        content: String
    ) {
        val map: MutableMap<String, String> = LinkedHashMap()
        // The page title is fixed, and only the course summary given by the caller varies.
        map["\$title"] = "AR相机_系统课导购弹窗"
        map["\$element_content"] = content

        StatisticManager.trackEvent("ar_standard_buy_pop", map)
    }

    /**
     * 新手指引动画播放
     */
    fun trackVideoPlayering() {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["\$title"] = "AR相机页"
        map["video_content"] = "AR相机新手指引动画"

        LogUtil.debug("上报AR相机 新手指引动画：${map}")

        StatisticManager.trackEvent("video_playering", map)
    }

    /**
     * Clicks with a null or empty page title are dropped before reaching StatisticManager. A null
     * content value is still passed on.
     */
    fun trackViewAppClick(v: View, pageTitle: String?, content: String?) {
        if(pageTitle.isNullOrEmpty()) {
            return
        }
        StatisticManager.trackViewAppClick(v, pageTitle, content)
    }
}
