/*
 * Holds the app-startup monitor id as a Java static field.
 */
package com.i61.ailesson.aop

class TimeMonitorConfig {
    companion object {
        @JvmField
        val TIME_MONITOR_ID_START_UP = "appStartup"
    }
}
