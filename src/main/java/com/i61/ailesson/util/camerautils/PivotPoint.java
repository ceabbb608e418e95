package com.i61.ailesson.util.camerautils;

/**
 * 画面中的9个位置点
 */
public enum PivotPoint {
    /**
     * Declared column by column, top to bottom within each column; ordinal() follows this order.
     */
    LEFT_TOP,//左上
    LEFT_CENTER,//左中
    LEFT_BOTTOM,//左下
    CENTER_TOP,//中上
    CENTER,//中
    CENTER_BOTTOM,//中下
    RIGHT_TOP,//右上
    RIGHT_CENTER,//右中
    RIGHT_BOTTOM,//右下

}
