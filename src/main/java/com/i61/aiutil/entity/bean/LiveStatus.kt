/*
 * Closed set of singleton states, so a `when` over them can be exhaustive without an else branch.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
sealed class LiveStatus {
    object LivePre : LiveStatus()
    object LiveLoading : LiveStatus()
    object LiveIng : LiveStatus()

    object ReplayIng : LiveStatus()

    //有回放
    object LiveFinishWithReplay : LiveStatus()
    //无回放
    object LiveFinishWithoutReplay : LiveStatus()
}
