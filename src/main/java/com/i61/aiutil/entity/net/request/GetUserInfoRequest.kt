/*
 * User info request whose isOwn flag defaults to false.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class GetUserInfoRequest(
    var isOwn: Boolean =false
):BaseRequest()
