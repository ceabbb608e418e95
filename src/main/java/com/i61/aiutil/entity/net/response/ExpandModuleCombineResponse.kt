/*
 * Bundles a CMS response with work-square tabs so both travel together; either may be null.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.WorkSquareTabData
import com.i61.cms.data.CmsResponse

@Keep
class ExpandModuleCombineResponse(
    var cmsResponse: CmsResponse? = null,
    var tabs: MutableList<WorkSquareTabData>? = null
)
