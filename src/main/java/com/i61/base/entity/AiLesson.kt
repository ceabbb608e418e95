/*
 * Nullable license URL and key; @Keep stops shrinking from renaming them.
 */
package com.i61.base.entity

import androidx.annotation.Keep

@Keep
data class AiLesson(
    val licenseUrl: String?,
    val key: String?
)
