/*
 * String keys naming app-wide events, such as login success, logout, closing every login screen,
 * the step after login and hiding coupon or comment red dots; a sender and its receivers must use
 * the same constant.
 */
package com.i61.aiutil.constant;

public class EventBusUtil {
    public static final String CONSTANT_LOGIN_SUCCESS="login_success";

    public static final String CONSTANT_LOGINOUT_SUCCESS="loginout_success";

    public static final String CLOSE_ALL_LOGIN="close_all_login";

    public static final String LOGIN_SUCCESS_NEXT_STEP="login_success_next_step";

    //优惠卷是否有新的
    public static final String USER_COUPON_REMIND_RED_DOT_HIDE="user_coupon_remind_red_dot_hide";

    //我的是否有新的评论
    public static final String USER_COMMENT_REDDOT_HIDE="user_comment_reddot_hide";

    public static final String H5_READ_COMMENTS_VOICE="h5_read_comments_voice";
}
