/*
 * Keeps a process-wide cache of server-supplied key/value configuration and one login banner
 * config, seeded at startup from local storage and refreshed from the network. When the object is
 * first initialized, it requests both. It requests them again each time the app comes back to the
 * foreground. A successful config response replaces the in-memory map, persists it, and
 * re-evaluates the log mode. Getters read only the in-memory state, so until a request succeeds
 * they return the values stored by the previous run. JSON-valued keys are parsed on every call,
 * and most parse failures are logged and turned into null or a default.
 */
package com.i61.kv

import android.text.TextUtils
import com.braririo.log.LogUtil
import com.braririo.util.AppConfig
import com.braririo.util.ContextHolder
import com.braririo.util.DeviceIdUtil
import com.braririo.util.ForegroundCallbacks
import com.braririo.util.LocalStorage
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.i61.base.application.BaseAppApplication
import com.i61.base.listener.NetworkCallback
import com.i61.base.util.StringUtils
import com.i61.kv.entity.NotificationInfo
import com.i61.kv.entity.bean.AILoginAdvertisementConfig
import com.i61.kv.entity.bean.KeyValueEntity
import com.i61.kv.entity.bean.LessonTopTabConfig
import com.i61.kv.entity.bean.NetWorkCheckConfig
import com.i61.kv.net.service.KeyValueRequestUtil

@Suppress("PropertyName")
object KeyValueManager {

    //从缓存中获取出来的数据
    private val configMapCache =
        LocalStorage.getObjectGson("app_key_value", MutableMap::class.java) as? MutableMap<String, String> ?: mutableMapOf()
    /**
     * Last known login banner, read from storage at startup and replaced only when a request
     * returns at least one item.
     */
    private var loginBannersResponse =
        LocalStorage.getObjectGson(
            "app_login_banner",
            AILoginAdvertisementConfig::class.java
        )


    object KeyEnum {
        /**
         * key
         */
        const val GO2_LAST_PAGE_ENABLED = "go2LastPageEnabled"
        const val LOG_DEBUG_CONFIG = "log_debug_config"
        const val NETWORK_DETECTION = "gb_setting_network_detection"
        const val AI_LOGIN_ADVERTISEMENT_CONFIG = "ai_login_advertisement_config"
        const val LESSON_TOP_TAB_CONFIG = "ai_app_class_configuration"
        const val LESSON_TOP_TAB_STUDY_CONFIG = "ai_app_class_configuration_study"
        const val UNREAD_COMMENT_URL = "unreadCommentUrl"
        const val BUGLY_EXCEPTION_FILTER = "bugly_exception_filter"
        const val SHOW_REST_POPUP = "showRestPopup"
        const val APP_REMIND_TO_REST_CONFIG = "appRemindToRestConfig"
        const val APP_DAILY_STUDY_CONFIG = "appDailyStudyConfig"
        const val AGREEMENT_SWITCH = "agreementSwitch"
        // Its value is a string of '0'/'1' characters, read by getSwitchMatrixResult from the
        // right-hand end.
        const val SWITCH_MATRIX = "switch-matrix"
        const val LIVE_CONFIG = "tcLiveConfig" //直播配置信息
        const val TIME_COUNT_DOWN = "timeCountDown"
        const val OPEN_NOTIFICATION = "openNotificationInfo" //开启通知信息配置
        const val OPEN_ONCE_LOGIN = "openOnceLogin" //是否开启一键登录
        const val GRAPHIC_VERIFICATION_CODE_SWITCH = "graphic_verification_code_switch" //图形验证码开关

        const val PROJECTION_GUIDE_URL = "projection-guide-url"
        const val BIND_TEACHER_WX_CONFIG_HOME = "bind_teacher_wx_config_home"
        const val BIND_TEACHER_WX_CONFIG_STUDY = "bind_teacher_wx_config_study"
        const val THEME_ADVERTISEMENT = "theme_advertisement"
        const val OPEN_DATABASE_CLEAR = "open_database_clear" //表示开启数据库是否清除
        const val NO_COURSE_TEXT = "noCourseText" //没课的时间段提示语
        const val NO_COURSE_BTN_TEXT = "noCourseBtntext" //没课的时间段提示按钮
        const val NO_COURSE_BTN_URL = "noCourseBtnurl" //没课的时间段提示按钮跳转地址
    }

    object PageEnum {
        //通用上课模块
        const val LESSON_PAGE = "lessonPage"
        const val WORKS_PAGE = "workPage"
    }

    /**
     * Runs on the first access to the object, for example through init(). The listener repeats
     * both requests on every return to the foreground, so responses from several rounds may arrive
     * in any order.
     */
    init {
        processData()
        ForegroundCallbacks.get(BaseAppApplication.getmApplication())
            .addListener(object : ForegroundCallbacks.Listener {
                override fun onBecameForeground() {
                    processData()
                }

                override fun onBecameBackground() {

                }
            })
    }

    private fun processData() {
        getTerminalConfig()
        getLoginBanners()
    }

    /**
     * Switches the app mode on when the LOG_DEBUG_CONFIG value contains this device's id as a
     * substring. Otherwise it resets the mode to false unless AppConfig already reports debug. An
     * empty device id never matches. It runs after every successful config fetch.
     */
    fun checkLogConfig() {
        val deviceId = DeviceIdUtil.getDeviceId(ContextHolder.getContext())
        val logIds = configMapCache[KeyEnum.LOG_DEBUG_CONFIG]?.takeIf {
            TextUtils.isEmpty(deviceId).not() && it.contains(deviceId)
        }?.also {
            LogUtil.log("log config is set: $it")
            AppConfig.setMode(true)
        }
        if (logIds == null && AppConfig.isAppDebug().not()) {
            LogUtil.log("AppConfig.isAppDebug is false")
            AppConfig.setMode(false)
        }
    }

    /**
     * Parses the stored value as a JSON string array on each call. Malformed JSON is logged and
     * yields null.
     */
    fun getBuglyExceptionFilterConfig(): List<String>? {
        try {
            return GsonUtils.fromJson(
                configMapCache[KeyEnum.BUGLY_EXCEPTION_FILTER],
                object : TypeToken<List<String>>() {}.type
            )
        } catch (e: Exception) {
            LogUtil.log("getBuglyExceptionFilterConfig Exception : " + e.message)
        }
        return null
    }

    fun getLessonTopTabConfig(): List<LessonTopTabConfig>? {
        try {
            return GsonUtils.fromJson(
                configMapCache[KeyEnum.LESSON_TOP_TAB_CONFIG],
                object : TypeToken<List<LessonTopTabConfig>>() {}.type
            )
        } catch (e: Exception) {
            LogUtil.log("getLessonTopTabConfig Exception : " + e.message)
        }
        return null
    }

    /**
     * Same parsing as getLessonTopTabConfig, but reads the study-page key.
     */
    fun getLessonTopTabStudyConfig(): List<LessonTopTabConfig>? {
        try {
            return GsonUtils.fromJson(
                configMapCache[KeyEnum.LESSON_TOP_TAB_STUDY_CONFIG],
                object : TypeToken<List<LessonTopTabConfig>>() {}.type
            )
        } catch (e: Exception) {
            LogUtil.log("getLessonTopTabStudyConfig Exception : " + e.message)
        }
        return null
    }

    /**
     * 获取上课提前多久的时间
     */
    fun getLiveRoomCountDown(): Long {
        // The default of 600 (10 × 60) is used unless TIME_COUNT_DOWN holds a JSON object with a
        // numeric "time". For example, {"time":300} gives 300. Gson reads untyped numbers as
        // Double, so toLong truncates: 300.9 becomes 300.
        var time: Long = 10 * 60

        if (!StringUtils.isEmpty(configMapCache[KeyEnum.TIME_COUNT_DOWN])) {
            val map =
                GsonUtils.fromJson(configMapCache[KeyEnum.TIME_COUNT_DOWN], Map::class.java) as Map<String, Double>
            val configuredTime = map["time"]?.toLong()
            if (configuredTime != null) {
                time = configuredTime
            }
        }
        return time
    }



    /**
     * 根据开关矩阵判断第 index 位是否开启
     * @param index 矩阵图的第i位，index是从低到高的
     * @return 该位为 "1" 时返回 true
     */
    private fun getSwitchMatrixResult(index: Int): Boolean {
        // The index counts from the rightmost character, starting at 1, and quotes are stripped
        // first so a JSON-quoted value still works. For the matrix "0101", index 1 reads the last
        // '1' and returns true, and index 2 reads '0' and returns false.
        val switchMatrix = getSwitchMatrix() ?: return false
        val switchMatrixIntList  = switchMatrix.replace("\"","").toCharArray()
        // An index longer than the matrix means the switch is treated as off, e.g. index 5 on
        // "0101" returns false.
        if (switchMatrixIntList.size < index) {
            return false
        }
        return StringUtils.equals(
            "1",
            switchMatrixIntList[switchMatrixIntList.size - index].toString()
        )
    }

    /**
     * 获取网络探测配置
     */
    fun getNetworkCheckConfig(): NetWorkCheckConfig? {
        // Malformed JSON is logged and yields null.
        try {
            return GsonUtils.fromJson(
                configMapCache[KeyEnum.NETWORK_DETECTION],
                object : TypeToken<NetWorkCheckConfig>() {}.type
            )
        } catch (e: Exception) {
            LogUtil.log("getNetworkCheckConfig Exception : " + e.message)
        }
        return null
    }

    /**
     * 获取是否开启通知设置
     */
    fun getNotificationInfo(): NotificationInfo {
        // A parsed config is returned only if both intervalDays and refuseMaxCount are present. A
        // missing key, missing fields or a parse error all fall back to the fixed
        // NotificationInfo(7, 3).
        try {
            val notificationJson = configMapCache[KeyEnum.OPEN_NOTIFICATION]
            if (notificationJson != null) {
                val notificationInfo = GsonUtils.fromJson(notificationJson, NotificationInfo::class.java)
                if (notificationInfo?.intervalDays != null && notificationInfo?.refuseMaxCount != null) {
                    return notificationInfo
                }
            }
        } catch (e: Exception) {
            LogUtil.log("getNotificationInfo Exception : " + e.message)
        }

        return NotificationInfo(7, 3)
    }

    /**
     * Only the first item of the response is kept, both in memory and under "app_login_banner".
     * Failures and null or empty lists leave the previous banner in place.
     */
    private fun getLoginBanners() {
        KeyValueRequestUtil.getLoginBanners(object : NetworkCallback<List<AILoginAdvertisementConfig>> {
            override fun onComplete() {
            }

            override fun onNetworkFail(errorCode: Int, msg: String?) {
            }

            override fun onBizFail(
                code: Int,
                message: String?,
                extra: Any?
            ) {
            }

            override fun onSuccess(data: List<AILoginAdvertisementConfig>?) {
                data?.firstOrNull()?.apply {
                    loginBannersResponse = this
                    LocalStorage.putObjectGson(
                        "app_login_banner",
                        this
                    )
                }
            }
        })
    }

    /**
     * Network and business failures are ignored, so the cache keeps its current contents.
     */
    private fun getTerminalConfig() {
        KeyValueRequestUtil.getTerminalConfig(object : NetworkCallback<List<KeyValueEntity>> {
            override fun onComplete() {
            }

            override fun onNetworkFail(errorCode: Int, msg: String?) {
            }

            override fun onBizFail(
                code: Int,
                message: String?,
                extra: Any?
            ) {
            }

            override fun onSuccess(data: List<KeyValueEntity>?) {
                // associate keeps the last entry for a duplicated configKey.
                val map = data?.associate { entity -> entity.configKey to entity.configValue }
                // The cache is cleared before refilling, so keys the server no longer sends
                // disappear. A null data list leaves the cache empty.
                configMapCache.clear()
                map?.let { configMapCache.putAll(it as Map<String, String>) }
                // This is the entry read back into configMapCache on the next start.
                // checkLogConfig then runs against the fresh values.
                LocalStorage.putObjectGson("app_key_value", map)
                checkLogConfig()
            }
        })
    }

    fun getBindTeacherWxHomeConfig(): String? {
        return configMapCache[KeyEnum.BIND_TEACHER_WX_CONFIG_HOME]
    }

    fun getBindTeacherWxStudyConfig(): String? {
        return configMapCache[KeyEnum.BIND_TEACHER_WX_CONFIG_STUDY]
    }

    fun expandThemeCourseAdvertisementEntry(): String? {
        return configMapCache[KeyEnum.THEME_ADVERTISEMENT]
    }

    fun getAILoginAdvertisementConfig(): AILoginAdvertisementConfig? {
        return loginBannersResponse
    }

    fun getUnreadCommentUrl(): String? {
        return configMapCache[KeyEnum.UNREAD_COMMENT_URL]
    }

    /**
     * 作品广场详情页点击右上角分享图标可见
     */
    fun getWorkSquareWorkDetailShareIconValue(): Boolean {
        // Visibility is taken from position 1 of the switch matrix.
        return getSwitchMatrixResult(SwitchMatrixIndex.SWITCH_ON_WORK_DETAIL_SHARE_ICON_AT_WORK_SQUARE)
    }


    fun getRemindRestConfig(): String? {
        return configMapCache[KeyEnum.APP_REMIND_TO_REST_CONFIG]
    }

    fun getStudyDurationConfig(): String? {
        return configMapCache[KeyEnum.APP_DAILY_STUDY_CONFIG]
    }

    /**
     * Returns the raw stored string; any interpretation is left to the caller.
     */
    fun agreementSwitch(): String?{
        return configMapCache[KeyEnum.AGREEMENT_SWITCH]
    }

    fun getSwitchMatrix(): String? {
        return configMapCache[KeyEnum.SWITCH_MATRIX]
    }

    fun getLiveConfig(): String?{
        return configMapCache[KeyEnum.LIVE_CONFIG]
    }

    fun noCourseText(whichPage :String):String?{
        return configMapCache[KeyEnum.NO_COURSE_TEXT]
    }

    fun noCourseBtntext(whichPage :String):String?{
        return configMapCache[KeyEnum.NO_COURSE_BTN_TEXT]
    }

    fun noCourseBtnUrl(whichPage :String):String?{
        return configMapCache[KeyEnum.NO_COURSE_BTN_URL]
    }

    fun hasOpenOnceLogin(): Boolean {
        // True only when the value is exactly the string "1". A missing key or any other value
        // gives false.
        return "1" == configMapCache[KeyEnum.OPEN_ONCE_LOGIN]
    }
    fun hasOpenDataBaseClear(): Boolean {
        // Same rule as hasOpenOnceLogin: only an exact "1" means on.
        return "1" == configMapCache[KeyEnum.OPEN_DATABASE_CLEAR]
    }

    fun getProjectionGuideUrl(): String? {
        return configMapCache[KeyEnum.PROJECTION_GUIDE_URL]
    }

    /**
     * Reads any key directly from the cache, without parsing.
     */
    fun getValueWithKey(key: String?):String? {
        return configMapCache[key]
    }

    /**
     * The body is empty. Calling it only forces the object to initialize, which starts the first
     * fetch and registers the foreground listener.
     */
    fun init() {}
}
