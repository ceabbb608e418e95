/*
 * Request carrying one theme id; it defaults to 0 if unset.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class ExpandThemeDetailRequest(
        var themeId: Long =0,
): BaseRequest()
