/*
 * Holds compile-time constants for the CMS layer: cache keys, the interface app ID, tab and page
 * codes, tracking labels, module type IDs, field keys, yes/no and display-frequency flags, and
 * title layout numbers. The class has no state and no methods, so call order does not matter.
 */
package com.i61.cms.util

/**
 * Every value sits in the companion object, so callers read it as CmsConstant.NAME, and const val
 * inlines it at each use.
 */
class CmsConstant {

    companion object {

        const val CMS_CACHE_TAB = "cms_cache_tab"

        const val CMS_CACHE_POP_DIALOG = "CMS_CACHE_POP_DIALOG"

        const val CMS_CACHE_COURSE_TAB = "cms_cache_course_tab"

        //CMS接口应用ID
        const val CMS_APP_ID = 1L


        const val ADAPTER_TYPE_BEGIN = 10001
        const val TAB_HOME = "home"
        const val TAB_LESSON = "lesson"
        const val TAB_MINE = "mine"
        const val TAB_EXPAND = "works"

        /**
         * Module type IDs are Long values, and each one is distinct, so a when over them never
         * matches two branches.
         */
        const val MODULE_TAB = 4L
        const val MODULE_IMAGE = 2L
        const val MODULE_BANNER = 1L
        const val MODULE_NOTICE = 8L
        const val MODULE_FLOAT_WIN = 9L
        const val MODULE_POP_DIALOG = 10L
        const val MODULE_COURSE_TAB = 13L
        const val MODULE_DEMO_COURSE = 26L    //体验课信息卡片
        const val MODULE_CENTRAL_CARD = 27L   //中心卡片
        const val MODULE_FOUR_OPERATING_POS = 16L
        const val MODULE_THREE_OPERATING_POS = 15L
        const val MODULE_EVENT_ENTRY = 7L
        const val MODULE_LIVE_CARD = 14L
        const val MODULE_COLUMN_DISPLAY = 17L

        /**
         * Each constant's value is the key exactly as written. A name can differ from its value:
         * FIELD_CATEGORY_ID holds "pageCode".
         */
        const val FIELD_CMS_PAGE_CODE = "cmsPageCode"
        const val FIELD_CATEGORY_ID = "pageCode"
        const val FIELD_TEXT = "text"
        const val FIELD_TEXT_COLOR_NOT_LIGHT_UP = "textColorNotLightUp"
        const val FIELD_TEXT_COLOR_LIGHT_UP = "textColorLightUp"
        const val FIELD_IMAGE_NOT_LIGHT_UP = "imgageNotLightUp"
        const val FIELD_IMAGE_LIGHT_UP = "imgageLightUp"
        const val FIELD_IMAGE = "image"
        const val FIELD_PROPORTION = "proportion"
        const val FIELD_GUIDE_TEXT = "guideText"
        const val FIELD_IS_RED = "isRed"
        const val FIELD_BUBBLE_WORDS = "bubbleWords"
        const val FIELD_SHOW_CLOSE_BUTTON = "showCloseButton"
        const val FIELD_DISPLAY_NUM = "displayNum"
        const val FIELD_DISPLAY_TYPE = "displayType"
        const val FIELD_DISPLAY_TIMES = "displayTimes"
        const val FIELD_TITLE = "title"
        const val FIELD_SUBTITLE = "subTitle"
        const val FIELD_ICON = "icon"
        const val FIELD_ICON_DESC = "iconDesc"
        const val FIELD_SELLING_POINT_TAG = "sellingPointTag"
        const val FIELD_REQUIRE_LOGIN = "requireLogin"
        const val FIELD_JUMP_URL = "jumpUrl"
        const val FIELD_TAB = "tab"

        /**
         * These values overlap with the TAB_ group ("home", "mine"), so comparing by value cannot
         * tell a page code from a tab name.
         */
        const val PAGE_CODE_HOME = "home"
        const val PAGE_CODE_CLASS_TAB = "classtab"
        const val PAGE_CODE_MINE = "mine"
        const val PAGE_CODE_EXPAND_MODULE = "expand"
        const val PAGE_CODE_TAB = "tab"
        const val PAGE_TRACK_HOME = "首页"
        const val PAGE_TRACK_CLASS_TAB = "学习"
        const val PAGE_TRACK_MINE = "我的"
        const val PAGE_TRACK_EXPAND_MODULE = "拓展"

        /**
         * The flags are strings, not booleans. Any value other than "1" or "2" matches neither.
         */
        const val YES = "1"
        const val NO = "2"

        const val PAGE_TRACK_TAB = "tab"


        //  模块点击的动作
        const val MODULE_CLICK = "module_click"
        //  模块曝光的动作
        const val MODULE_EXPOSURE = "module_exposure"
        //  模块的ID
        const val MODULE_ID = "module_id"
        //  模块的名称(模板和标题的组合)
        const val TEMPLATE_TITLE = "template_title"

        /**
         * These share the strings "1" and "2" with YES and NO, so a check against the wrong group
         * still succeeds.
         */
        const val DISPLAY_TYPE_TOTAL = "1"             //总共展示几次
        const val DISPLAY_TYPE_DAILY = "2"            //每天展示几次

        /** 各模版通用 */
        const val TITLE_TOP_MARGIN_BIG = 21
        const val TITLE_BOTTOM_MARGIN_BIG = 10
        /**
         * The big title size is 4 larger than the normal one, 24 against 20.
         */
        const val TITLE_SIZE_NORMAL = 20
        const val TITLE_SIZE_BIG = 24
        const val TITLE_HORIZONTAL_MARGIN = 15
    }

}
