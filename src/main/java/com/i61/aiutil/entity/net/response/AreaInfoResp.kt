/*
 * Read-only record for one country or region; every field is nullable with a null default, so any
 * localized name or dialing code may be missing.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class AreaInfoResp {

    /**
     * 国家码
     */
    val code: String? = null
    /**
     * 国家显示名称
     */
    val displayName: String? = null
    /**
     * 英文名称
     */
    val enName: String? = null
    /**
     * 中文简体
     */
    val scName: String? = null
    /**
     * 中文繁体
     */
    val tcName: String? = null
    /**
     * 手机号区号，
     */
    val telCode: String? = null
}
