/*
 * Holds one KingKongIcon and one clicked flag in static fields, so every caller in the process
 * reads and writes the same values; the icon starts null and the flag false until set.
 */
package com.i61.base.util;

import com.i61.base.entity.AnniversaryEntranceBean;

public class KingKongExposeUtil {


    public static AnniversaryEntranceBean.KingKongIcon getKingKongIcon() {
        return kingKongIcon;
    }

    public static void setKingKongIcon(AnniversaryEntranceBean.KingKongIcon kingKongIcon) {
        KingKongExposeUtil.kingKongIcon = kingKongIcon;
    }

    private static AnniversaryEntranceBean.KingKongIcon kingKongIcon;


    public static boolean isClickIcon() {
        return clickIcon;
    }

    public static void setClickIcon(boolean clickIcon) {
        KingKongExposeUtil.clickIcon = clickIcon;
    }

    private static boolean clickIcon;

}
