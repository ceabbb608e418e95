/*
 * Callback that receives a list of DeviceInfo entries describing DLNA devices.
 */
package com.i61.dlnaforscreen.screen.listener

import com.i61.dlnaforscreen.screen.bean.DeviceInfo

/**
 * DLNA device browse listener
 */
interface DLNABrowseListener {
    fun onDeviceChange(deviceInfoList: List<DeviceInfo>)
}
