/*
 * Holds encrypted credential fields; requestId is the decryption key argument.
 */
package com.i61.aiutil.net.logserver

data class StsTokenBean(
    var requestId: String,
    var accessKeyId: String,
    var accessKeySecret: String,
    var securityToken: String,
    var expiration: Long// 失效时间
)
