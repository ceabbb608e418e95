package com.i61.aiutil.entity.net.response.ownstatistics

import androidx.annotation.Keep

/**
 * Answer to logging a click on a teacher comment.
 */
@Keep
class UserCommentClickEventResponse
