/*
 * Holds only public String constants used as EventBus event keys. Most values repeat the field
 * name in lower case.
 */
package com.i61.ailesson.util;

/**
 * Description: 定义 EventBus 使用的常量字符串
 */
public class EventBusUtil {

    /**
     * The two login values drop the CONSTANT_ prefix, so matching against a raw string needs
     * "login_success" or "loginout_success".
     */
    public static final String CONSTANT_LOGIN_SUCCESS = "login_success";
    public static final String CONSTANT_LOGINOUT_SUCCESS = "loginout_success";
    public static final String CLOSE_ALL_LOGIN = "close_all_login";
    public static final String LOGIN_SUCCESS_NEXT_STEP = "login_success_next_step";
    public static final String H5_READ_COMMENTS_VOICE = "h5_read_comments_voice";
    public static final String USER_COMMENT_REDDOT_HIDE = "user_comment_reddot_hide";//消息评论的小红点关闭
    public static final String USER_COUPON_REMIND_RED_DOT_HIDE = "user_coupon_remind_red_dot_hide";//优惠券主动提醒弹窗的小红点关闭
    /**
     * The show, hide and back-to-top events have distinct values, and the values must stay
     * different for a receiver to tell them apart.
     */
    public static final String SHOW_BACK_TO_TOP_ICON_EVENT = "show_back_to_top_icon_event";
    public static final String HIDE_BACK_TO_TOP_ICON_EVENT = "hide_back_to_top_icon_event";//隐藏返回top消息
    public static final String BACK_TO_TOP_EVENT = "back_to_top_event";//返回到top消息
}
