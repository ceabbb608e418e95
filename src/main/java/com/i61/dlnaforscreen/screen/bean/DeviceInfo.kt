/*
 * Pairs a Cling device with its shown name; toString leaves out the device itself.
 */
package com.i61.dlnaforscreen.screen.bean

import org.fourthline.cling.model.meta.Device

/**
 * 搜索到的投屏设备；mediaID 记录最近一次推送到该设备的媒体
 */
class DeviceInfo(val device: Device<*, *, *>, val name: String) {

    var mediaID: String? = null

    override fun toString(): String {
        return "DeviceInfo(name=$name, mediaID=$mediaID)"
    }
}
