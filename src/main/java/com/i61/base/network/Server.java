/*
 * Holds the server's base address and its relative endpoint paths, grouped into static nested
 * classes by feature area, plus three response status integers. Nothing here sends a request. A
 * full address comes from joining getBaseUrl with one of the path constants. Every member is
 * static, so no instance is needed and there is no mutable shared state. The three status integers
 * repeat the values in StatusCode, so changing one class without the other would make callers that
 * compare against different classes disagree.
 */
package com.i61.base.network;

public class Server {

    /**
     * Kept at top level rather than in a group, this path and REFRESH_TOKEN sit under the ailesson
     * prefix, like the DataStatistics paths, while nearly every other path starts with a pjx-
     * service segment.
     */
    public static final String POST_ANCHOR_DATA = "/ailesson/app/pvuv/submit.json";

    public static final String REFRESH_TOKEN = "/ailesson/app/refreshToken.json";

    /**
     * SUCCESS, FAIL and OUTDATE hold the same numbers as their namesakes in StatusCode, so a code
     * can be compared against either class with the same result.
     */
    public static final int SUCCESS = 0;

    public static final int FAIL = -5;

    /**
     * This value is the only one StatusCode.isNeedRetry reports as retryable.
     */
    public static final int OUTDATE = -7;

    /**
     * Returns the same fixed string on every call, with no trailing slash. For example, appending
     * REFRESH_TOKEN directly gives the base followed by "/ailesson/app/refreshToken.json". Paths
     * written without a leading slash, such as LoginReg.GET_LOGIN_BANNERS, have no separator of
     * their own, so the joining step must supply one for those.
     */
    public static String getBaseUrl() {
        return "https://gw-ai.service.example";
    }

    /**
     * Login and SMS-code paths, all under the pjx-uc prefix except GET_LOGIN_BANNERS, which sits
     * under pjx-mobile and is the only one here without a leading slash.
     */
    public static class LoginReg {
        public static final String LOGIN_SEND_CAPTCHA = "/pjx-uc/user/getSMSCodeForApp";
        public static final String PHONE_LOGIN = "/pjx-uc/user/loginWithSMSCode";
        public static final String ONE_CLICK_LOGIN = "/pjx-uc/user/logout/oneClickLogin";
        public static final String VERIFY_GRAPH = "/pjx-uc/user/login/verifyGraph";
        public static final String SEND_CODE_CAPTCHA = "/pjx-uc/user/getSMSCodeV2";
        public static final String CHECK_PHONE_FORMAT = "/pjx-uc/user/login/checkPhoneFormat";
        public static final String CHECK_VERIFICATION_CODE_NUM = "/pjx-uc/user/login/checkVerificationCodeNum";
        public static final String GET_LOGIN_BANNERS = "pjx-mobile/o/system/getLoginBanners";
    }

    /**
     * 系统相关接口
     */
    public static class AppSystem {
        /**
         * SYSTEM_INFO is the only path in this group with a leading slash, and the only one with a
         * version segment (v1) at its end.
         */
        public static final String SYSTEM_INFO = "/pjx-mobile/o/system/systemInfo/v1";
        public static final String SENSOR_INFO = "pjx-statistics/sensorsData/getSensorsCommonData";
        public static final String GET_REDUCTION_PARAMS = "pjx-mobile/o/system/getScenarioReductionParams";
        public static final String USER_CONFIG_INFO = "pjx-mobile/o/system/getUserConfigurationInfo";
    }

    /**
     * 个人中心相关
     */
    public static class UserCenter {
        /**
         * Paths here span the pjx-mobile, pjx-fission, pjx-pay, pjx-uc and pjx-key-value prefixes,
         * so these groups follow feature area rather than backend service. Check the prefix, not
         * the group, to find which service a path reaches.
         */
        public static final String GET_LAND_PAGE = "/pjx-mobile/o/system/getLandPage";
        public static final String CHECKOUT_ACTIVITY_LINK = "/pjx-fission/o/activity/checkoutActivityLink";
        public static final String UPLOAD_LOG = "/pjx-mobile/o/upload/uploadLog";
        public static final String CHECK_UPDATE = "/pjx-mobile/o/system/getAppVersion";
        public static final String GET_USER_INFO = "/pjx-uc/userinfo/getUserInfoForApp";
        public static final String GET_COUPON_REMIND = "/pjx-pay/o/coupon/getRedPoint";
        public static final String MARK_READ_COUPON_REMIND = "/pjx-pay/o/coupon/delRedPoint";
        public static final String UPDATE_COUPON_POPUP_TIME = "/pjx-pay/o/coupon/updatePopupTime";
        public static final String GET_TERMINAL_CONFIG = "/pjx-mobile/o/user/terminal/getTerminalConfig";
        public static final String GET_CONFIG_BY_KEY = "/pjx-key-value/o/terminal/getConfigByKey";
        public static final String GET_PURCHASE_CHANNEL_CONFIG_ID = "/pjx-mobile/o/user/config/getPurchaseChannelConfigId";
        public static final String GET_USER_DATA = "pjx-uc/userinfo/getUserData";
        public static final String GET_UNREAD_USER_COMMENT = "/pjx-mobile/o/user/userComment/getUnReadUserComment";
        public static final String GET_USER_COMMENT_REDDOT = "/pjx-mobile/o/user/userComment/getUserCommentRedDot";
        public static final String GET_ALL_USING_PHOTO_FRAME_CONFIG = "/pjx-mobile/o/user/work/getAllUsingPhotoFrameConfig";
        public static final String UPLOAD_USER_HOMEWORK = "/pjx-mobile/o/user/work/uploadUserHomework";
        /**
         * COURSE_EXPERIENCE and PAINTING_EXPERIENCE share one path stem and differ only by the V1
         * suffix, so swapping them changes which endpoint variant is called.
         */
        public static final String COURSE_EXPERIENCE = "/pjx-uc/userinfo/selectByDictionaryTypeV1";
        public static final String PAINTING_EXPERIENCE = "/pjx-uc/userinfo/selectByDictionaryType";

    }

    /**
     * Address reads live here (GET_USER_ADDRESS_LIST), while deleting and modifying addresses live
     * in AddressInfo. Related changes may need edits in both groups.
     */
    public static class OrderInfo {
        public static final String GET_USER_ADDRESS_LIST = "/pjx-pay/o/address/getUserAddressList";
        /**
         * This path has no leading slash, unlike its neighbours in this group.
         */
        public static final String GET_QRCODE = "pjx-pay/o/enroll/getQrCode";//查询二维码
        public static final String GET_ORDER_LIST = "/pjx-pay/o/pay/getOrderList";
        public static final String UPDATE_ORDER_ADDRESS = "/pjx-pay/o/pay/updateOrderAddress";
        public static final String GENERATE_ORDER = "/pjx-pay/o/paycenter/generateOrderToPay";
    }

    /**
     * DELETE, CHANGE_ADDRESS_TYPE and MODIFY_USER_ADDRESS go to pjx-pay, while
     * MODIFY_EXPRESS_ADDRESS and CHECK_HIGH_RISK_ADDRESS go to pjx-uc. Only
     * CHECK_HIGH_RISK_ADDRESS lacks a leading slash.
     */
    public static class AddressInfo {
        public static final String DELETE_USER_ADDRESS = "/pjx-pay/o/address/deleteUserAddress";
        public static final String CHANGE_ADDRESS_TYPE = "/pjx-pay/o/address/changeAddressType";
        public static final String MODIFY_USER_ADDRESS = "/pjx-pay/o/address/modifyUserAddress";
        public static final String MODIFY_EXPRESS_ADDRESS = "/pjx-uc/address/modifyExpressAddress";
        public static final String CHECK_HIGH_RISK_ADDRESS = "pjx-uc/address/checkHighRiskAddress";
    }

    public static class LogisticsInfo {
        public static final String GET_MYEXPRESS_LIST = "/pjx-mobile/o/user/express/getMyExpressList";
        public static final String GET_USER_EXPRESS_LIST = "/pjx-mobile/o/user/express/getUserExpressList";
        public static final String GET_EXPRESS_DETAIL = "/pjx-mobile/o/user/express/getExpressDetail";
    }

    /**
     * The largest group. Paths under the lesson and lessonV2 segments coexist, alongside V2 and V4
     * suffixes, so two constants with similar names can reach different endpoint versions. Confirm
     * which segment a caller expects before replacing one constant with another.
     */
    public static class Course {
        public static final String GET_GLOBAL_NEW_TAG = "pjx-mobile/o/user/lessonV2/getGlobalNewTag";
        public static final String GET_USER_TEACHER_LIST = "pjx-mobile/o/user/lessonV2/getUserTeacherList";
        public static final String GET_USER_RECORD_THEME_GROUP = "pjx-mobile/o/user/lessonV2/getUserRecordThemeGroup";
        public static final String GET_USER_COURSE_LIST_V4 = "pjx-mobile/o/user/lesson/getUserCourseListV4";
        public static final String GET_USER_RECORD_GROUP = "pjx-mobile/o/user/lesson/getUserRecordGroup";
        public static final String GET_USER_RECORD_THEME_GROUP_LIST = "pjx-mobile/o/user/lessonV2/getUserRecordThemeGroupList";
        public static final String GET_USER_RECORD = "pjx-mobile/o/user/lesson/getUserRecord";
        public static final String UPDATE_USER_RECORD_POSITION = "pjx-mobile/o/user/lessonV2/updateUserRecordPosition";
        public static final String GET_UPCOMING_CLASSES_LIST = "pjx-mobile/o/user/lessonV2/getUpcomingClassesList";
        public static final String GET_COURSE_TABLE_LIST = "pjx-mobile/o/user/lessonV2/getCourseTableList";
        public static final String GET_COURSE_TABLE_DETAILS = "pjx-mobile/o/user/lessonV2/getCourseTableDetails";
        public static final String GET_UN_FILL_ADDRESS_INFO_V2 = "pjx-mobile/o/user/address/getUnFillAddressInfoV2";
        public static final String GET_JUMP_STATE = "/pjx-mobile/o/user/lesson/getJumpState";
        public static final String GET_USER_PURCHASE_STATUS = "/pjx-mobile/o/user/lessonV2/getUserPurchaseStatus";
        public static final String GET_USER_COURSE_INFO_V2 = "/pjx-mobile/o/user/lessonV2/getUserCourseInfoV2";
        /**
         * The official, audition and experience course-table paths differ only in their last
         * segment and all use the older lesson segment rather than lessonV2.
         */
        public static final String GET_USER_OFFICIAL_COURSE_TABLE = "/pjx-mobile/o/user/lesson/getUserCourseTable";
        public static final String GET_USER_AUDITION_COURSE_TABLE = "/pjx-mobile/o/user/lesson/getUserAuditionCourseTable";
        public static final String GET_USER_EXPERIENCE_COURSE_TABLE = "/pjx-mobile/o/user/lesson/getUserExperienceCourseTable";
        public static final String SAVE_USER_RECOMMEND_RECORD = "pjx-mobile/o/user/lessonV2/saveUserRecommendRecord";
        @Deprecated
        public static final String GET_RECOMMENDED_COURSE_MEAL = "pjx-mobile/o/user/lessonV2/getRecommendedCourseMeal";
        @Deprecated
        public static final String GET_DEFAULT_PAGE_COURSE_MEAL = "pjx-mobile/o/user/lessonV2/getDefaultPageCourseMeal";
        public static final String GET_BANNER_LIST = "/pjx-mobile/o/banner/getBannerList";
        public static final String GET_XDT_LOGIN_TOKEN = "/pjx-uc/user/getXdtLoginToken";
        public static final String FIRST_CLICK_GROUP = "pjx-mobile/o/user/lesson/firstClickGroup";
        public static final String FIRST_CLICK_RECORD = "pjx-mobile/o/user/lesson/firstClickRecord";
        public static final String HAS_WATCHED = "pjx-mobile/o/user/lesson/hasWatched";
        public static final String GET_COURSE_CATEGORY_LIST = "pjx-mobile/o/user/lessonV2/getCourseCategoryList";
        public static final String ACCUMULATE_STUDY_TIME = "pjx-mobile/o/studyReport/accumulateStudyTime";
        /**
         * The constant name and its path segment differ (upLoadPrepareCard), as with
         * GET_AI_COURSE_RESOURCE_DATA below, so search by the path string when matching a request
         * to its constant.
         */
        public static final String UPDATE_PREVIEW_COURSE = "/pjx-mobile/o/user/lessonV2/upLoadPrepareCard";
        public static final String UPDATE_EXPANSION_LINK_STATUS = "/pjx-mobile/o/user/lesson/updateExpansionLinkStatus";
        public static final String GET_AI_COURSE_RESOURCE_DATA = "/pjx-mobile/o/user/lessonV2/getInteractCourseResourceData";
        /**
         * The only pjx-pay path in Course besides GET_GOODS_LIST.
         */
        public static final String GET_ENROLLMENT_COURSE_LIST = "/pjx-pay/o/coursemeal/getEnrollmentCourseList";

        public static final String GET_USER_COURSE_DATA = "pjx-mobile/o/user/lesson/getUserCourseData";

        public static final String GET_UNLOCK_COURSE_LIST = "pjx-mobile/o/user/lessonV2/getUnLockCourseList";

        public static final String GET_UNLOCK_THEME_COURSE_LIST = "pjx-mobile/o/user/lessonV2/getUnLockThemeCourseList";

        public static final String GET_GOODS_LIST = "pjx-pay/o/coursemeal/getGoodsList";
    }

    /**
     * UPDATE_LESSON_STATUS lives in this group but shares the user/lesson path segment with
     * Course.
     */
    public static class StudyReport {
        public static final String GET_STUDY_REPORT = "/pjx-mobile/o/studyReport/getStudyReport";
        public static final String UPDATE_LESSON_STATUS = "/pjx-mobile/o/user/lesson/updateLessonStatus";
    }

    /**
     * Inside Server, and in any file that imports Server.File, the simple name File means this
     * class rather than java.io.File, so code there needing the standard class must qualify it.
     */
    public static class File {
        //OSS-TOKEN
        public static final String OSS_TOKEN = "/pjx-mobile/o/upload/ossToken";
        //文件类型上传
        public static final String FILE_UPLOAD = "/pjx-mobile/o/upload/uploadImg";
        //录音类型上传
        public static final String MP3_UPLOAD = "/pjx-mobile/o/upload/uploadMP3";
    }

    /**
     * The only path in this group, and written without a leading slash.
     */
    public static class Cms {
        //请求最新的cms 首页数据
        public static final String CMS_REQUEST_HOME = "pjx-mobile/o/user/homepage/getAppHomePage";
    }

    /**
     * The like and unlike paths both use the V2 suffix. GET_SHARE_QR_CODE is the one path here
     * under the pjx-wx prefix.
     */
    public static class Works {
        public static final String GET_USER_WORKS_LIST = "pjx-mobile/o/user/work/getUserWorks";
        public static final String GET_USER_WORK_DETAIL = "/pjx-mobile/o/user/work/getUserWorkDetailV2";
        public static final String WORK_SHOW_UNLIKE = "pjx-mobile/o/user/workShow/unLikeV2";
        public static final String WORK_SHOW_LIKE = "pjx-mobile/o/user/workShow/likeV2";
        public static final String WORK_SHOW_VIEW = "pjx-mobile/o/user/workShow/squareView";
        public static final String WORK_SHOW_SQUARE = "pjx-mobile/o/user/workShow/square";
        public static final String WORK_SHOW_DETAIL = "pjx-mobile/o/user/workShow/detail";
        public static final String GET_HOMEWORK_SHARE = "pjx-mobile/o/user/work/getHomeworkShare"; //获取作品分享内容
        /**
         * The V2 share path sits beside the unversioned GET_HOMEWORK_SHARE, and both remain
         * defined.
         */
        public static final String GET_HOMEWORK_SHARE_V2 = "pjx-mobile/o/user/work/getHomeworkShareV2";
        //获取展示作品分享内容(不同于课堂分享)
        public static final String GET_SHARE_CONTENT = "/pjx-mobile/o/user/workShow/getShareContent";
        //获取分享二维码
        public static final String GET_SHARE_QR_CODE = "/pjx-wx/o/wx/mini/getShareQRCode";
        //获取导师点评作品接口
        public static final String GET_USER_WORK_V3 = "pjx-mobile/o/user/work/getUserWorkV3";
        public static final String COURSE_CATEGORY_LIST = "/pjx-mobile/o/user/work/courseWorkCategoryList";
        public static final String WORK_SQUARE_TAB_SWITCH = "/pjx-mobile/o/user/workShow/getSquareTabSwitch";
    }

    public static class LiveRoom {
        /**
         * Every path in this group sits under the pjx-live prefix, split into the liveRoom, user,
         * contentScan and liveSubscribe segments.
         */
        public static final String USER_IN_LIVE_ROOM = "/pjx-live/o/liveRoom/in";

        public static final String USER_OUT_LIVE_ROOM = "/pjx-live/o/liveRoom/out";

        public static final String USER_BEAT_LIVE_ROOM = "/pjx-live/o/liveRoom/beat";

        public static final String FETCH_LIVE_ROOM_INFO = "/pjx-live/o/liveRoom/getRoom";

        public static final String FETCH_LIVE_ROOM_HEAT = "/pjx-live/o/liveRoom/getRoomHeat";

        public static final String FETCH_LIVE_ROOM_STATUS = "/pjx-live/o/liveRoom/getRoomStatus";

        /**
         * The user and anonymous signature paths differ only in their final segment.
         */
        public static final String FETCH_USER_SIGNATURE = "/pjx-live/o/user/generateUserSignature";

        public static final String FETCH_ANONYMOUS_SIGNATURE = "/pjx-live/o/user/generateAnonymousSignature";

        public static final String SCAN_TEXT = "/pjx-live/o/contentScan/scanText";

        public static final String RECORD_VIDEO_LIST = "/pjx-live/o/liveRoom/recordVideoPage";

        /**
         * APPLY_SUBSCRIBE, CANCEL_SUBSCRIBE and GET_SUBSCRIBE_STATUS share the liveSubscribe
         * segment.
         */
        public static final String APPLY_SUBSCRIBE = "/pjx-live/o/liveSubscribe/applySubscribe";

        public static final String CANCEL_SUBSCRIBE = "/pjx-live/o/liveSubscribe/cancelSubscribe";

        public static final String GET_SUBSCRIBE_STATUS = "/pjx-live/o/liveSubscribe/getSubscribeStatus";
    }

    public static class PersonalInfo {
        /**
         * SAVE_USER_INFO goes to pjx-uc, while FINISH_USER_INFO goes to pjx-task-reward, the same
         * prefix as ArCamera.DISTINGUISH_AR.
         */
        public static final String SAVE_USER_INFO = "/pjx-uc/userinfo/updateUserInfo/v1";

        public static final String FINISH_USER_INFO = "/pjx-task-reward/o/finish/task/finishUserInfo";

    }

    /**
     * 扩展模块
     */
    public static class ExpandModule {
        /**
         * Both paths share the recordExtend segment and differ only in the getByThemes versus
         * getByThemeId suffix.
         */
        public static final String GET_CATEGORIZED_EXPAND_THEMES = "/pjx-mobile/o/user/recordExtend/getByThemes";
        public static final String GET_EXPAND_THEME_DETAIL = "/pjx-mobile/o/user/recordExtend/getByThemeId";

    }

    /**
     * ARCamera相关
     */
    public static class ArCamera {
        /**
         * GET_LIST_CHARACTER and GET_RECOMMEND_MSG lack a leading slash, while the other arcamera
         * paths have one.
         */
        public static final String GET_LIST_CHARACTER = "pjx-mobile/o/arcamera/listCharactersWithVersion";

        public static final String DISTINGUISH_AR = "/pjx-task-reward/o/finish/task/distinguishAR";

        public static final String GET_USER_AR_CAMERA_RED_DOT_MSG = "/pjx-mobile/o/arcamera/getUserArCameraRedDotMsg";

        public static final String UPDATE_ALL_UNREAD_RED_DOT = "/pjx-mobile/o/arcamera/updateAllUnReadRedDot";

        public static final String GET_RECOMMEND_MSG = "pjx-mobile/o/arcamera/getRecommendMsg";
    }

    /**
     * 数据统计 - 埋点相关
     */
    public static class DataStatistics {
        /**
         * Both paths sit under the ailesson/app/dau prefix rather than a pjx- service.
         */
        public static final String CLICK_PVUV = "/ailesson/app/dau/addClickPvuv";
        public static final String EXPOSURE = "/ailesson/app/dau/addExposePvuv";
    }

    /**
     * 设置页面
     */

    public static class Set {
        /**
         * LOGOUT carries a leading slash and the v1 suffix, while the two device paths have
         * neither a slash nor a suffix.
         */
        public static final String LOGOUT = "/pjx-uc/user/logout/v1";
        public static final String DEVICE_QUERY_LIST = "pjx-uc/o/v1/device/queryList";
        public static final String DEVICE_DELETE = "pjx-uc/o/v1/device/delete";
    }

    public static class OwnStatistics {
        /**
         * The only path in this group. It goes to the pjx-statistics service, the same prefix as
         * AppSystem.SENSOR_INFO.
         */
        public static final String USER_COMMENT_CLICK_EVENTCOLLECT = "/pjx-statistics/eventCollect/userCommentClickEventCollect";

        /**
         * Holds event code strings rather than paths, so its values must not be joined with
         * getBaseUrl.
         */
        public static class StatisticsCode {
            /**
             * Paired by name with USER_COMMENT_CLICK_EVENTCOLLECT above.
             */
            public static final String CODE_USER_COMMENT_CLICK_EVENT = "pjx_1_10009";
        }
    }

    public static class ParentMonitor {

        /**
         * Save and get pairs for daily study time and for monitor configuration, all under the
         * user/monitor segment.
         */
        public static final String SAVE_USER_STUDY_DAILY_TIME = "/pjx-mobile/o/user/monitor/saveUserDailyStudyTime";
        public static final String SET_MONITOR_CONFIG = "/pjx-mobile/o/user/monitor/setUpMonitorConfig";
        public static final String GET_USER_STUDY_DAILY_TIME = "/pjx-mobile/o/user/monitor/getUserDailyStudyTime";
        public static final String GET_MONITOR_CONFIG = "/pjx-mobile/o/user/monitor/getMonitorConfig";

    }
}
