/*
 * Holds a comment red dot count, teacher image URL and title.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class UserCommentRedDotResponse(
        var redDotNum: Int = 0,
        var teacherImgUrl: String? = "",
        var title: String? = ""
) : Comparable<UserCommentRedDotResponse?> {
    override fun compareTo(other: UserCommentRedDotResponse?): Int {
        // Gives 0 only if other is non-null and all three fields match, otherwise 1.
        return if (other == null || redDotNum != other.redDotNum
                || teacherImgUrl != other.teacherImgUrl || title != other.title
        ) {
            1
        } else 0
    }
}
