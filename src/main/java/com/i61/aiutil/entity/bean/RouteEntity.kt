/*
 * Holds an image url, a jump url and content text, all null by default.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
class RouteEntity(
        var imgUrl:String? =null,
        var jumpUrl:String? =null,
        var content:String? =null
)
