package com.i61.aiutil.net.logserver

/**
 * The gateway's STS token answer for the log service; the credentials in data are AES-encrypted.
 */
data class StsTokenResponse(
    var code: Int = 0,
    var message: String? = null,
    var data: StsTokenBean? = null
)
