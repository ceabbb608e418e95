/*
 * Request bean carrying the text to scan, plus whatever BaseRequest contributes.
 */
package com.i61.im.tx.data.bean

import androidx.annotation.Keep

import com.i61.base.mvp.BaseRequest

@Keep
data class ScanTextRequest(
    val text: String,
) : BaseRequest()
