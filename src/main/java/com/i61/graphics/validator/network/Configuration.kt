package com.i61.graphics.validator.network

import android.content.Context

/**
 * Server of the captcha API (get and check a puzzle).
 */
object Configuration {
    private var server: String = ""

    fun getServer(ctx: Context, apiUrl: String): String = apiUrl.trim().trimEnd('/')

    fun setServer(server: String) {
        this.server = server
    }

    fun getServer(): String = server
}
