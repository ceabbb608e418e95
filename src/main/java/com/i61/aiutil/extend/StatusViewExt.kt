/*
 * Adds a flag to ViewStatus that, when set to true, switches the view to the network-unavailable
 * state with its message text and image.
 */
package com.i61.aiutil.extend

import com.i61.base.R
import com.i61.base.ui.ViewStatus
import com.i61.base.util.ResUtil

var ViewStatus.isNetError:Boolean
    get() {
        // Always reads false, so only assigning true has any effect.
        return false
    }
    set(isNetError) {
        if (isNetError) {
            setNetErrorStatus()
        }
    }

fun ViewStatus.setNetErrorStatus() {
    setViewStatus(
        ViewStatus.VIEW_STATUS_NETWORK_UNAVAILABLE,
        ResUtil.getString(context,R.string.no_net_available),
        com.i61.aiutil.R.mipmap.pic_netwrong, null
    )
}
