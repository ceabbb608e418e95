package com.i61.dlaliyunoss.strategy.config

/**
 * Where the logs of one client go: SLS endpoint, project and log store; appVersion is tagged on
 * every log.
 */
data class AliyunConfig(
    var appcode: String,
    var endpoint: String,
    var project: String,
    var logstore: String,
    var appVersion: String
)
