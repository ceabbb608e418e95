/*
 * Request that adds enName to BaseRequest; @Keep preserves it through code shrinking.
 */
package com.i61.ailesson.ar.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
class UserArCameraRecommendMsgRequest(val enName:String): BaseRequest()
