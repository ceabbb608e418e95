package com.i61.airouter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.RegexUtils
import com.braririo.log.LogUtil
import com.facebook.react.ReactActivity
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.widgets.ChildLockDialog
import com.i61.base.base.ActivityManager
import com.i61.base.constant.RouterConstants
import com.i61.base.constant.RouterConstants.ParamsKey
import com.i61.base.manager.UserInfoManager
import com.i61.kv.KeyValueManager

/**
 * Opens the page a link names. Links come from CMS, push, WeChat, H5 pages and the splash deep link:
 * "https://Common/<action>" opens a native page, other http(s) links open in the web view, and an
 * ARouter path ("/app/SetActivity?x=1") opens its activity with the query as extras.
 * needLogin=1 sends a tourist to login first (the link is opened after login); needChildLock=1 asks
 * for the child lock first.
 */
class AppRouter private constructor() {

    object RouterLinkPrefix {
        private const val sCommonPrefix = "https://Common/"
        private const val sSwitchToMainTab = sCommonPrefix + "switchMainTab?tabName="
        const val sSwitchToMainTabHome = sSwitchToMainTab + "home"
        const val sSwitchToMainTabLesson = sSwitchToMainTab + "lesson"
        const val sOpenARCamera = sCommonPrefix + "openARCamera"
        const val sOpenEditUserInfo = sCommonPrefix + "openEditUserInfo"
    }

    fun handle(url: String?) {
        val link = url?.trim()
        if (link.isNullOrEmpty()) {
            return
        }
        LogUtil.log(TAG, "handle: $link")
        val uri = Uri.parse(link)
        if ("1" == queryParameter(uri, "needLogin") && UserInfoManager.getInstance().isTourist) {
            phoneLogin(link)
            return
        }
        if ("1" == queryParameter(uri, "needChildLock")) {
            val activity = ActivityManager.getCurrentActivity()
            if (activity != null && !activity.isFinishing) {
                val dialog = ChildLockDialog(activity)
                dialog.setFromWhere(ChildLockDialog.FROM_NATIVE)
                dialog.setOnSelectListener(object : ChildLockDialog.OnLockStatusListener {
                    override fun onSucceed() {
                        open(link, uri)
                    }

                    override fun onFailed() {
                    }

                    override fun onCancel() {
                    }
                })
                dialog.show()
                return
            }
        }
        open(link, uri)
    }

    private fun open(link: String, uri: Uri) {
        val scheme = uri.scheme?.lowercase()
        when {
            COMMON_HOST.equals(uri.host, ignoreCase = true) -> handleCommon(uri)
            scheme == "http" || scheme == "https" -> openWeb(link)
            scheme == null && link.startsWith("/") -> navigate(ARouter.getInstance().build(uri).also { postcard ->
                // a route's query parameters reach the page as string extras (e.g. keyCourseCategoryId, pageCode)
                uri.queryParameterNames.forEach { postcard.withString(it, uri.getQueryParameter(it)) }
            })
            else -> openOutside(uri)
        }
    }

    private fun handleCommon(uri: Uri) {
        when (uri.path?.trim('/')) {
            ACTION_OPEN_LOGIN -> phoneLogin(null)
            ACTION_OPEN_TEST -> navigate(ARouter.getInstance().build(RouterConstants.AI_FOR_TEST_ACTIVITY))
            ACTION_SWITCH_MAIN_TAB -> switchMainTab(
                queryParameter(uri, "tabName"),
                queryParameter(uri, ParamsKey.AI_KEY_PAGE_SOURCE)
            )
            ACTION_OPEN_AR_CAMERA -> navigate(ARouter.getInstance().build(RouterConstants.AI_AR_CAMERA_ACTIVITY))
            ACTION_OPEN_EDIT_USER_INFO -> navigate(ARouter.getInstance().build(RouterConstants.AI_PERSONAL_INFO_ACTIVITY))
            // the React Native host gets the link's query (componentId and the component's parameters) as extras
            ACTION_OPEN_RN_VIEW -> ActivityManager.getCurrentActivity()?.let { activity ->
                activity.startActivity(Intent(activity, ReactActivity::class.java).also { intent ->
                    uri.queryParameterNames.forEach { intent.putExtra(it, uri.getQueryParameter(it)) }
                })
            }
            ACTION_UNIFIED_JUMP_VIEW -> {
                val path = UNIFIED_PAGES[queryParameter(uri, "pageCodename")]
                if (path != null) {
                    navigate(ARouter.getInstance().build(path))
                } else {
                    LogUtil.log(TAG, "unknown page: $uri")
                }
            }
            else -> LogUtil.log(TAG, "unsupported route: $uri")
        }
    }

    private fun switchMainTab(tabName: String?, pageSource: String?) {
        val index = MAIN_TABS.indexOf(tabName).coerceAtLeast(0)
        navigate(
            ARouter.getInstance().build(RouterConstants.AI_MAIN_TAB_ACTIVITY)
                .withInt(ParamsKey.AI_KEY_EXTRA_INDEX, index)
                .withString(ParamsKey.AI_KEY_PAGE_SOURCE, pageSource)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    private fun openWeb(link: String) {
        if (!RegexUtils.isURL(link)) {
            LogUtil.log(TAG, "not a url: $link")
            return
        }
        navigate(
            ARouter.getInstance().build(RouterConstants.AI_COMMON_WEB_VIEW_ACTIVITY)
                .withString(ParamsKey.AI_KEY_WEB_URL, link)
        )
    }

    private fun openOutside(uri: Uri) {
        val activity = ActivityManager.getCurrentActivity() ?: return
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            LogUtil.log(TAG, "no app for: $uri")
        }
    }

    /**
     * Phone login; routeUrl is opened after login. One-key login is offered first when the caller
     * allows it and the KV switch openOnceLogin is on.
     */
    @JvmOverloads
    fun phoneLogin(routeUrl: String?, pageSource: String? = null, canOneKeyLogin: Boolean = true) {
        navigate(
            ARouter.getInstance().build(RouterConstants.AI_LOGIN_PHONE_ACTIVITY)
                .withString(ParamsKey.AI_KEY_EXTRA_ROUTE_URL, routeUrl)
                .withString(ParamsKey.AI_KEY_PAGE_SOURCE, pageSource)
                .withBoolean(ParamsKey.AI_KEY_CAN_ONE_KEY_LOGIN, canOneKeyLogin && KeyValueManager.hasOpenOnceLogin())
        )
    }

    /**
     * Login with phone number and SMS code, for when one-key login is left or fails.
     */
    fun jumpVerifyLogin(routeUrl: String?, pageSource: String?) {
        phoneLogin(routeUrl, pageSource, false)
    }

    companion object {
        private const val TAG = "AppRouter"
        private const val COMMON_HOST = "Common"
        private const val ACTION_OPEN_LOGIN = "openLogin"
        private const val ACTION_OPEN_TEST = "openTest"
        private const val ACTION_SWITCH_MAIN_TAB = "switchMainTab"
        private const val ACTION_OPEN_AR_CAMERA = "openARCamera"
        private const val ACTION_OPEN_EDIT_USER_INFO = "openEditUserInfo"
        private const val ACTION_OPEN_RN_VIEW = "openRNView"
        private const val ACTION_UNIFIED_JUMP_VIEW = "unifiedJumpView"

        /** Tab names in MainTabActivity's order. */
        private val MAIN_TABS = listOf("home", "lesson", "expand", "center")

        private val UNIFIED_PAGES = mapOf(
            "EyeCare" to RouterConstants.AI_EYE_PROTECTION_CENTER_ACTIVITY
        )

        private val instance by lazy { AppRouter() }

        @JvmStatic
        fun get(): AppRouter = instance

        /**
         * Opens a lesson's course page.
         *
         * @param url      the lesson's course url with its tracking query
         * @param lockTime the unlock time shown while the lesson is locked
         * @param index    the lesson's position in its list
         * @param title    the page the lesson was opened from
         */
        @JvmStatic
        fun jump2CourseVideo(url: String?, lesson: Lesson?, lockTime: String?, index: Int, title: String?) {
            if (TextUtils.isEmpty(url)) {
                LogUtil.log(TAG, "jump2CourseVideo: no url")
                return
            }
            val postcard = ARouter.getInstance().build(RouterConstants.AI_COURSE_VIDEO_ACTIVITY)
                .withString(ParamsKey.AI_KEY_WEB_URL, url)
                .withString(ParamsKey.AI_KEY_COURSE_TIME, lockTime)
                .withString(ParamsKey.AI_KEY_COURSE_SOURCE, title)
                .withInt(ParamsKey.AI_KEY_LOCATION_ORDER, index)
            if (lesson != null) {
                postcard.withLong("userCourseId", lesson.userCourseId)
                    .withString(ParamsKey.AI_KEY_LESSON_INFO, GsonUtils.toJson(lesson))
            }
            ActivityManager.getCurrentActivity()?.let {
                postcard.withInt(ParamsKey.AI_KEY_PRE_ORIENTATION, it.requestedOrientation)
            }
            get().navigate(postcard)
        }

        private fun queryParameter(uri: Uri, key: String): String? =
            try {
                if (uri.isHierarchical) uri.getQueryParameter(key) else null
            } catch (e: Exception) {
                null
            }
    }

    private fun navigate(postcard: com.alibaba.android.arouter.facade.Postcard) {
        val activity: Activity? = ActivityManager.getCurrentActivity()
        if (activity != null && !activity.isFinishing) {
            postcard.navigation(activity)
        } else {
            postcard.navigation()
        }
    }
}
