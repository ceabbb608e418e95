/*
 * Positions in the switch matrix, counted from the rightmost character starting at 1.
 */
package com.i61.kv

object SwitchMatrixIndex{
    //作品广场详情页点击右上角分享图标可见
    const val SWITCH_ON_WORK_DETAIL_SHARE_ICON_AT_WORK_SQUARE = 1
}
