/*
 * Holds the ids sent with statistics: string purchase-channel ids, int detail-page source ids,
 * string show-place codes, and int page and block ids. Some fields are final constants. Others are
 * plain static fields that any code can reassign at run time, and every reader sees the change.
 */
package com.i61.base.datastatistics;

public class ConstantsStatistics {
    //购买渠道id
    public static class ChannelId {
        /**
         * 详情页优惠券渠道id
         */
        public static final String COURSE_DETAIL_DISCOUNT_CHANNEL = "100348";
        /**
         *  我的课程页8折渠道id
          */
        public static String my_course_8_discount_btn = "100347";
        /**
         * 开屏广告渠道id
         */
        public static final String COURSE_SPLASH_CHANNEL = "100547";
    }

    //详情页直接来源 id
    public static class StatisticsCourseDetailSource {
        //首页
        public static int INDEX_PAGE = 1;
        //首页Banner
        public static int BANNER = 3;
        /**
         * These two are final, so they are compile-time constants copied into callers, unlike the
         * reassignable ints around them.
         */
        public static final int APP_OUTSIDE_MSG = 4;
        public static final int APP_INNER_MSG = 5;
        //课程分类
        public static int CATEGORY = 6;

        //启屏页面
        public static int APP_OPEN_SCREEN = 7;

        public static final int APP_BUY_ONE_GIVE_ONE_COURSE_LIST_8DISCOUNT_BUY = 8;
        public static final int APP_BUY_ONE_GIVE_ONE_MY_COURSE_8DISCOUNT_BUY = 9;

        //未知来源
        public static int UNKNOWN_SOURCE = 0;
    }

    //动态详情来源id
    public static class StatisticsCourseRecommendShowPlace {

        /**
         * These codes are strings, unlike the int source ids above, and all six are final.
         */
        public static final String COURSE_DETAIL = "2";
        public static final String MY_CLASS = "7";
        public static final String COURSE_SEARCH = "8";
        public static final String VIDEO_PLAY_CLICK_LOCK_COURSE = "9";
        public static final String VIDEO_PLAY_CLICK_SECTION_RECOMMEND = "10";
        public static final String VIDEO_PLAY_PAUSE = "11";
    }

    /**
     * 菜单管理和排序接口中的端以及页面的id的枚举值 
     */
    public static class StatisticsId {
        //首页
        public static int index = 500;
        /**
         * banner
         */
        public static int banner = 501;
        //开屏页
        public static int block_kpy = 502;
        //品牌背景
        public static int block_ppbk = 503;
        /**
         * Block ids start at 500. DataStatisticsUtil treats an id at or above index (500) as a
         * page block when it decides whether a half-shown last item counts as exposed.
         */
        public static int block_xsqq = 504;
        public static int block_cxbgd = 510;
        public static int block_xsbkgd = 511;

        //聚光灯
        public static int jgq = 1520;
        /**
         * jgq is 1520, outside the 5xx run of its neighbours, while the entries after it go back
         * to that run.
         */
        public static int jgq_qbkc= 520;
        public static int jgq_zrkx = 521;

        public static int jgq_wsys = 522;
        public static int jgq_jkcz = 523;
        //今日热学
        public static int rank_today = 524;
        /**
         * 本周热学
         */
        public static int rank_week = 525;
        public static int rank_hot = 526;
        public static int jgq_dyw = 527;
        public static int MINE_COURSE_HEADER = 528;
        public static int double_twelve = 527;

        /**
         * 聚光灯 ，排行榜TOP1 id
         */
        public static int jgq_phb;

        /**
         * jgq_phb above has no initializer, so it reads 0 unless some code assigns it.
         */
        public static int jgq_twdl = 529;
        public static int jgq_mszq = 528;

        /**
         * 宝宝推荐学习标题
         */
        public static int baby_recommend_title = 529;
        /**
         * 宝宝推荐学习
         */
        public static int baby_recommend = 530;
        /**
         * 周年庆
         */
        public static int ANNIVERSARY = 531;
    }
}
