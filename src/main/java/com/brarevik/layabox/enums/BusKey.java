/*
 * Holds the string keys that tag messages on the app's event bus, plus three int codes.
 * JSInterface.callJsEvent posts each Laya call under LAYA_JS_CALL_KEY. A sender and a receiver are
 * matched only by equal key strings, so changing a value splits them unless both sides change
 * together.
 */
package com.brarevik.layabox.enums;

/**
 * 发送的枚举类
 *
 */
public final class BusKey {

    /**
     * JSInterface.callJsEvent posts every LayaReceive under this tag, so Laya commands are
     * received by subscribing with this exact string.
     */
    public static final String LAYA_JS_CALL_KEY = "laya_js_call_key";
    public static final String DESTROY_H5_CALL_KEY = "destroy_h5_call_key";
    public static final String DESTROY_LAYA_CALL_KEY = "destroy_laya_call_key";
    public static final String RELOAD_LAYA_CALL_KEY = "reload_laya_call_key";
    public static final String WECHAT_LOGIN_KEY = "wechat_login_key";

    /**
     * Unlike most keys here, the value does not repeat the constant name with a "_key" suffix, so
     * listeners must use the constant rather than rebuild the string from its name.
     */
    public static final String WECHAT_PAY_KEY = "we_chat_pay";
    /**
     * 卡纸上传
     */
    public static final String COURSEWARE_UPLOAD_KEY = "courseware_upload_key";
    /**
     * 卡纸重新上传
     */
    public static final String COURSEWARE_RESTART_UPLOAD_KEY = "courseware_restart_upload_key";

    /**
     * Separate from COURSEWARE_UPLOAD_KEY, so a listener for upload requests does not also receive
     * the upload result.
     */
    public static final String COURSEWARE_UPLOAD_CALLBACK_KEY = "courseware_upload_callback_key";
    /**
     * 课表点击
     */
    public static final String COURSE_CLICK_KEY = "course_click_key";

    /**
     * Name and value share the same spelling, and receivers compare the value, so it must stay
     * exactly as written.
     */
    public static final String APP_IS_FORGROUND = "app_is_forground";

    /**
     * 拍照点评
     */
    public static final String HM_PROGRAM_CALL_KEY = "hm_program_call_key";
    public static final String LAYA_LAUNCHPARAM_CALL_KEY = "laya_launchparam_call_key";
    public static final String LAYA_GAMEURL_CALL_KEY = "laya_gameurl_call_key";
    /**
     * laya 批改作业使用的  laya->h5
     */
    public static final String LAYA_JS_H5_MESSAGE_CALL_KEY = "laya_js_h5message";

    /**
     * laya 回到课堂界面订阅的消息  H5->Laya
     */
    public static final String LAYA_JS_SUBJECT_CALL_KEY = "laya_js_subject_call_key";

    public static final String NOTICE_CLASS_CALL_KEY = "notice_class_call_key";
    public static final String NOTICE_CANCEL_DOWNLOAD_CALL_KEY = "notice_cancel_download_call_key";

    /**
     * The value is what gets compared, so it must stay spelled exactly as it is.
     */
    public static final String DOWN_PROGRREE_KEY = "down_progrree_key";


    /**
     * The value differs from the constant name, so senders and receivers must both go through the
     * constant to meet.
     */
    public static final String PHOTO_CACHE_ACTION_KEY = "photo_homework_action_key";
    /**
     * These codes are ints rather than strings, and the three values 10, 20 and 5 are all
     * different, so a receiver can branch on them without ambiguity.
     */
    public static final int PHOTO_CACHE_UPLOAD_KEY = 10;
    public static final int PHOTO_CACHE_DELETE_KEY = 20;
    public static final int PHOTO_EVA_CACHE_UPLOAD_KEY = 5;

    //视频暂停
    public static final String FINISH_H5_VIDEO_KEY = "finish_h5_video_key";
    /**
     * 是否同意政策
     */
    public static final String AGREE_PRIVACY = "agree_privacy";
    /**
     * Paired with AGREE_PRIVACY under a separate key, so agreeing and refusing reach listeners as
     * two distinct messages.
     */
    public static final String DISAGREE_PRIVACY = "disagree_privacy";

    ///////////取消账号//////////
    public static final String GO_CANCEL_ACCOUNT = "go_cancel_account";
    //放弃取消账号
    public static final String GO_ABORT_CANCEL_ACCOUNT = "go_abort_cancel_account";
    //放弃取消账号成功返回
    public static final String GO_ABORT_RESULT = "GO_ABORT_RESULT";
    //关闭取消账号
    public static final String GO_CLOSE_CANCEL_ACCOUNT = "GO_CLOSE_CANCEL_ACCOUNT";
    /**
     * Keys are plain strings, so two constants with equal values would deliver one message to both
     * sets of listeners; every value in this class differs from the others.
     */
    public static final String PLAY_CLOUD = "play_cloud";
    public static final String H5_JS_ERROR = "h5_js_error";
    //laya 播放公共视频 隐藏底部弹框
    public static final String DISSMISS_COMMONVIDEO_DIALOG_KEY = "dissmiss_commonvideo_dialog_key";

    /**
     * 设备提示
     */
    public static final String DEVICE_TIPS = "device_tips";
    public static final String CHECK_DEVICE_FINISH = "check_device_finish";

    /**
     * 变声
     */
    public static final String AGORA_VOICE_CHANGE = "agora_voice_change";
}
