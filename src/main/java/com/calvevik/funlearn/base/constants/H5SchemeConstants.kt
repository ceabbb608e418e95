package com.calvevik.funlearn.base.constants

/**
 *Description 此文档包含 H5 主动调用 App 的 jsBridge 方法名
 */

object H5SchemeConstants {

    /** 播放视频 */
    const val WEB_PLAY_VIDEO_AND_AUDIO = "playVideoAndAudio"

    // app退出登录
    const val TOKEN_INVALID = "invalidToken"

    // 通知App刷新完成
    const val REFRESH_ALL_DATA = "refreshAllData"

    //上传信息
    const val UPLOAD_APP_LOG = "uploadAppLog"

    /** 上传各类日志: push/ web/ app 进入/ app 退出 */
    const val LOG_MSG = "logMsg"

    /**
     * Each value is a handler name that H5 calls exactly, case included. Renaming a constant is
     * harmless; editing its string silently unbinds the handler.
     */
    const val CHECK = "check"

    /**
     * A separate handler from CHECK_APP_PERMISSION and WEB_GET_PERMISSION, despite the similar
     * wording.
     */
    const val GET_APP_PERMISSION = "getAppPermission"

    /**
     * 检查权限是否被禁用
     */
    const val CHECK_APP_PERMISSION = "checkAppPermission"

    /**
     * Both values are matched verbatim, with a lowercase first letter.
     */
    const val IN_COURSE_PLAY_ITEM = "inCoursePlayItem"
    const val AI_COURSE_VIDEO_PAGE = "aiCourseVideoPage"

    /**
     *   检测支付宝是否安装
     */
    const val WEB_HAS_ALI_PAY = "isALiPayInstall"
    /**
     * Keep the casing as H5 sends it, like the "ALi" in isALiPayInstall.
     */
    const val WEB_IS_APP_INSTALL = "isInstallApp"
    /**
     * All lowercase and distinct from WEB_SHARE ("share"); each is registered on its own.
     */
    const val WEB_WX_SHARE = "wxshare"


    // 微信小程序
    const val OPEN_MINI_APP = "openWXMiniApp"

    /** 打开微信 */
    const val WEB_OPEN_WECHAT = "openWeixin"

    /** 跳转 WeChat / Alipay*/
    const val WEB_PAY_H5 = "payh5"

    /** Web 通知 App 开始加载资源 */
    const val WEB_RES_INIT = "init"

    /** Web 通知 App 资源加载成功 */
    const val WEB_RES_LOADED = "resLoaded"

    /** 请求加载 AI 包 */
    const val WEB_LOAD_AI_PACKAGE = "loadAIPackage"

    /** Web 通知 App 资源加载失败 */
    const val WEB_RES_FAILED = "resFailed"

    /** Web 通知 App 资源加载完成 */
    const val WEB_GAME_LOADING = "resLoading"

    /** 设置 Web 后退事件是否需要拦截处理, 默认不拦截 */
    const val WEB_SET_BACK_INTERCEPT = "setBackIntercept"

    /** 页面跳转 创建 webView 跳转 */
    const val WEB_PUSH_TO = "pushTo"

    /** 打开链接 */
    const val WEB_OPEN_URL = "openURL"

    /** 关闭页面 */
    const val WEB_CLOSE_PAGE = "closePage"

    /** 获取日志信息 获取 AppName deviceId adjustId idfv deviceModel os */
    const val WEB_DEVICE_INFO = "deviceInfo"

    /** 分享 */
    const val WEB_SHARE = "share"

    /** 播放录音 */
    const val WEB_PLAY_RECORD = "playRecord"

    /** 暂停远程 mp3 */
    const val WEB_PAUSE_REMOTE_AUDIO = "pauseRemoteAudio"

    /** 恢复远程 mp3 */
    const val WEB_RESUME_REMOTE_AUDIO = "resumeRemoteAudio"

    /** 停止远程 mp3 */
    const val WEB_STOP_REMOTE_AUDIO = "stopRemoteAudio"

    /** 播放远程 mp3 */
    const val WEB_PLAY_REMOTE_AUDIO = "playRemoteAudio"

    /** 播放远程 mp3 */
    const val WEB_PLAY_REMOTE_AUDIO2 = "playRemoteAudio2"

    /**
     * The "2" names are handlers separate from their unnumbered forms, so both sets can be
     * registered side by side.
     */
    const val WEB_PAUSE_REMOTE_AUDIO2 = "pauseRemoteAudio2"

    /**
     * Pairs with pauseRemoteAudio2; resumeRemoteAudio handles only the unnumbered set.
     */
    const val WEB_RESUME_REMOTE_AUDIO2 = "resumeRemoteAudio2"

    /**
     * Stops only what the "2" set plays.
     */
    const val WEB_STOP_REMOTE_AUDIO2 = "stopRemoteAudio2"

    /** 播放音频 */
    const val WEB_PLAY_AUDIO2 = "playAudio2"

    /** 停止音频 */
    const val WEB_STOP_AUDIO2 = "stopAudio2"

    /** 播放视频 */
    const val WEB_PLAY_VIDEO2 = "playVideo2"

    /** 跳转课程详情页面 */
    const val WEB_GO_COURSE_DETAIL = "goCourseDetail"

    /** 应用拖拽进度 */
    const val WEB_SEEK_REMOTE_AUDIO = "seekRemoteAudio"

    //获取标识
    const val WEB_GET_PERMISSION = "getPermission"

    /** 检查权限 */
    const val WEB_CHECK_PERMISSION = "checkPermission"

    /** 开始录音 */
    const val WEB_START_RECORD = "startRecord"

    /** 开始录音 同时返回分贝大小*/
    const val WEB_START_RECORD2 = "startRecord2"

    /** 停止录音 */
    const val WEB_STOP_RECORD = "stopRecord"

    /**
     * Pairs with WEB_START_RECORD2, not WEB_STOP_RECORD.
     */
    const val WEB_STOP_RECORD2 = "stopRecord2"
    //提交上传
    const val WEB_SUBMIT_RECORD = "submitRecord"

    /**  关闭对话框 */
    const val WEB_CLOSE_DIALOG = "closeDialog"

    /** showTips  */
    const val WEB_CLOSE_TOAST = "showToast"

    /** 应用退出监听, 目前用于再次录音处理 */
    const val WEB_GO_BACK = "goBack"

    /** 微信登录 */
    const val WEB_LOGIN = "login"

    /** 试听上课 */
    const val WEB_TRY_AGAIN = "tryAgain"

    /** 试听返回 */
    const val WEB_TRY_RETURN = "tryReturn"

    /** 完成上课 */
    const val WEB_COMPLETE_SECTION = "completePoint"

    /** 绑定微信号  */
    const val WEB_BIND_WX = "bindWX"

    /** 允许绑定微信号  */
    const val WEB_ALLOW_BIND_WX = "allowBindWX"

    /** 尚未绑定微信号 处理微信号 不需要 H5 处理  */
    const val WEB_TOKEN_INFO = "authDetail"

    /** H5 视频课百宝箱观看全屏视频  资源管理  */
    const val WEB_SAVE_VIDEO = "saveVideo"

    /** H5 视频课百宝箱保存全屏 图片 资源管理  */
    const val WEB_SAVE_PICTURE = "savePicture"

    /** 将内容保存到系统剪切版  */
    const val WEB_COPY_TEXT = "savePasteboard"

    /** 从系统剪切版中获取内容  */
    const val WEB_GET_PASTEBOARD = "getPasteboard"

    /** 上传文件  */
    const val WEB_UPLOAD_FILE = "uploadFiles"

    /**
     * Matched verbatim by H5.
     */
    const val WEB_GET_TOKEN = "getToken"

    /** 详情  */
    const val WEB_FREE_COURSE_DETAIL = "playDailyCourse"

    /**
     * Distinct from WEB_SHARE and WEB_WX_SHARE.
     */
    const val WEB_FREE_COURSE_DETAIL_SHARE = "shareDailyColumn"

    /**
     * Matched verbatim by H5.
     */
    const val WEB_CONTENT_FIT = "webContentFit"

}
