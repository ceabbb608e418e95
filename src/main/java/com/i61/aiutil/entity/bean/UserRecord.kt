/*
 * Mutable data class for one record: id, name, URL, duration, count, and new, unlocked and watched
 * flags.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 * name and url have no defaults, so callers must pass them, even as null.
 */
@Keep
data class UserRecord(
    var duration: Int = 0,
    var isNew: Boolean = false,
    var isUnlock: Boolean = false,
    var isWatched: Boolean = false,
    var name: String?,
    var num: Int = 0,
    var recordId: Long = 0,
    var url: String?,
)
