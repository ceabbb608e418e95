/*
 * Event name keys; senders and listeners must share the same string.
 */
package com.i61.base.constant

object BaseEvents {

    //护眼中心-护眼滤镜颜色变化通知
    const val EVENT_BLUE_FILTER_CHANGED = "blue_filter_changed"


}
