/*
 * Scan result bean; both texts are nullable, so callers must handle absence.
 */
package com.i61.im.tx.data.bean

import androidx.annotation.Keep

@Keep
data class ScanTextResponse(
    val filteredText: String?,
    val originalText: String?,
)
