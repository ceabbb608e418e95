/*
 * One banner entry; the text and link fields default to empty strings rather than null.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class BannerConfigData(
    var resId: Long = -1,
  
    var jumpLink: String? = "",

    var name: String? = "",
  
    var des: String? = "",

    var imageUrl: String? = ""
)
