/*
 * Lets a host veto a share, save or timeline action through beforeShare and receive its outcome,
 * which is tagged with a TYPE constant.
 */
package com.i61.ailesson.ui

import com.i61.ailesson.share.WXShareModel

interface IShareCallback {

    fun beforeShare(type: Int, model: WXShareModel?) : Boolean{ return false }

    fun onShareResult(isSuccess: Boolean, type: Int, model: WXShareModel?)

    companion object {
        const val TYPE_FRIEND  = 1
        const val TYPE_TIMELINE  = 2
        const val TYPE_SAVE  = 3
    }
}
