package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

//回听,主题录音信息
@Keep
class RecordThemeGroupListResponse(
    var coverUrl: String? = null,
    var themeName: String? = null,
    var themeRecordId: Long? = null,
    var lessonNum: Long? = null,
    var recordGroupId: Long? = null,
)
