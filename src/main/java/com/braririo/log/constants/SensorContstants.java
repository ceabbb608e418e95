/*
 * Holds fixed Chinese label strings that name screens, tabs, buttons, cards, popups, course
 * categories and share types, grouped by name prefix such as ELEMENT_, PAGE_, POP_TITLE_ and
 * BUTTON_NAME_. The class has no methods or state, only public static final String fields. Because
 * each is a compile-time constant, Java copies its value into every class that reads it. Changing
 * a value here therefore needs those callers to be recompiled too. Several constants share
 * identical text, so a consumer that compares values cannot tell those constants apart.
 */
package com.braririo.log.constants;

/**
 * Only constants live here; no member depends on another, so adding or reordering fields changes
 * no behaviour.
 */
public class SensorContstants {

    /**
     * Element labels, mostly naming clickable controls; some are prefixed with the screen path,
     * e.g. "首页-上课-客服入口", to separate controls with the same caption.
     */
    public static final String ELEMENT_HOME_COURSE_STUDY_ADD_TEACHER = "老师卡片-立即添加";
    public static final String ELEMENT_HOME_COURSE_SCHEDULE = "课表";

    /**
     * The four bottom tabs of the home screen: course, class, extension and mine.
     */
    public static final String ELEMENT_HOME_COURSE = "课程tab";
    public static final String ELEMENT_HOME_STUDY = "上课tab";
    public static final String ELEMENT_HOME_EXPAND = "拓展tab";
    public static final String ELEMENT_HOME_MINE = "我的tab";
    public static final String ELEMENT_VIEW_COURSE = "立即查看课程";
    public static final String ELEMENT_DOWNLOAD_COURSE = "下载课程";
    /**
     * The two customer-service labels differ only by their path prefix, class versus course, so
     * each entry point stays distinct.
     */
    public static final String ELEMENT_COURSE_KEFU = "首页-上课-客服入口";
    public static final String ELEMENT_LESSON_KEFU = "首页-课程-客服中心";
    /**
     * This label is the confirm button on the new-address screen; ELEMENT_ADDRESS_SAVE and
     * ELEMENT_ADDRESS_DEL below name the save and delete actions.
     */
    public static final String ELEMENT_CONFIRM_ADDRESS = "新增地址-确认地址";
    public static final String ELEMENT_ADDRESS_DEL = "删除地址";
    public static final String ELEMENT_ADDRESS_SAVE = "保存地址";
    public static final String ELEMENT_PREPARE_VIDEO = "家长准备课视频";
    public static final String ELEMENT_PREPARE_CLASS = "课前准备";
    public static final String ELEMENT_PREPARE_AR_CARD = "体验AR涂色卡";
    public static final String ELEMENT_PREPARE_FILL_BABY = "完善宝贝信息";
    /**
     * The avatar picker labels all start with "选择头像-", keeping album, camera and cancel apart from
     * the generic ELEMENT_TAKE_PHOTO and ELEMENT_CLOSE labels.
     */
    public static final String ELEMENT_AVATAR_ALBUM = "选择头像-从相册中选择";
    public static final String ELEMENT_ALBUM_UPLOAD = "相册上传";
    public static final String ELEMENT_PERSONAL_INFO_AVATAR = "选择头像";
    public static final String ELEMENT_AVATAR_CAMERA = "选择头像-拍照";
    public static final String ELEMENT_CLOSE = "关闭";
    public static final String ELEMENT_TAKE_PHOTO = "拍照";
    public static final String ELEMENT_RETRY = "重试";
    public static final String ELEMENT_AVATAR_CANCEL = "选择头像-取消";
    public static final String ELEMENT_COMMIT_WORK = "前往提交作品";
    /**
     * Same text, "返回", as NAV_BACK further down; changing one does not change the other.
     */
    public static final String ELEMENT_BACK = "返回";
    public static final String ELEMENT_UPLOAD_WORK = "上传作品";
    public static final String ELEMENT_USER_CENTER_EDIT = "编辑个人信息";
    public static final String ELEMENT_USER_CENTER_WORK = "我的作品";
    public static final String ELEMENT_USER_CENTER_SET = "系统设置";
    public static final String ELEMENT_USER_CENTER_EXPRESS = "我的物流";
    public static final String ELEMENT_SET_CLEAR_CACHE = "清除缓存";
    public static final String ELEMENT_SET_ABOUT = "关于豌豆围棋";
    public static final String ELEMENT_SET_LOGOUT = "退出登录";
    public static final String ELEMENT_PERSONAL_INFO_BOY = "男孩";
    public static final String ELEMENT_PERSONAL_INFO_GIRL = "女孩";
    public static final String ELEMENT_PRE_VIDEO = "视频";
    public static final String ELEMENT_PRE_STATIC = "物料";
    /**
     * Both one-tap login labels share the prefix "一键登录页_", which ONE_CLICK_LOGIN_PAGE holds on its
     * own as the page name.
     */
    public static final String ELEMENT_OTHER_NUMBER_ONE_KEY_LOGIN = "一键登录页_其他号码登录";
    public static final String ELEMENT_LOCAL_NUMBER_ONE_KEY_LOGIN = "一键登录页_本机号码一键登录";
    public static final String ELEMENT_LOGIN_PHONE_GET_VERIFY_CODE = "获取验证码";
    public static final String ELEMENT_ADD_ADDRESS = "新增地址";
    /**
     * "修改地址" is also the value of ELEMENT_ADDRESS_CONFIRMATION_POPUP_MODIFY, so the two are equal
     * strings.
     */
    public static final String ELEMENT_LOGISTICS_MODIFY_ADDRESS = "修改地址";
    public static final String ELEMENT_LOGISTICS_ADD_ADDRESS = "添加地址";
    public static final String ELEMENT_LOGISTICS_DETAIL = "查看物流";
    public static final String ELEMENT_LOGISTICS_DETAIL_EXPRESS_NO = "复制运单号码";
    public static final String ELEMENT_PRE_MEDIA = "音频";
    public static final String ELEMENT_PRE_ALL = "全部内容";
    public static final String ELEMENT_CONTENT_EYE_PROTECTION_CENTER_CONFIG = "护眼中心_功能配置";
    public static final String ELEMENT_SET_EYE_PROTECTION_CENTER = "护眼中心";
    /**
     * Choices on the leave-without-saving prompt of the new-address screen: leave anyway, or keep
     * filling in.
     */
    public static final String ELEMENT_GO_AWAY = "新增地址-仍要离开";
    public static final String ELEMENT_CONTINUE_TO_FILL_IN = "新增地址-继续填写";
    public static final String ELEMENT_ADDRESS_SELECTOR_POP = "地址上拉框";
    public static final String ELEMENT_ADDRESS_SELECTOR_POP_SELECTED = "收货地址勾选";
    public static final String ELEMENT_ADDRESS_SELECTOR_POP_MODIFY = "收货地址编辑";
    public static final String ELEMENT_ADDRESS_SELECTOR_POP_ADD_ADDRESS = "添加收货地址";
    /**
     * Popup title and its two buttons; the confirm text "确定" is the same as
     * ELEMENT_EQUIPMENT_MANAGEMENT_DIALOG_AFFIRM.
     */
    public static final String ELEMENT_ADDRESS_CONFIRMATION_POPUP = "地址确认弹窗";
    public static final String ELEMENT_ADDRESS_CONFIRMATION_POPUP_BTN = "确定";
    public static final String ELEMENT_ADDRESS_CONFIRMATION_POPUP_MODIFY = "修改地址";
    /**
     * Device-management labels; the dialog cancel and confirm values are bare words with no screen
     * prefix.
     */
    public static final String ELEMENT_EQUIPMENT_MANAGEMENT_DELETE ="删除";
    public static final String ELEMENT_EDIT_ADDRESS="编辑地址";
    public static final String ELEMENT_EQUIPMENT_MANAGEMENT_DIALOG_CANCEL="取消";
    public static final String ELEMENT_EQUIPMENT_MANAGEMENT_DIALOG_AFFIRM="确定";
    public static final String ELEMENT_SET_EQUIPMENT_MANAGEMENT="设备管理";

    /**
     * Page names. Some equal element labels exactly: PAGE_ADDRESS matches ELEMENT_EDIT_ADDRESS,
     * PAGE_MY_LOGISTICS matches ELEMENT_USER_CENTER_EXPRESS, and PAGE_DEVICE matches
     * ELEMENT_SET_EQUIPMENT_MANAGEMENT.
     */
    public static final String PAGE_USER_CENTER = "我的";
    public static final String PAGE_SET = "设置";
    public static final String PAGE_CAMERA = "摄像头拍照页面";
    public static final String PAGE_PERSONAL_INFO = "个人信息";
    public static final String PAGE_HOME = "首页";
    public static final String PAGE_HOME_COURSE_SCHEDULE = "首页-上课-右上角课表按钮";
    public static final String PAGE_HOME_COURSE_STUDY = "首页-上课";
    public static final String PAGE_HOME_EXPAND = "拓展";
    public static final String PAGE_LOGIN_PHONE = "登录页";
    public static final String PAGE_SOURCE_ADDRESS = "新增地址页";
    public static final String PAGE_ADDRESS = "编辑地址";
    public static final String PAGE_WORK_DETAIL = "作品详情页";
    public static final String PAGE_WORK_BIG_PIC = "作品大图";
    public static final String PAGE_MY_LOGISTICS = "我的物流";
    public static final String PAGE_MINE_WORK = "我的作品集";
    public static final String PAGE_MINE_WORK_LIST = "我的作品集列表页";
    public static final String PAGE_MINE_WORK_DETAIL = "作品集大图";
    public static final String PAGE_LOGISTICS_DETAIL = "物流详情";
    /**
     * Holds the same text as ELEMENT_SET_ABOUT, so the settings entry and the page it names carry
     * one label.
     */
    public static final String PAGE_ABOUT = "关于豌豆围棋";
    public static final String PAGE_DEVICE = "设备管理";
    public static final String PAGE_DEVICE_DELETE_DIALOG = "删除设备确认弹窗";


    /**
     * These name where a user came from, a course entry or a preload page, rather than a page
     * shown.
     */
    public static final String PAGE_SOURCE_COURSE = "课程入口";
    public static final String PAGE_SOURCE_PRE = "预加载页面";

    /**
     * Playback and navigation controls; VIDEO_PLAY and VIDEO_PAUSE name the buttons, unlike the
     * bare PLAY and PAUSE labels below.
     */
    public static final String NAV_BACK = "返回";
    public static final String SHARE = "分享";
    public static final String VIDEO_SCALE = "缩小播放页面";
    public static final String VIDEO_FULL = "全屏播放";
    public static final String VIDEO_PLAY = "视频播放按钮";
    public static final String VIDEO_PAUSE = "视频暂停按钮";
    public static final String LOCK = "锁";

    public static final String PAGE_COURSE_DOWNLOAD = "课程下载页";
    /**
     * Course category labels, with COURSE_CATEGORY_DEFAULT, "我的课程", for a course with no specific
     * category.
     */
    public static final String COURSE_CATEGORY_WRITE = "写字";
    public static final String COURSE_CATEGORY_ART = "美术";
    public static final String COURSE_CATEGORY_MUSIC = "音乐";
    public static final String COURSE_CATEGORY_GO = "围棋课";
    public static final String COURSE_CATEGORY_EXTEND = "拓展课";
    public static final String COURSE_CATEGORY_DEFAULT = "我的课程";
    /**
     * Course type labels, from trial versions through the full system version.
     */
    public static final String COURSE_TYPE_EXPERIENCE = "体验版";
    public static final String COURSE_TYPE_AUDITION = "试听版";
    public static final String COURSE_TYPE_LEARN = "试学版";
    public static final String COURSE_TYPE_THEME = "主题课";
    public static final String COURSE_TYPE_OFFICIAL = "系统版";

    public static final String START_PROJECT = "开始投屏";
    public static final String PLAY = "播放";
    public static final String REPLAY = "重播";
    public static final String PAUSE = "暂停";
    /**
     * Identical to TITLE_RENEW_GUIDE below.
     */
    public static final String CARD_RENEW_GUIDE = "退费用户续费引导";
    public static final String WORK_LIKE_PAGE_SOURCE = "首页-拓展-作品广场";
    public static final String WORK_BANNER_TYPE_BOTTOM = "底部banner";
    public static final String ONE_CLICK_LOGIN_PAGE = "一键登录页";


    /**
     * Login verification labels: image captcha and in-app code login.
     */
    public static final String IMG_CAPTCHA = "图形验证";
    public static final String APP_CAPTCHA_LOGIN = "APP验证码登录";

    public static final String LIVE_PLAY_BACK_CARD = "直播回放卡片";
    public static final String LIVE_PLAY_BACK = "直播回放";

    public static final String TITLE_VIDEO_PLAYER_PAGE = "视频播放页";

    // 课间休息弹窗
    public static final String POP_TITLE_REST = "课程学习休息提醒弹窗";
    // 距离屏幕过近
    public static final String POP_TITLE_SCREEN_TOO_CLOSE = "距离屏幕过近提醒弹窗";
    // 距离屏幕过近首次弹窗
    public static final String POP_TITLE_SCREEN_TOO_CLOSE_FIRST_SHOW = "屏幕距离监测首次弹窗";
    // 躺姿提醒
    public static final String POP_TITLE_LAY_HINT = "躺姿提醒弹窗";
    //时长弹窗
    public static final String POP_TITLE_STUDY_DURATION = "学习时长弹窗";

    // 视图标签点击-屏幕距离监测首次弹窗_好的
    public static final String VIEW_CLICK_SCREEN_TOOL_CLOSE_FIRST_SHOW_CONFIRM = "屏幕距离监测首次弹窗_好的";
    //按钮名称-我要休息
    public static final String  BUTTON_NAME_CANCEL = "我要休息";
    //按钮名称-继续学习
    public static final String  BUTTON_NAME_CONFIRM = "继续学习";

    /**
     * Buttons of the study-duration popup; the confirm button reads "我知道了" and the cancel button
     * "还想学".
     */
    public static final String  BUTTON_NAME_CONFIRM_STUDY_DURATION = "我知道了";

    public static final String  BUTTON_NAME_CANCEL_STUDY_DURATION = "还想学";

    //课程下载页
    public static final String TITLE_DOWNLOAD_FAIL = "下载中断提示弹窗";

    /**
     * A generic "next step" label with no screen prefix.
     */
    public static final String NEXT = "下一步";


    // 错误相关
    public static final String TYPE_ERROR = "未定义Type";

    /**
     * Same text as CARD_RENEW_GUIDE, under a title prefix.
     */
    public static final String TITLE_RENEW_GUIDE = "退费用户续费引导";

    /**
     * Card, page and ad-slot labels for schedule and sales content.
     */
    public static final String CARD_PREVIEWED = "课程预告";
    public static final String CARD_SALE = "售课推荐";
    public static final String PAGE_COURSE_SCHEDULE = "学习计划";
    public static final String SCHEDULE_DETAIL = "课表明细";
    public static final String UNLOCK_VIDEO_AT_ONCE = "立即解锁";
    public static final String THEME_ADVERTISE = "主题广告位";
    /**
     * Unlike the Chinese labels around them, these two values are Latin-script identifiers; their
     * exact spelling and case are part of the value, so any consumer matching them must use the
     * same text.
     */
    public static final String COMMON_GUBI_AB_TEST = "gubi_AB_test";
    public static final String COMMON_GUBI_STRATEGYID = "strategyId";
    public static final String AD_LOCATION = "广告位";
    public static final String TITLE_COURSE_PROGRESS = "上课流程";

    /**
     * Share target labels: friend, moments feed and image sharing.
     */
    public static final String SHARE_TYPE_FRIEND = "好友分享";
    public static final String SHARE_TYPE_TIMELINE = "朋友圈";
    public static final String SHARE_TYPE_IMAGE = "图片分享";

    /**
     * Same text as ELEMENT_SET_EYE_PROTECTION_CENTER.
     */
    public static final String TITLE_EYE_PROTECTION_CENTER = "护眼中心";
}
