/*
 * Pairs a category name with the course cards listed under it.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class GoodsListCategory(
    var goodsList: List<CourseCard>,
    var name: String
)
