/*
 * Picks one of three base colors by index and builds a four-color set from it: two translucent
 * backgrounds, the opaque base and a fixed grey.
 */
package com.i61.ailesson.common.util;

import android.graphics.Color;

/**
 * AILesson 颜色按照规定显示的工具类
 */

public class AILessonColorFactory {
    public static final String GREEN = "4FB910";
    public static final String ORANGE = "FF9C00";
    public static final String BLUE = "2998EC";
    public static final String BD_COLOR_ALPHA = "88";
    public static final String BG_COLOR_ALPHA = "17";
    public static final int SHARP666666 = Color.parseColor("#FF666666");
    public static final int SHARP727272 = Color.parseColor("#FF727272");

    public static final int PURE_CYAN = 1;
    public static final int PURE_TEAL = 2;
    public static final int RANDOM = 0;
    public static final int NONE = -1;

    public enum PURE_COLOR {
        CYAN,       //纯青色
        TEAL        //水鸭色
    }

    private static final String[] COLORS = {ORANGE, BLUE, GREEN};

    /**
     * The index wraps over ORANGE, BLUE, GREEN: arg 4 gives 4 % 3 = 1, so BLUE, returning
     * #172998EC twice, then opaque #2998EC and SHARP727272. A negative arg gives a negative index
     * and throws ArrayIndexOutOfBoundsException.
     */
    public static int[] onOrderBuild(int arg) {
        return new int[]{Color.parseColor("#" + BG_COLOR_ALPHA + COLORS[arg % COLORS.length]), Color.parseColor("#" + BG_COLOR_ALPHA + COLORS[arg % COLORS.length]), Color.parseColor("#" + COLORS[arg % COLORS.length]), SHARP727272};
    }
}
