/*
 * String constants used by push handling. They include page codes of the form "pagNum_<n>", one
 * activity id, the http and https link prefixes, and credential pairs for several push vendors.
 */
package com.i61.base.push;

public class PushConstants {
    //推送信息前缀

    //http协议开头
    public static final String PAGE_HTTP = "http";
    //https协议开头
    public static final String PAGE_HTTPS = "https";
    //课程内容页
    public final static String PAGE_COURSE_CONTENT = "pagNum_1000";
    //绘本组购买提示弹窗
    public final static String PAGE_LIMITED_COUPON_DIALOG = "pagNum_13010";
    //卖课链接
    public final static String PAGE_WELL_SELL = "pagNum_14100";
    //卖书链接
    public final static String PAGE_COURSE_SELL_WLLL = "pagNum_14100";
    //组课学费说明
    public final static String PAGE_GROUP_DETAIL = "pagNum_2000";
    //课程介绍页
    public final static String PAGE_COURSE_INDEX = "pagNum_3000";
    //新版课程购买页
    public final static String PAGE_COURSE_INDEX_NEW = "pagNum_11000";
    //获得免费体验课弹窗
    public final static String PAGE_FREE_COURSE_INDEX = "pagNum_3001";
    //加入每日一课
    public final static String PAGE_DAILY_COURSE = "pagNum_16000";
    //课程购买链接
    public final static String PAGE_COURSE_BUY = "pagNum_4000";
    //课程 订阅关注页面
    public final static String PAGE_COURSE_MESSAGE = "pagNum_8000";
    //未领取码订单
    public final static String PAGE_COURSE_MONEY = "pagNum_5000";
    //我的课程
    public final static String PAGE_COURSE_MINE = "pagNum_7000";
    //课程 订单 领取码页
    public final static String PAGE_COURSE_ORDER = "pagNum_6000";
    //课程 订单详情页面
    public final static String PAGE_COURSE_BUY_SUCCESS = "pagNum_12000";
    //课程 优惠券列表页面
    public final static String PAGE_COURSE_COUPON = "pagNum_10000";
    //点击流传播-首页我的页面
    public final static String PAGE_COURSE_USER_CENTER = "pagNum_9000";
    //活动
    public final static String PAGE_ACT_ALERT = "act_10036_alert";
    //点击流传播-确认订单
    public final static String PAGE_CONFIRM_ORDER = "pagNum_17000";

    //订单列表
    public final static String PAGE_ORDER_LIST = "pagNum_18000";

    //点击流传播-内容视频播放页面
    public final static String PAGE_PLAY_VIDEO = "pagNum_15000";
    //排行榜
    public final static String PAGE_RANK_LIST = "pagNum_19001";
    //新生排行榜
    public final static String PAGE_FRESHMAN_RANK_LIST = "pagNum_19000";

    /**
     * Credential pairs, one key/secret or id/key pair per vendor prefix in the constant names.
     */
    public static final String VIVO_APP_KEY = "";
    public static final String VIVO_APP_SECRET = "";
    public static final String MZ_APP_ID = "YOUR_MZ_APP_ID";
    public static final String MZ_APP_KEY = "YOUR_MZ_APP_KEY";
    public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";
    public static final String XG_ACCESS_ID = "YOUR_XG_ACCESS_ID";
    public static final String XG_ACCESS_KEY = "YOUR_XG_ACCESS_KEY";
    public static final String XM_APP_ID = "YOUR_XM_APP_ID";
    public static final String XM_APP_KEY = "YOUR_XM_APP_KEY";
}
