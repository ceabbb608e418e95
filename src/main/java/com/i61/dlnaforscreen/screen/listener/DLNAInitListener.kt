package com.i61.dlnaforscreen.screen.listener

/**
 * DLNA init listener
 */
interface DLNAInitListener {
    fun onSuccess()
    /**
     * errorMsg may be null, so implementations must not assume a message is present.
     */
    fun onFailure(errorMsg: String?)
}
