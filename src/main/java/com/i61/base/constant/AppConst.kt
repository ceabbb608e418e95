/*
 * Shared keys for Intent extras and bundles, request and result codes, browser choices and
 * orientation flags used across screens. A sender and its receiver must use the same constant,
 * since a stored value is found only by its exact key text. The camera and screen orientation sets
 * number the same direction differently (portrait is 2 in one and 1 in the other), so a value from
 * one set must not be passed where the other set is read.
 */
package com.i61.base.constant

object AppConst {

    /**
     * [X5_BROWSER]网页用X5内核打开
     * [SYSTEM_BROWSER]网页用系统浏览器打开
     */
    const val BROWSER_TYPE = "browser_tpye"
    /**
     * Values meant for the BROWSER_TYPE key; only these two are defined.
     */
    const val X5_BROWSER = "x5_browser"
    const val SYSTEM_BROWSER = "system_browser"

    /**
     * 点击时间间隔最小值
     */
    const val MIN_CLICK_TIME = 1000

    /**
     * 界面方向为自适应
     */
    const val CAMERA_ORIENTATION_AUTO = 1

    /**
     * 界面方向为竖屏
     */
    const val CAMERA_ORIENTATION_PORTRAIT = 2

    /**
     * 界面方向为横屏
     */
    const val CAMERA_ORIENTATION_LAND = 3

    /**
     * 界面方向为竖屏
     */
    const val SCREEN_ORIENTATION_PORTRAIT = 1

    /**
     * 界面方向为横屏
     */
    const val SCREEN_ORIENTATION_LANDSCAPE = 2

    /**
     * 课程列表集合
     */
    const val EXTRA_COURSE_LIST = "extra_course_list"

    /**
     * 当前激活索引值
     */
    const val EXTRA_CURRENT_COURSE_INDEX = "extra_current_course_index"

    /**
     * 课程分类
     */
    const val EXTRA_COURSE_CATEGORY_ID = "extra_course_category_id"

    /**
     * 用户课程id
     */
    const val EXTRA_USER_COURSE_ID = "extra_user_course_id"

    /**
     * 课程id
     */
    const val EXTRA_COURSE_ID = "extra_course_id"

    /**
     *页面宽度
     */
    const val EXTRA_WIDTH = "extra_width"

    /**
     *页面高度
     */
    const val EXTRA_HEIGHT = "extra_height"

    /**
     *路径
     */
    const val EXTRA_PATH = "extra_path"

    /**
     *游戏路径
     */
    const val EXTRA_GAME_URL = "extra_game_url"

    /**
     *frame路径
     */
    const val EXTRA_FRAME_URL = "extra_frame_url"

    /**
     * 用户课程课程状态
     */
    const val EXTRA_LESSON_STATUS = "extra_lesson_status"

    const val GO2_MARK_EXT = "go2_mark_ext"

    /**
     * 课程进入来源
     */
    const val COURSE_SOURCE = "courseSource"

    /**
     * 标识当前是否需要记录URL
     */
    const val NEED_RECORD_GAME_URLS = "needRecordGameUrls"

    /**
     * fragment和activity用于传值的bundle key
     */
    const val LESSON_EXTRA = "lessson_extra"

    /**
     * 编辑页面的请求码
     */
    const val REQUEST_CODE_EDIT_ACTIVITY = 17

    /**
     * Kept distinct from 17 and 51 so an onActivityResult handler can tell which screen returned.
     */
    const val REQUEST_CODE_PROJECTION_GUIDE_ACTIVITY = 34


    /**
     * LayaAICourseActivity 页面的请求码
     */
    const val REQUEST_CODE_LAYA_COURSE_ACTIVITY = 51


    //AI课程成功运行的返回值
    const val RESULT_CODE_SUCCESS = 0

    //AI课程运行失败的返回值
    const val RESULT_CODE_FAILED = 1

    //AI课程运行结束的返回值
    const val RESULT_CODE_LAYA_AI_COURSE_FINISH = 2


    const val CAPTCHA_APP_SCENCE = "ai-login-app"           //验证码APP场景
    /**
     * Default calling code and country code form a pair; change them together.
     */
    const val sDefaultTelCode = "86"
    const val sDefaultNationCode = "CN"


}
