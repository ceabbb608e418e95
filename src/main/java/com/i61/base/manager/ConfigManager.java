/*
 * Holds the last config response in a static field set by setConfig and exposes parts of it. Until
 * a config is set, both list getters return null, getGameVersion returns the current time in
 * milliseconds, and isLeboVideo returns true.
 */
package com.i61.base.manager;

import com.i61.base.entity.ConfigRsp;
import com.i61.base.entity.FloatIconBean;
import com.i61.base.entity.TabIcon;

import java.util.ArrayList;

public class ConfigManager {
    private static ConfigRsp rsp;

    public static ArrayList<FloatIconBean> getFloatIconConfig() {
        if (rsp == null) {
            return null;
        }

        return rsp.getFloatIcons();
    }

    public static ArrayList<TabIcon> getTabIconsConfig() {
        if (rsp == null) {
            return null;
        }

        return rsp.getTabIcons();
    }

    /**
     * 获取版本号，未加载配置时返回当前时间戳
     */
    public static String getGameVersion() {
        if (rsp == null) {
            // A timestamp differs from one millisecond to the next, so each call returns a new
            // version string until a config is loaded.
            return String.valueOf(System.currentTimeMillis());
        } else {
            return rsp.gameVersion;
        }
    }

    public static int getRankBannerShow() {
        return rsp.getCastVideoType();
    }

    public static boolean isLeboVideo() {
        return rsp == null || rsp.castVideoType == 0;
    }

    public static void setConfig(ConfigRsp rsp) {
        ConfigManager.rsp = rsp;
    }
}
