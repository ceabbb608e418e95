package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.cms.data.CmsResponse

/**
 * 用于返回“我的”
 */
@Keep
data class UserMineComboResponse(
        var userInfoResponse: UserInfoResponse? = null,
        var cmsResponse: CmsResponse? = null,
        var userDataListResponse: UserDataListResponse? = null
)
