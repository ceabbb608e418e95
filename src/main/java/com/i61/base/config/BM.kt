/*
 * Reports dev mode; the fixed "production" value always yields false.
 */
package com.i61.base.config

object BM {

    val isDevMode: Boolean
        get() {
            val mode = "production".lowercase()
            return mode == "debug" || mode == "prerelease"
        }
}
