/*
 * Route path strings and the extra keys that travel with them when one screen opens another. Each
 * path is a leading segment (app, aicourse or ar) followed by a screen name and is matched as
 * exact text, so case and suffixes such as V2 count. ParamsKey mixes snake_case and camelCase
 * values, and some differ from AppConst keys for similar data, for example course_source here
 * against courseSource there, so a value written under one key is not found under the other.
 */
package com.i61.base.constant

class RouterConstants {
    /**
     * Companion holds the paths so callers read RouterConstants.NAME without creating an instance.
     */
    companion object {
        //**** main ****
        const val AI_MAIN_TAB_ACTIVITY = "/app/MainTabActivity"


        /**
         * Paths in this block mix the app, aicourse and ar segments, so the segment cannot be
         * inferred from the constant's prefix.
         */
        const val LAYA_AI_COURSE_ACTIVITY = "/aicourse/LayaAICourseActivity"
        const val AI_AR_CAMERA_ACTIVITY = "/ar/ARCameraActivity"
        const val AI_EDIT_ACTIVITY = "/app/EditActivity"
        const val AI_SET_ACTIVITY = "/app/SetActivity"
        const val AI_ADDRESS_ACTIVITY = "/app/AddressActivity"
        const val AI_LOGISTICS_ACTIVITY = "/app/LogisticsActivity"
        const val AI_LOGISTICS_LIST_ACTIVITY = "/app/LogisticsListActivity"
        /**
         * The path ends in MineWorksActivityV2 though the constant name has no V2; only the path
         * text is used for routing.
         */
        const val AI_MINE_WORKS_ACTIVITY = "/app/MineWorksActivityV2"
        const val AI_ABOUT_ACTIVITY = "/app/AboutActivity"
        /**
         * Also points at a V2 screen name under an unsuffixed constant.
         */
        const val AI_PERSONAL_INFO_ACTIVITY = "/app/PersonalInfoV2Activity"
        const val AI_COMMON_VIDEO_ACTIVITY = "/app/AICommonVideoActivity"
        const val AI_EXPAND_CATEGORY_ACTIVITY = "/app/ExpandCategoryActivity"
        const val AI_EXPAND_THEME_CATEGORY_ACTIVITY = "/app/ExpandThemeCategoryActivity"
        const val AI_EXPAND_THEME_COURSE_ACTIVITY = "/app/ExpandThemeCourseActivity"
        const val AI_THEME_COURSE_ACTIVITY = "/app/ThemeCourseActivity"
        const val AI_LOGIN_PHONE_ACTIVITY = "/app/LoginPhoneActivity"
        const val AI_COURSE_VIDEO_ACTIVITY = "/aicourse/CourseVideoActivity"
        const val AI_COMMON_WEB_VIEW_ACTIVITY = "/aicourse/CommonWebViewActivity"
        const val AI_PROJECTION_GUIDE_ACTIVITY = "/aicourse/ProjectionGuideActivity"
        const val AI_LIVE_ROOM_ACTIVITY = "/app/LiveRoomActivity"
        /**
         * Path spells LandScape with a capital S, unlike the constant; keep that exact casing.
         */
        const val AI_LANDSCAPE_LIVE_ROOM_ACTIVITY = "/app/LandScapeLiveRoomActivity"
        const val AI_LIVE_PLAYBACK_LIST_ACTIVITY = "/app/LivePlaybackListActivity"
        const val AI_PARENT_MONITOR_ACTIVITY = "/app/ParentMonitorActivity"
        const val AI_EYE_PROTECTION_CENTER_ACTIVITY = "/app/EyeProtectionCenterActivity"

        //**** for test ****
        const val AI_FOR_TEST_ACTIVITY = "/app/ForTestActivity"
    }

    /**
     * Nested class whose companion holds the keys, reached as RouterConstants.ParamsKey.NAME.
     */
    class ParamsKey {
        companion object {
            const val AI_KEY_PLAY_URL = "play_url"
            const val AI_KEY_COURSE_TIME = "course_time"
            const val AI_KEY_PAGE_SOURCE = "page_source"
            /**
             * keyCourseCategoryId is a different key from category_id below and from AppConst's
             * extra_course_category_id.
             */
            const val AI_KEY_COURSE_CATEGORY_ID = "keyCourseCategoryId"

            //课程信息
            const val AI_KEY_LESSON_INFO = "lesson_info"

            const val AI_KEY_CAN_DELETE = "can_delete"

            //最高听课人数
            const val AI_KEY_AUDIENCE_NUM = "audience_num"

            //直播间id
            const val AI_KEY_ROOM_ID = "roomId"

            const val AI_KEY_LOCATION_ORDER = "location_order"
            //记录直播间当前的状态
            const val AI_KEY_SERVER_LIVE_STATUS = "server_live_status"

            //地址管理的key
            const val AI_KEY_SELECT_ADDRESS = "select_address"

            //启动web页面的地址
            const val AI_KEY_WEB_URL = "web_url"

            //记录userExpressId的key
            const val AI_KEY_EXPRESS_ID = "userExpressId"

            //记录pageTitle,页面标题
            const val AI_KEY_PAGE_TITLE = "pageTitle"

            //记录showCharacters
            const val AI_KEY_SHOW_CHARACTERS = "showCharacters"

            //启动web的常规参数Key，屏幕方向screenOrientation
            const val AI_KEY_SCREEN_ORIENTATION = "screenOrientation"

            //启动方式 OPEN_WAY
            const val AI_KEY_OPEN_WAY = "openWay"
            const val AI_KEY_PAGE_CODE = "pageCode"

            //页面分类id,theme_id
            const val AI_KEY_CATEGORY_ID = "category_id"
            const val AI_KEY_THEME_ID = "theme_id"
            const val AI_KEY_PRE_ORIENTATION = "pre_orientation"
            const val AI_KEY_FORCE_USE_X5 = "force_x5"
            const val AI_KEY_CAN_ONE_KEY_LOGIN = "canOneKeyLogin"
            //路由地址，router_url
            const val AI_KEY_EXTRA_ROUTE_URL = "router_url"
            //需要跳转的index
            const val AI_KEY_EXTRA_INDEX = "index"
            const val AI_KEY_EXTRA_SUB_INDEX_KEY = "subIndexKey"
            //课程来源字段
            const val AI_KEY_COURSE_SOURCE = "course_source"
        }
    }


    class MainTab {
    }
}
