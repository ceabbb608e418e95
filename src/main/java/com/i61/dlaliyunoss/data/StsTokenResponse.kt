/*
 * Wraps a token response, and isSuccess checks only that code is 200, ignoring succeed.
 */
package com.i61.dlaliyunoss.data

data class StsTokenResponse(
    var succeed: Boolean,
    var data: StsTokenBean,
    var code: Int,
    var msg: String
) {
    val isSuccess: Boolean
        get() {
            return code == 200
        }
}
