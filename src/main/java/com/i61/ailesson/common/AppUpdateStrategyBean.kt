/*
 * Holds the saved update-prompt rule plus the count and time of prompts shown.
 */
package com.i61.ailesson.common

/**
 * @description: app update strategy bean
 */
class AppUpdateStrategyBean {
    var ruleVersion: String? = null
    var ruleTimes: Int? = null
    var ruleIntervalTime: Int? = null
    var preCount: Int = 0
    var preUpdateTimestamp: Long = 0L
}
