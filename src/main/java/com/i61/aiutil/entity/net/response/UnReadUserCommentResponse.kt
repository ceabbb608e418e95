/*
 * Holds the total count of unread user comments and the comment list.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.UnReadUserCommentData

@Keep
data class UnReadUserCommentResponse(
        var totalSize: Int = 0,
        var dataList: List<UnReadUserCommentData>? = null// 点评列表
)
