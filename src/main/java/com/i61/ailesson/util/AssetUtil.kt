/*
 * Reads a whole asset into a string using the default charset, and returns null when the context
 * is null.
 */
package com.i61.ailesson.util

import android.content.Context

import java.io.IOException
import java.nio.charset.Charset

object AssetUtil {

    @Throws(IOException::class)
    fun getStrFromAsset(ctx: Context?, fileName: String) : String? {
        return ctx?.assets?.open(fileName)?.readBytes()?.toString(Charset.defaultCharset())
    }
}
