/*
 * Carries an A/B test group and four nullable flags with no defaults, so each must be passed when
 * constructing it directly.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class SensorInfoResponse(
    /* * ab测试分组
    * */
    var abTestGroup: String?,
    /**
     * 是否默认值
     * */
    var isDefaultValue: Boolean?,

    /**
     * 是否体验型转化用户
     * */
    var isPurchaseExperience: Boolean?,
    /**
     * 是否标准品转化用户
     * */
    var isPurchaseStandard: Boolean?,
    /**
     *是否报读用户
     * */
    var isSignUp: Boolean?,
) {
}
