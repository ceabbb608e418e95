/*
 * Holds total and newly rewarded coin amounts, both kept as strings.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class UserAwards {
    /**
     * 金币总和
     */
    var totalCoin: String? = null
        private set

    /**
     * 新增奖励
     */
    var rewardCoin: String? = null
        private set
}
