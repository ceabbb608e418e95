/*
 * Holds the credential fields and expiration carried in a token response.
 */
package com.i61.dlaliyunoss.data

data class StsTokenBean(
    var requestId: String,
    var accessKeyId: String,
    var accessKeySecret: String,
    var securityToken: String,
    var expiration: Long
)
