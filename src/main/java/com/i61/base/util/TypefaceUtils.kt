/*
 * Loads bundled font resources as Typeface objects and caches them per requested key for the life
 * of the process. getFont maps the key to a font resource and tries TypefaceCompat first. If that
 * gives null, it uses the private helper, which delegates to createFromResourcesFontFileInternal
 * to copy the resource into a temp file and build the Typeface from that file. getTypefaceSpan
 * wraps an already loaded Typeface for use in styled text.
 */
package com.i61.base.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.text.style.TypefaceSpan
import androidx.core.graphics.TypefaceCompat
import androidx.core.graphics.TypefaceCompatUtil
import com.braririo.log.LogUtil
import com.i61.base.R

class TypefaceUtils {

    companion object {
        /**
         * Keyed by the fontUrl passed to getFont; a null result is never stored.
         */
        private val tfCacheMap: MutableMap<String, Typeface?> = mutableMapOf()

        const val fong75wUrl = "fonts/fzlantingyuan_75w.ttf"
        const val fong55wUrl = "fonts/fzlantingyuan_55w.ttf"
        const val fontBoldUrl = "fonts/sourcehan_bold.otf"

        @SuppressLint("RestrictedApi")
        fun getFont(context: Context, fontUrl: String): Typeface? {
            var typeface = tfCacheMap[fontUrl]
            if (null == typeface) {
                // Any key other than the 75w and bold constants resolves to the 55w resource, but
                // is still cached under its own key.
                val fontRawId = when (fontUrl) {
                    fong75wUrl -> R.font.fzlantingyuan_75w
                    fontBoldUrl -> R.font.sourcehan_bold
                    else -> R.font.fzlantingyuan_55w
                }

                // Fall back to copying the font into a temp file when TypefaceCompat fails
                typeface = TypefaceCompat.createFromResourcesFontFile(
                    context,
                    context.resources,
                    fontRawId,
                    "",
                    Typeface.NORMAL
                ) ?: createFromResourcesFontFile(
                    context,
                    context.resources,
                    fontRawId,
                    "",
                    Typeface.NORMAL
                )
                // Only successful loads are cached, so a font that fails to load is tried again on
                // every call.
                if (typeface != null) {
                    tfCacheMap[fontUrl] = typeface
                }
            }
            return typeface
        }

        @SuppressLint("RestrictedApi")
        private fun createFromResourcesFontFile(
            context: Context,
            resources: Resources,
            id: Int,
            path: String,
            style: Int
        ): Typeface? {
            return createFromResourcesFontFileInternal(context, resources, id, path, style)
        }

        @SuppressLint("RestrictedApi")
        fun createFromResourcesFontFileInternal(
            context: Context?, resources: Resources?, id: Int, path: String?, style: Int
        ): Typeface? {
            var ret: Typeface? = null

            val tmpFile = TypefaceCompatUtil.getTempFile(context!!)
            if (tmpFile != null) {
                try {
                    // Typeface.createFromFile needs a file path, hence the copy; if copyToFile
                    // returns false, ret stays null.
                    if (TypefaceCompatUtil.copyToFile(tmpFile, resources!!, id)) {
                        ret = Typeface.createFromFile(tmpFile.path)
                    }
                } catch (e: Exception) {
                    LogUtil.log("createFromResourcesFontFileInternal failed: ${e.message}")
                } finally {
                    // Runs after the Typeface has been built from the file, and also when loading
                    // failed.
                    tmpFile.delete()
                }
            }

            return ret
        }

        fun getTypefaceSpan(typeface: Typeface?): TypefaceSpan? {
            // TypefaceSpan(Typeface) exists only from API 28, so older devices and a null typeface
            // both get null.
            if (typeface != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return TypefaceSpan(typeface)
            }
            return null
        }

    }
}
