package com.i61.base.ui.bubble.base;

/**
 * Which directions a bubble may search when it places itself automatically.
 */
public enum Auto {
    /** 四个方向自动寻找最合适的位置 */
    AROUND,
    /** 只在上下自动找到合适位置 */
    UP_AND_DOWN,
    /** 只在左右自动找到合适位置 */
    LEFT_AND_RIGHT;
}
