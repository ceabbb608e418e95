/*
 * Carries the share card's link and show flag; both are nullable, so callers must handle null.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class ActivityLinkResponse {

    /**
     * 分享卡片的跳转链接
     */
    val shareCheckoutLink: String? = null

    /**
     * 是否展示分享卡片的标识， true-展示， false-不展示
     */
    val shareCheckoutFlag: Boolean? = false

}
