/*
 * String keys shared by components that pass or store values. The string value itself is the
 * contract, so changing one breaks data stored or sent under the old key.
 */
package com.calvevik.aicourse.sdk.base

object KeyConstants {
    //webView启动模式
    const val KEY_WEB_VIEW_LAUNCH_MODE = "webViewLaunchMode"

    /**
     * These two keys use a different naming style from the rest; any rename must match whatever
     * reads them.
     */
    const val KEY_WEB_VIEW_BACK_BUTTON = "xdt_haveBackbutton"
    const val KEY_WEB_VIEW_TRANSPARENT = "xdt_transparent"

    const val KEY_TYPE = "type"
    const val KEY_URL = "url"
    const val KEY_TO = "to"

    const val KEY_REFRESH_WEB_VIEW = "refreshWebViewKey"

    const val KEY_VISIBLE_RELOAD_URL = "visible_reload_url"

    const val KEY_PLAY_VIDEO_DATA_JSON = "play_video_data_json"

    const val CALL_WEB_VIEW_VIDEO_RETURN = "call_web_view_video_return"

    const val KEY_NEED_LOADING = "needLoading"

    //传递课程 key
    const val KEY_COURSE_ID = "course_id"

    //传递小节ID key
    const val KEY_SECTION_ID = "section_id"

    //传递课程类型
    const val KEY_AI_COURSE_TYPE = "ai_course_type"

    //保存的音频路径
    const val KEY_AUDIO_DOWNLOAD_PATH = "audioDownloadPath"

    //保存的视频路径
    const val KEY_VIDEO_DOWNLOAD_PATH = "videoDownloadPath"

    //通知H5的更新后的返回地址
    const val KEY_CALL_H5_VIDEO_RETURN = "callH5VideoReturn"

    //全局信息
    const val KEY_GLOBAL_INFO_ENTITY = "global_info_entity"

    //小节缓存信息
    const val KEY_SECTION_CACHE_ENTITY = "section_cache_entity"

    const val KEY_DATA = "data"

    const val KEY_SUCCESS = "success"
}
