/*
 * Callback reporting whether a named DLNA play action succeeded, with an error code and message on
 * failure.
 */
package com.i61.dlnaforscreen.screen.listener

/**
 * DLNA play listener
 */
interface DLNAPlayListener {
    fun onSuccess(actionName: String?)
    fun onFailure(actionName: String?, errorCode: Int, errorMsg: String?)
}
