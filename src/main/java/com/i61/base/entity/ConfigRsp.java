package com.i61.base.entity;

import java.util.ArrayList;

/**
 * App configuration: floating icons, tab icons, the game resource version and the video cast type
 * (0 = default cast).
 */
public class ConfigRsp {
    public ArrayList<FloatIconBean> floatIcons;
    public ArrayList<TabIcon> tabIcons;
    public String gameVersion;
    public int castVideoType;

    public ArrayList<FloatIconBean> getFloatIcons() {
        return floatIcons;
    }

    public ArrayList<TabIcon> getTabIcons() {
        return tabIcons;
    }

    public int getCastVideoType() {
        return castVideoType;
    }
}
