/*
 * Carries a theme's title, description, record id, link and sessions; Java serialization also
 * needs each session item to be serializable.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.ExpandThemeCourseSessionData
import java.io.Serializable

@Keep
class ExpandThemeDetailResponse(
    var title: String? = null,
    var desc: String? = null,
    var recordId: Long? = null,
    var url: String? = null,
    var list: MutableList<ExpandThemeCourseSessionData>? = null
): Serializable
