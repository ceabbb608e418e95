package com.calvevik.funlearn.base.constants

/**
 *Description 此文档包含 App 主动调用 H5 的 scheme 名称
 */

object CallH5SchemeConstants {


    /** 刷新页面数据, 目前用于再次录音处理 */
    const val REFRESH_DATA = "viewWillAppear"

    /** 录制出错 */
    const val CALLBACK_RECORD_ERROR = "onRecordError"

    /** 原音播放结束 */
    const val CALLBACK_AUDIO_END = "onAudioEnd"

    /** 示范音频/电影语播放完毕 */
    const val CALLBACK_REMOTE_END = "remoteAudioEnd"
    /** 挑战/发表 点评音频播放完毕 */
    const val CALLBACK_REMOTE_FEEDBACK_END = "remoteAudioFeedback"

    /** 电影听说回放播放完毕, type 0 电影播放 1:录音播放 2:录音播放最后 */
    const val CALLBACK_VIDEO_END = "onVideoEnd"

    /** 电影听说播放完毕 */
    const val CALLBACK_VIDEO_RETURN = "videoReturn"

    // 录音上传结束
    const val WEB_END_UPLOAD = "onUploadEnd"

    //提交录音开始
    const val WEB_START_UPLOAD = "onUploadStart"

    /** 防激活专用: App hang up */
    const val WEB_APP_HANG_UP = "appHangUp"

    /** 防激活专用: App resume */
    const val WEB_APP_RESUME = "appResume"

    /** 发起微信支付 */
    const val PRE_WECHAT_PAY = "preWechatPay"

    // 应用 H5 的 Back 事件
    const val WEB_BACK_INTERCEPT = "goBackIntercept"

    // H5 拦截 Back 事件后的回调处理
    const val WEB_CALLBACK_PAUSE = "pause"
    /**
     * Sent together with WEB_CALLBACK_PAUSE once H5 has intercepted Back. H5 matches on the string
     * value, not the constant name.
     */
    const val WEB_CALLBACK_RESUME = "resume"

    // 添加视频播放页面回调
    const val WEB_ON_VIDEO_START = "onVideoStart"

    // 添加视频播放/录音播放 回调
    const val WEB_RESUME_ALL = "onResumeAll"
    /**
     * Counterpart of WEB_RESUME_ALL. Changing the string breaks the H5 listener.
     */
    const val WEB_PAUSE_ALL = "onPauseAll"

    // 添加视频听说提交后回调
    const val WEB_ON_SUBMIT_END = "onSubmitEnd"

    /**
     * A name separate from CALLBACK_REMOTE_END; H5 tells the two apart only by this string.
     */
    const val WEB_COMPLETE_CALLBACK2 = "onRemoteAudioComplete2"


}
