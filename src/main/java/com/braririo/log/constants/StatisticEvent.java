/*
 * Collects the string names of analytics events and of their property keys as constants, grouped
 * loosely by app area, plus a nested EventProperty holder whose public fields mirror many of those
 * keys. No method lives here: callers pass a constant as an event name or as a key, and fill an
 * EventProperty with only the fields that apply. Both classes carry androidx @Keep, which stops
 * code shrinking from removing or renaming them, so constant and field names stay exactly as
 * written wherever they are looked up by name. Several constants share one string value, and those
 * name the same event or key.
 */
package com.braririo.log.constants;

import androidx.annotation.Keep;

/**
 * 埋点事件
 */
@Keep
public class StatisticEvent {

    // <editor-fold desc="事件名称">
    public static final String RETURN_BUTTON = "返回";

    /**
     * The same text is also the name of the Integer field click_video_time in EventProperty, so
     * the clicked time travels as a whole number.
     */
    public static final String CLICK_VIDEO_TIME = "click_video_time";// 点击视频时间
    public static final String VIDEO_END = "video_end";// 视频播放结束动效出现

    /**
     * Like RETURN_BUTTON, the value is Chinese text rather than a snake_case identifier, so any
     * code that compares against it must use that exact text.
     */
    public static final String REPLAY_BUTTON = "看重播";// 课程播放结束页面动效出现之后，点击看重播按钮

    public static final String CLICK_LOGIN = "click_login";//登录注册点击

    public static final String CLICK_POP = "click_pop";//点击上层面板（弹窗）
    /**
     * Holds the same string as CLICK_POP, so either constant reports the same event; changing only
     * one of them would split the data across two names.
     */
    public static final String click_pop = "click_pop";
    public static final String EXPOSURE_POP = "exposure_pop";//上层面板（弹窗）展示
    public static final String POP_TITLE = "pop_title";//弹窗标题

    public static final String EXPOSURE_LOGIN = "exposure_login";//登录注册页展示

    public static final String RESULT_LOGIN = "result_login";//登录注册结果

    /**
     * Matches the String field login_type in EventProperty, so the key and the field carry one
     * spelling.
     */
    public static final String login_type = "login_type";//登录方式

    public static final String EYE_PROTECTION_MONITOR = "eye_protection_monitor";//护眼检测

    public static final String EYE_PROTECTION_CONTROL = "eye_protection_control";//护眼管控预警

    // </editor-fold>

    /**
     * 商品面板
     */
    public static final String ITEM_BUTTON = "商品面板";

    //聊天输入框
    public static final String INPUT_BUTTON = "聊天输入框";

    /**
     * 退出房间
     */
    public static final String EXIT_BUTTON = "退出房间";

    /**
     * 商品点击
     */
    public static final String GOODS_CLICK = "goods_click";

    /**
     * 商品展示
     */
    public static final String GOODS_EXPOSURE = "goods_exposure";

    /**
     * 商品ID
     */
    public static final String GOODS_ID = "goods_id";

    /**
     * 埋点属性
     */
    public static final String OPEN_NOTIFICATION = "is_on_push";

    /**
     * These four keys have String fields of the same name in EventProperty, so progress and status
     * travel as text, not as numbers or flags.
     */
    public static final String course_order = "course_order";
    public static final String course_status = "course_status";
    public static final String last_process = "last_process";
    public static final String complete_status = "complete_status";
    /**
     * The matching EventProperty field is_finish_course is a Boolean, so this key carries true or
     * false, or nothing when left null.
     */
    public static final String IS_FINISH_COURSE = "is_finish_course";//是否完成课程
    public static final String GOODS_TITLE = "goods_title";

    public static final String LIVE_ROOM_ID = "live_room_id";

    public static final String recognize_success = "recognize_success";  // 识别成功
    public static final String failed_msg = "failed_msg";                // 失败信息
    public static final String share_AR_picture = "share_AR_picture";    // AR图片分享

    public static final String LIVE_STATUS = "live_status";//直播状态

    public static final String LIVE_TITLE = "live_title";//直播标题

    public static final String arrive_time = "arrive_time";//到达时间

    /**
     * Its EventProperty field is an Integer, unlike most is_ flags there, which are Boolean; the
     * same holds for is_lying and is_too_close below.
     */
    public static final String IS_BLUE_FILTER = "is_blue_filter";

    public static final String IS_LYING = "is_lying";

    public static final String IS_TOO_CLOSE = "is_too_close";

    /**
     * Carried by the Boolean field is_system_cause in EventProperty.
     */
    public static final String is_system_cause = "is_system_cause";//是否系统原因退出

    public static final String USER_SPEECH_ACTION = "user_speech_action";

    public static final String PAGE_TITLE = "page_title";

    /**
     * Holds page_title, the same string as PAGE_TITLE, so a value sent under SUBTITLE lands under
     * the page_title key; EventProperty keeps a separate subtitle field whose name differs from
     * this value.
     */
    public static final String SUBTITLE = "page_title";

    /**
     * The value is Chinese text, like the button labels further down, rather than a snake_case
     * key.
     */
    public static final String PAGE_SOURCE_PUSH = "应用推送";      //应用推送

    public static final String NOTIFICATION_CLOSE = "通知权限已被禁用";   //通知权限

    public static final String TRIGGER_TYPE = "trigger_type";       //触发类型

    /**
     * EventProperty types button_type as an Integer, while the Chinese labels just below are text
     * values.
     */
    public static final String BUTTON_TYPE = "button_type";         //点击按钮类型

    /**
     * 取消提醒
     */
    public static final String CANCEL_NOTICE = "取消提醒";      //取消提醒
    /**
     * 去设置
     */
    public static final String GO_SETTING = "去设置";              //去设置
    /**
     * 取消
     */
    public static final String CANCEL = "取消";                     //取消

    /**
     * 播放完成
     */
    public static final String COURSE_PROCESS_END = "course_process_end";
    /**
     * 开播提醒
     */
    public static final String START_NOTICE = "开播提醒";


    /**
     * Holds the same string as the lowercase button_name constant further down, so both names
     * refer to one key.
     */
    public static final String BUTTON_NAME = "button_name";

    // <editor-fold desc="属性字段">
    public static final String tab_name = "tab_name";
    /**
     * From here to the end of this group the constant name equals its value, except content_title,
     * whose value is course_name.
     */
    public static final String page_source = "page_source";
    public static final String app_channel = "app_channel";
    public static final String course_id = "course_id";
    public static final String course_name = "course_name";
    /**
     * Holds course_name, the same string as course_name above, so both constants name one key.
     */
    public static final String content_title = "course_name";
    public static final String lesson_num = "lesson_num";
    public static final String load_type = "load_type";
    public static final String process_name = "process_name";
    public static final String process_order = "process_order";
    public static final String location_order = "location_order";//道具位置
    public static final String location_order_lengthways = "location_order_lengthways";
    public static final String location_order_widthways = "location_order_widthways";
    /**
     * Its EventProperty field is_full_play is a String, not a Boolean, so the value goes out as
     * text.
     */
    public static final String IS_FULL_PLAY = "is_full_play";
    public static final String web_url = "web_url";
    public static final String card_type = "card_type";
    public static final String card_title = "card_title";
    public static final String card_subtitle = "card_subtitle";
    public static final String card_image = "card_image";
    public static final String card_status = "card_status";
    public static final String banner_content = "banner_content";
    public static final String banner_id = "banner_id";
    public static final String banner_type = "banner_type";
    public static final String url_ad_location = "url_ad_location";
    public final static String popup_image = "popup_image";
    public final static String popup_words = "popup_words";
    public static final String video_content = "video_content";
    /**
     * The value mixes case, and the EventProperty field AB_test_group is spelled the same way, so
     * the key is case-sensitive as written.
     */
    public static final String AB_TEST_GROUP = "AB_test_group";

    // </editor-fold>

    // <editor-fold desc="AD 广告">
    public static final String AD_LOCATION = "ad_location";
    /**
     * Carried by the Boolean field is_ad_location in EventProperty.
     */
    public static final String is_ad_location = "is_ad_location";
    public static final String AD_EXPOSURE = "ad_exposure";
    // </editor-fold>

    public static final String APP_LIVE = "app直播";
    public static final String play_cartoon = "play_cartoon";
    public static final String cartoon_type = "cartoon_type";
    public static final String download_content = "download_content";

    //课程片段 跟视频相关
    // 开始加载课程视频
    public static final String start_loading_course_video = "start_loading_course_video";

    // 结束加载课程视频
    public static final String end_loading_course_video = "end_loading_course_video";

    /**
     * 日活相关字段
     */
    public static final String is_first_day = "$is_first_day";

    /**
     * Matches the String field subject in EventProperty.
     */
    public static final String subject = "subject";

    // <editor-fold desc="主页事件">
    // 课程卡片曝光
    public static final String exposure_card_class = "exposure_card_class";
    // home页的banner曝光
    public static final String exposure_banner = "exposure_banner";
    // home页的banner点击
    public static final String click_banner = "click_banner";
    // 课程卡片点击
    public static final String click_card_class = "click_card_class";
    public static final String click_card_certificate = "click_card_certificate";
    /**
     * Also the name of a String field in EventProperty, so the same text serves as a click event
     * name here and as a property there.
     */
    public static final String click_title = "click_title";
    // 作品广场点击
    public static final String click_work_largePage = "click_work_largePage";
    // </editor-fold>

    // <editor-fold desc="课程事件">
    // 课程列表进入次数
    public static final String VIEW_COURSE = "view_course";

    // 视频播放
    public static final String video_playering = "video_playering";

    // 课程专栏点击
    public static final String click_course = "click_course";

    // 课程专栏曝光
    public static final String exposure_course = "exposure_course";

    public static final String CLICK_COURSE_BUTTON = "click_course_button";

    // 开发课程 进入课程内容页
    public static final String view_development_course = "view_development_course";

    // 开发课程 视频的 开始播放次数 和 播放结束次数
    public static final String DEVELOPMENT_COURSE_VIDEO_PLAYERING = "development_course_video_playering";

    /**
     * Java allows the dollar sign in identifiers, so the constant name can repeat the value
     * exactly; the dollar sign is part of the reported name.
     */
    public static final String $AppClick = "$AppClick";
    // </editor-fold>

    // <editor-fold desc="场景页事件">
    // ar下载次数
    public static final String download_ar_model = "download_ar_model";
    /**
     * Pairs with download_ar_model above; this group keeps constant names equal to their values.
     */
    public static final String succeed_ar_model = "succeed_ar_model";
    public static final String ar_standard_buy_pop = "ar_standard_buy_pop";
    // </editor-fold>

    // <editor-fold desc="作品页面">
    public static final String view_workSquare = "view_workSquare";//查看作品大广场

    public static final String share_homework = "share_homework";//分享作品

    public static final String like_work = "like_work";//点击‘赞’

    public static final String view_work_detail = "view_work_detail";//查看作品详情

    /**
     * These keys and the homework ones below have String fields of the same names in
     * EventProperty.
     */
    public static final String share_user_id = "share_user_id";
    public static final String worker_id = "worker_id";
    public static final String exposure_homework = "exposure_homework";//查看作品广场
    public static final String homework_id = "homework_id";
    public static final String homework_type = "homework_type";

    public static final String video_url = "video_url";
    // </editor-fold>

    // <editor-fold desc="跟练页面">
    // 动作跟练属性定义
    public static final String course_age_stage = "course_age_stage";
    /**
     * EventProperty holds course_unlock_time as a Long, so the unlock time is a number, not
     * formatted text.
     */
    public static final String course_unlock_time = "course_unlock_time";
    /**
     * The matching EventProperty field is_unlocked is an Integer, not a Boolean.
     */
    public static final String IS_UNLOCKED = "is_unlocked";
    public static final String course_meal_type = "course_meal_type";

    public static final String figure_name = "figure_name";
    // </editor-fold>

    public static final String click_recording = "click_recording";

    /**
     * Both first-view keys map to Boolean fields in EventProperty, so each carries true, false, or
     * null when unset.
     */
    public static final String is_first_time_view = "is_first_time_view";

    //复习模式(首次观看还是多次观看的表现)
    public static final String is_first_time_view_process = "is_first_time_view_process";

    //课程复习模式进入次数
    public static final String VIEW_DEVELOPMENT_COURSE_LIST = "view_development_course_list";

    //课程跟练列表曝光
    public static final String EXPOSURE_DEVELOPMENT_COURSE_LIST = "exposure_development_course_list";

    //课程跟练主题内容曝光
    public static final String EXPOSURE_DEVELOPMENT_COURSE_TOPIC_CONTENT = "exposure_development_course_topic_content";
    //课程跟练tab进入次数
    public static final String VIEW_DEVELOPMENT_COURSE_TOPIC_CONTENT = "view_development_course_topic_content";

    /**
     * EventProperty keeps topic_id as a String, so numeric ids are sent as text.
     */
    public static final String TOPIC_ID = "topic_id";

    public static final String topic_name = "topic_name";

    public static final String view_preloading = "view_preloading";//查看预加载弹窗

    public static final String click_preloading = "click_preloading";//点击预加载弹窗

    public static final String start_download_preloading = "start_download_preloading"; //开始预加载

    /**
     * The value ends in _new while the constant name does not, so reported data appears under
     * finish_download_preloading_new.
     */
    public static final String finish_download_preloading = "finish_download_preloading_new"; //完成预加载

    // 动作跟练
    public static final String course_source = "course_source";

    public static final String course_stage = "course_stage";

    public static final String course_stage_name = "course_stage_name"; //课程段落名称	string

    // 结束视频播放
    public static final String end_video_loading = "end_video_loading";

    public static final String start_video_loading = "start_video_loading";

    /**
     * The name and value match and carry no dollar prefix, unlike $AppViewScreen just below.
     */
    public static final String AppStay = "AppStay";//APP停留时长

    /**
     * The dollar sign is part of the value, as with $AppClick.
     */
    public static final String $AppViewScreen = "$AppViewScreen";//进入页面

    public static final String AppViewStay = "AppViewStay";//页面停留

    /**
     * Holds the same string as AppViewStay above, so both constants report one event.
     */
    public static final String App_View_Stay = "AppViewStay";//页面停留

    public static final String view_work_portfolio_detail = "view_work_portfolio_detail";//作品画集详情页加载成功

    public static final String exposure_development_course = "exposure_development_course";

    public static final String exposure_development_course_topic = "exposure_development_course_topic";

    public static final String click_previewed_course = "click_previewed_course";

    public static final String click_course_recommendation = "click_course_recommendation";

    public static final String exposure_course_recommendation = "exposure_course_recommendation";

    public static final String view_course_segment = "view_course_segment";

    public static final String click_course_segment = "click_course_segment";

    /**
     * The constant name ends in send but the value is course_segment_end, so reported data appears
     * under course_segment_end.
     */
    public static final String course_segment_send = "course_segment_end";

    /**
     * EventProperty holds segment_length as a Long but segment_order as a String.
     */
    public static final String segment_length = "segment_length";

    public static final String segment_order = "segment_order";

    public static final String view_development_course_topic = "view_development_course_topic";

    public static final String homework_play = "homework_play";

    public static final String exposure_previewed_course = "exposure_previewed_course";

    public static final String exposure_previewed_popup = "exposure_previewed_popup";

    public static final String click_previewed_popup = "click_previewed_popup";

    public static final String view_work_portfolio_list = "view_work_portfolio_list";

    public static final String exposure_homework_portfolio = "exposure_homework_portfolio";

    public static final String share_learning_report = "share_learning_report";

    public static final String  loading_webpage = "loading_webpage";

    public static final String web_exposure = "web_exposure";

    // <editor-fold desc="分享">
    // 分享来源 属性
    public static final String share_source = "share_source";

    // 分享类型 属性
    public static final String share_type = "share_type";
    // </editor-fold>

    // <editor-fold desc="模块">
    public final static String module_exposure = "module_exposure";
    /**
     * The module keys here line up with the module_id String field of EventProperty.
     */
    public final static String module_click = "module_click";
    public final static String module_id = "module_id";

    // 课程序号
    public final static String course_code = "course_code";

    // 课程跟练列表
    public static final String segment_name = "segment_name";
    /**
     * Carried by the String field content_id in EventProperty.
     */
    public static final String content_id = "content_id";//课程内容ID

    public static final String content_url = "content_url";

    public static final String course_title = "course_title";

    public static final String template_title = "template_title";
    // </editor-fold>


    /**
     * 更新弹窗点击
     */
    public static final String updatepop_click = "updatepop_click";
    /**
     * 更新弹窗曝光
     */
    public static final String updatepop_exposure = "updatepop_exposure";

    /**
     * A bare key named type; EventProperty has a String field of the same name.
     */
    public static final String type = "type";
    /**
     * 更新类型
     */
    public static final String update_type = "update_type";
    /**
     * 版本号
     */
    public static final String update_version = "update_version";
    /**
     * 按钮名称
     */
    public static final String button_name = "button_name";

    /**
     * EventProperty keeps batch_time as a String, so the fourteen-digit value is sent as text even
     * though a Long could hold it.
     */
    public static final String batch_time = "batch_time";//时间（上报当前时间的14位时间戳）

    /**
     * The value starts with a capital W, and the EventProperty field Wechat_status copies that
     * spelling, so the key stays case-exact.
     */
    public static final String wechat_status = "Wechat_status";

    /**
     * EventProperty holds is_starting_point as an Integer, not a Boolean.
     */
    public static final String is_starting_point = "is_starting_point";

    /**
     * Carried by the Boolean field is_succeed in EventProperty.
     */
    public static final String is_succeed = "is_succeed";

    // <editor-fold desc="通用属性">
    public static final String $ELEMENT_TARGET_URL = "$element_target_url";
    public static final String $element_content = "$element_content";
    public static final String $element_position = "$element_position";
    /**
     * EventProperty keeps $event_duration as a Long, so durations are whole numbers.
     */
    public static final String $event_duration = "$event_duration";
    public static final String $title = "$title";
    // </editor-fold>

    // <editor-fold desc="推送">
    public static final String app_push_click = "app_push_click";
    public static final String app_push_id = "app_push_id";
    /**
     * The constant name ends in receive but the value ends in received, so reported data appears
     * under app_push_received.
     */
    public static final String app_push_receive = "app_push_received";
    public static final String app_push_title = "app_push_title";
    public static final String app_push_type = "app_push_type";
    public static final String app_push_url = "app_push_url";
    public static final String app_push_user_tag = "app_push_user_tag";
    // </editor-fold>

    /**
     * 埋点事件属性
     */
    @Keep
    public static class EventProperty {
        /**
         * Fields appear in plain character order, with dollar names first, then capitalised names,
         * then lowercase ones. Every field is a String or a boxed Long, Integer or Boolean, so a
         * property that is never set stays null rather than becoming 0 or false.
         */
        public String $element_content;
        public String $element_position;
        public String $element_target_url;
        public Long $event_duration;
        /**
         * The field name equals the value of the is_first_day constant, dollar sign included.
         */
        public Boolean $is_first_day;
        public String $title;
        /**
         * Spelled exactly like the AB_TEST_GROUP value, mixed case included.
         */
        public String AB_test_group;
        public String Wechat_status;
        public String ad_id;
        public String ad_location;
        public String app_channel;
        public String app_push_id;
        public String app_push_title;
        public String app_push_type;
        public String app_push_url;
        public String app_push_user_tag;
        /**
         * A Long, so the arrival time travels as a number.
         */
        public Long arrive_time;
        public String banner_content;
        public String banner_id;
        public String banner_type;
        public String batch_time;
        public String button_name;
        /**
         * An Integer, while the Chinese button labels among the constants are text.
         */
        public Integer button_type;
        public String card_image;
        public String card_status;
        public String card_subtitle;
        public String card_title;
        public String card_type;
        public String cartoon_type;
        public String click_title;
        public Integer click_video_time;
        public String complete_status;
        public String content_id;
        /**
         * The constant content_title holds course_name, so a value set in this field sits under
         * the content_title name, apart from the course_name field below.
         */
        public String content_title;
        public String content_url;
        public String course_age_stage;
        public String course_code;
        /**
         * A Long, while most other ids here, such as content_id and goods_id, are Strings.
         */
        public Long course_id;
        public String course_meal_type;
        public String course_name;
        public String course_order;
        public String course_source;
        public String course_stage;
        public String course_stage_name;
        public String course_status;
        public Long course_unlock_time;
        public String download_content;
        /**
         * Spelled without the dollar sign, so it is a separate name from $element_target_url
         * above.
         */
        public String element_target_url;
        public String failed_msg;
        public String figure_name;
        public String goods_id;
        /**
         * An Integer, while the other goods fields here are Strings.
         */
        public Integer goods_integral;
        public String goods_status;
        public String goods_title;
        public String homework_id;
        public String homework_type;
        public String image_url;
        public String integral_type;
        public Boolean is_ad_location;
        /**
         * This flag and is_lying, is_starting_point, is_too_close and is_unlocked are Integers;
         * the other is_ flags are Boolean, apart from is_full_play, which is a String.
         */
        public Integer is_blue_filter;
        public Boolean is_finish_course;
        public Boolean is_first_time_view;
        public Boolean is_first_time_view_process;
        public String is_full_play;
        public Integer is_lying;
        public Integer is_starting_point;
        public Boolean is_succeed;
        public Boolean is_system_cause;
        public Integer is_too_close;
        public Integer is_unlocked;
        public String last_process;
        public String live_room_id;
        public String live_status;
        public String live_title;
        public String load_type;
        public String location_order;
        public String location_order_lengthways;
        public String location_order_widthways;
        public String login_type;
        public String module_id;
        public String page_source;
        public String page_title;
        public String pop_title;
        public String popup_image;
        public String popup_words;
        public String process_name;
        public String process_order;
        public String purchase_click_element;
        public Long segment_length;
        public String segment_name;
        public String segment_order;
        /**
         * This field and share_posters_id are Longs, while the other share fields are Strings.
         */
        public Long share_invite_copy_id;
        public Long share_posters_id;
        public String share_source;
        public String share_type;
        public String share_user_id;
        public String store_type;
        public String subject;
        /**
         * Named subtitle, while the SUBTITLE constant holds page_title, so this field and that
         * constant carry different names.
         */
        public String subtitle;
        public String tab_name;
        public String template_title;
        public String title;
        public String topic_id;
        public String topic_name;
        public String trigger_type;
        public String type;
        public String update_type;
        public String update_version;
        public String url_ad_location;
        public String video_content;
        /**
         * This field and view_video_length are Longs with no constant of the same name among the
         * ones above.
         */
        public Long video_length;
        public String video_url;
        public Long view_video_length;
        public String web_url;
        public String worker_id;
    }

}
