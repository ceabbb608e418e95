/*
 * Holds the app's static tab setup: fixed title arrays, plus getters that build lists of TabConfig
 * entries for a tab layout. Each entry pairs a title with a selected and an unselected drawable
 * id. Those ids come from two parallel static icon arrays, indexed by the same position. Every
 * getter builds a new ArrayList on each call, so a caller can change its list without affecting
 * later calls.
 */
package com.i61.base.config;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.i61.base.R;
import com.i61.base.config.beans.TabConfig;

import java.util.ArrayList;

/**
 * app 的配置中心
 */
public class ConfigCenter
{
    /**
     * Unselected icons for slots 0–3, in the same order as mIconSelectIds. Only indexes 0 to 3
     * exist, so any getter that reads index 4 or above throws ArrayIndexOutOfBoundsException.
     */
    private static int[] mIconUnselectIds =
            {R.drawable.icon_class_default, R.drawable.icon_classbegin_default, R.drawable
                    .icon_works_square_default, R.drawable.icon_mine_default};
    /**
     * Selected counterpart of mIconUnselectIds; index i here and index i there are one tab's two
     * states.
     */
    private static int[] mIconSelectIds =
            {R.drawable.icon_class_pre, R.drawable.icon_classbegin_pre, R.drawable
                    .icon_works_square_pre, R.drawable.icon_mine_pre};

    /**
     * Same text as TAB_TITLES[1].
     */
    public static final String TAB_LEARN = "学习";
    public static final String TAB_BACK_TO_TOP = "回到顶部";


    // 首页的顶部tab配置
    public final static String[] CONFIG_HOME = new String[]{"精选", "自然科学", "文史艺术",
            "成长健康"};

    /**
     * Plain title arrays for the order and coupon lists; the getters below spell out their own
     * literals and do not read these arrays.
     */
    public static final String[] CONFIG_ORDER_LIST = {"全部", "待付款", "拼团中", "拼团失败", "已完成"};
    public static final String[] CONFIG_COUPON_LIST = {"可使用", "已使用", "已过期"};

    /**
     * Index-aligned with the icon arrays: getTabConfig pairs TAB_TITLES[i] with icon slot i, so a
     * fifth title would also need a fifth icon in both arrays.
     */
    public static final String[] TAB_TITLES =
            new String[]{"首页", "学习", "拓展", "我的"};

    /**
     * Read by getCourseTabConfig, one tab per element in this order.
     */
    public static final String[] TAB_COURSE_TITLES =
            new String[]{"体验版", "系统版(K1)", "系统版(K2)"};


    /**
     * Three coupon tabs that borrow icon slots 0–2.
     */
    public static ArrayList<CustomTabEntity> getCouponConfig()
    {
        ArrayList<CustomTabEntity> tabEntityConfig = new ArrayList<>();
        tabEntityConfig.add(new TabConfig("未使用", mIconSelectIds[0], mIconUnselectIds[0]));
        tabEntityConfig.add(new TabConfig("已使用", mIconSelectIds[1], mIconUnselectIds[1]));
        tabEntityConfig.add(new TabConfig("已过期", mIconSelectIds[2], mIconUnselectIds[2]));
        return tabEntityConfig;
    }

    public static ArrayList<CustomTabEntity> getCourseTabConfig()
    {
        ArrayList<CustomTabEntity> tabEntityConfig = new ArrayList<>();
        // Passes 0 for both icon ids instead of a drawable from the arrays.
        tabEntityConfig.add(new TabConfig(TAB_COURSE_TITLES[0], 0, 0));
        tabEntityConfig.add(new TabConfig(TAB_COURSE_TITLES[1], 0, 0));
        tabEntityConfig.add(new TabConfig(TAB_COURSE_TITLES[2], 0, 0));
        return tabEntityConfig;
    }

    /**
     * Five order tabs, but there are only four icon slots, so the fifth entry reuses slot 0.
     */
    public static ArrayList<CustomTabEntity> getOrderConfig()
    {
        ArrayList<CustomTabEntity> tabEntityConfig = new ArrayList<>();
        tabEntityConfig.add(new TabConfig("全部", mIconSelectIds[0], mIconUnselectIds[0]));
        tabEntityConfig.add(new TabConfig("待付款", mIconSelectIds[1], mIconUnselectIds[1]));
        tabEntityConfig.add(new TabConfig("拼团中", mIconSelectIds[2], mIconUnselectIds[2]));
        tabEntityConfig.add(new TabConfig("拼团失败", mIconSelectIds[3], mIconUnselectIds[3]));
        tabEntityConfig.add(new TabConfig("已成功", mIconSelectIds[0], mIconUnselectIds[0]));
        return tabEntityConfig;
    }
    /**
     * Four sort tabs, one per icon slot 0–3.
     */
    public static ArrayList<CustomTabEntity> getAllCourseTab()
    {
        ArrayList<CustomTabEntity> tabEntityConfig = new ArrayList<>();
        tabEntityConfig.add(new TabConfig("综合", mIconSelectIds[0], mIconUnselectIds[0]));
        tabEntityConfig.add(new TabConfig("上新", mIconSelectIds[1], mIconUnselectIds[1]));
        tabEntityConfig.add(new TabConfig("销量", mIconSelectIds[2], mIconUnselectIds[2]));
        tabEntityConfig.add(new TabConfig("观看", mIconSelectIds[3], mIconUnselectIds[3]));
        return tabEntityConfig;
    }
    public static ArrayList<CustomTabEntity> getTabConfig()
    {
        ArrayList<CustomTabEntity> tabEntityConfig = new ArrayList<>();
        tabEntityConfig.add(new TabConfig(TAB_TITLES[0], mIconSelectIds[0], mIconUnselectIds[0]));
        tabEntityConfig.add(new TabConfig(TAB_TITLES[1], mIconSelectIds[1], mIconUnselectIds[1]));
        tabEntityConfig.add(new TabConfig(TAB_TITLES[2], mIconSelectIds[2], mIconUnselectIds[2]));
        tabEntityConfig.add(new TabConfig(TAB_TITLES[3], mIconSelectIds[3], mIconUnselectIds[3]));
        return tabEntityConfig;
    }

    /**
     * Eight category tabs; from the fourth entry onward, every tab shares slot 3's icons.
     */
    public static ArrayList<CustomTabEntity> getHomeTabConfig()
    {
        ArrayList<CustomTabEntity> tabEntityConfig = new ArrayList<>();
        tabEntityConfig.add(new TabConfig("精选", mIconSelectIds[0], mIconUnselectIds[0]));
        tabEntityConfig.add(new TabConfig("自然科普", mIconSelectIds[1], mIconUnselectIds[1]));
        tabEntityConfig.add(new TabConfig("STEM", mIconSelectIds[2], mIconUnselectIds[2]));
        tabEntityConfig.add(new TabConfig("艺术", mIconSelectIds[3], mIconUnselectIds[3]));
        tabEntityConfig.add(new TabConfig("成长", mIconSelectIds[3], mIconUnselectIds[3]));
        tabEntityConfig.add(new TabConfig("天文地理", mIconSelectIds[3], mIconUnselectIds[3]));
        tabEntityConfig.add(new TabConfig("大语文", mIconSelectIds[3], mIconUnselectIds[3]));
        tabEntityConfig.add(new TabConfig("人文历史", mIconSelectIds[3], mIconUnselectIds[3]));
        return tabEntityConfig;
    }

    /**
     * Four category tabs using icon slots 0–3 in order.
     */
    public static ArrayList<CustomTabEntity> getSortTabConfig()
    {
        ArrayList<CustomTabEntity> tabEntityConfig = new ArrayList<>();
        tabEntityConfig.add(new TabConfig("全部课程", mIconSelectIds[0], mIconUnselectIds[0]));
        tabEntityConfig.add(new TabConfig("自然科学", mIconSelectIds[1], mIconUnselectIds[1]));
        tabEntityConfig.add(new TabConfig("文史艺术", mIconSelectIds[2], mIconUnselectIds[2]));
        tabEntityConfig.add(new TabConfig("成长健康", mIconSelectIds[3], mIconUnselectIds[3]));
        return tabEntityConfig;
    }
}
