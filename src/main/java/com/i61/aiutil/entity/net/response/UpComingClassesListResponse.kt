/*
 * Wraps the list of upcoming classes; the list itself is non-null.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.UpcomingClass

@Keep
class UpComingClassesListResponse(
        var dataList: List<UpcomingClass>
)
