/*
 * Defines the string names of the H5 interaction protocol as compile-time constants, grouped into
 * recorder, game and app sections. Being public static final String literals, they are inlined
 * into any code that uses them and can serve as switch case labels. Matching is by exact,
 * case-sensitive value, and the value often differs from the constant's name, so search by the
 * literal when tracing a message.
 */
package com.i61.base.web;

/**
 * H5交互协议字段
 */
public class WebProtocol {
    //==================== RECORDER START =====================
    public static final String WEB_START_RECORD = "startRecord";
    public static final String WEB_STOP_RECORD = "stopRecord";
    public static final String WEB_PLAY_RECORD = "playRecord";
    public static final String WEB_TRY_AGAIN = "tryAgain";
    /**
     * All lower case, unlike most values here.
     */
    public static final String WEB_WRITE_END = "writeend";
    public static final String WEB_TRY_RETURN = "tryReturn";
    public static final String WEB_SAVE_PICTURE = "savePicture";
    public static final String WEB_SAVE_VIDEO = "saveVideo";
    public static final String WEB_SUBMIT_RECORD = "submitRecord";
    public static final String WEB_LOG = "log";
    //==================== RECORDER END   ======================

    //==================== GAME START =====================
    public static final String WEB_GO_COURSE_DETAIL = "goCourseDetail";
    public static final String WEB_GO_HOME = "goHome";
    /**
     * The value is "completePoint", not a form of the constant's name.
     */
    public static final String WEB_COMPLETE_SECTION = "completePoint";
    /**
     * The value is "resLoading", shared in prefix with the two resource constants below.
     */
    public static final String WEB_GAME_LOADING = "resLoading";
    public static final String WEB_RES_FAILED = "resFailed";
    public static final String WEB_RES_LOADED = "resLoaded";
    //==================== GAME END   ======================

    //==================== APP START =====================
    public static final String WEB_IS_APP_INSTALL = "isInstallApp";
    public static final String WEB_OPEN_APP = "openApp";
    public static final String WEB_PLAY_VIDEO = "playVideo";
    /**
     * Distinct from WEB_PLAY_VIDEO: "videoPlay" and "playVideo" are different names.
     */
    public static final String WEB_VIDEO_PLAY = "videoPlay";
    /**
     * The value is "savePasteboard".
     */
    public static final String WEB_COPY_TEXT = "savePasteboard";
    public static final String WEB_VIDEO_PAUSE = "videoPause";
    public static final String WEB_CLOSE_PAGE = "closePage";
    /**
     * Distinct from WEB_PV_UV below, which is "pvuvAddOne".
     */
    public static final String WEB_PVUV2 = "pvuvActivity";
    public static final String WEB_PAY_H5 = "payh5";
    public static final String WEB_CLOSE_DIALOG = "closeDialog";
    public static final String WEB_PV_UV = "pvuvAddOne";
    public static final String WEB_FREE_COURSE_DETAIL = "playDailyCourse";
    public static final String WEB_FREE_COURSE_DETAIL_SHARE = "shareDailyColumn";
    public static final String WEB_SET_BACK_INTERCEPT = "setBackIntercept";
    public static final String WEB_GET_TOKEN = "getToken";
    public static final String WEB_GET_LETTER_IMAGE = "getLetterImage";
    /**
     * The value is "wxshare".
     */
    public static final String WEB_SHARE_DIRECT = "wxshare";
    public static final String WEB_PUSH_TO = "pushTo";
    /**
     * The value is "goPurchaseCourse".
     */
    public static final String WEB_CREATE_ORDER_AND_GO_ORDER_DETAIL = "goPurchaseCourse";
    //==================== APP END   ======================

}
