/*
 * Gathers the string keys under which flags, counters, timestamps and settings are saved in local
 * storage, so each reader and writer uses the same name. The class holds only constants, and the
 * literal text of each key is what gets persisted. Renaming a constant is therefore harmless, but
 * editing its string leaves values already saved under the old text unreachable. Every key text
 * must also stay distinct from the others.
 */
package com.i61.base;

/**
 * 本地key常量配置类
 */
public class LocalStorageConstants {
    public static final String IS_AGREE_PROTOCOL = "is_agree_protocol";                               //是否同意协议 true 同意,false 不同意
    public static final String HAS_SHOWED_LOGIN_AD = "has_showed_login_ad";
    public static final String HAS_ENTER_FILL_IN_PAGE = "has_enter_fill_in_page";
    public static final String HAS_NEVER_LOGGED_IN = "has_never_logged_in";
    public static final String HAS_FIRST_ENTER = "has_first_enter";
    public static final String HAS_ENTER_LOGIN_PAGE = "has_enter_login_page";
    /**
     * This key, the next one and the study and rest setting keys use camelCase text; keep it exact
     * rather than aligning it with the snake_case keys, since saved entries are matched by the
     * exact string.
     */
    public static final String HAS_SHOW_EXPAND_TAB_NEW_TAG = "hasShownExpandTabNewTag";
    public static final String HAS_SHOW_EXPAND_ENTRY_GUIDE_WINDOW = "hasShowExpandEntryGuideWindow"; //是否展示进入拓展Tab引导窗口
    public static final String APP_KEY_VALUE = "app_key_value";
    public static final String APP_LOGIN_BANNER = "app_login_banner";
    public static final String READ_FILL_BABY_INFO= "read_fill_baby_info";

    //x5是否开启 true,开启 false ,不开启
    public static final String X5_SWITCH = "x5_switch";
    //最后一次打开通知弹窗的时间
    public static final String LAST_OPEN_NOTIFICATION_TIME = "last_open_notification_time";
    //打开通知弹窗的次数
    public static final String OPEN_NOTIFICATION_TIMES = "open_notification_times";
    //已阅读上课流程页面
    public static final String READ_HOW_TO_GO_CLASS = "read_how_to_go_class";

    //上次 展示 休息提醒点击  不再提醒 弹框的时间间隔
    public static final String LAST_SHOW_REST_POP_INTERVAL = "last_show_rest_pop_interval";

    //规则app更新通知
    public static final String RULE_NOTIFY_APP_UPDATE = "rule_notify_app_update";

    //设置学习时长
    public static final String STUDY_DURATION_SETTING = "studyDurationSetting";

    //设置休息时间
    public static final String REST_TIME_SETTING = "restTimeSetting";

    //最后一次学习时长连续通知的日期
    public static final String LAST_STUDY_DURATION_CONTINUE_DATE = "last_study_duration_continue_date";

    public static final String HAS_USER_AGREE_TO_ALWAYS_AUTO_CLEAN_MEDIA_CACHE = "has_user_agree_to_always_auto_clean_media_cache";

    //拒绝读取手机状态权限
    public static final String REFUSE_READ_PHONE_STATE_PERMISSION = "refuse_read_phone_state_permission";
}
