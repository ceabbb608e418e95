package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 * An unread teacher comment in the comment list.
 */
@Keep
class UnReadUserCommentData
