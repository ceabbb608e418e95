/*
 * Wraps the goods categories returned for the home goods list.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class HomeGoodsListResponse(
    var goodsCategoryList:List<GoodsListCategory>
)
