/*
 * Named event whose map is created lazily, only when it is first accessed.
 */
package com.calvevik.aicourse.sdk.entity

import java.util.HashMap

/**
 * 事件消息
 */
class EventMessage(val message: String) {
    val map: HashMap<String, Any> by lazy {
        HashMap()
    }
}
