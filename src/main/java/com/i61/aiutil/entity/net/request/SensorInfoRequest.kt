/*
 * Holds device, network, screen and campaign-attribution values in one BaseRequest subclass.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class SensorInfoRequest @JvmOverloads constructor(
    var anonymousId: String,
    var browser: String? = null,
    var browserVersion: String? = null,
    var carrier: String? = null,
    var isFirstDay: Boolean? = null,
    var latestUtmCampaign: String? = null,
    var latestUtmContent: String? = null,
    var latestUtmMedium: String? = null,
    var latestUtmSource: String? = null,
    var latestUtmTerm: String? = null,
    var manufacturer: String? = null,
    var model: String? = null,
    var networkType: String? = null,
    var os: String? = null,
    var osVersion: String? = null,
    var screenHeight: Int? = null,
    var screenOrientation: String? = null,
    var screenWidth: Int? = null,
    var deviceToken: String? = null,
    var url: String? = null,
    var wifi: Boolean? = null,
) : BaseRequest()
