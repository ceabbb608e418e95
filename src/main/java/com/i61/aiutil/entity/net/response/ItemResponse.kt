/*
 * Describes one goods item with its prices, texts, image and detail link, and isBadData flags an
 * item whose description, detail URL or image arrived null.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class ItemResponse(
    val actualPrice: Int,
    val gmtCreate: String,
    val gmtUpdate: String,
    val goodsDesc: String,
    val goodsDetailUrl: String,
    val goodsImg: String,
    val goodsTitle: String,
    val goodsType: Int,
    val id: Int,
    val originalPrice: Int,
    val partyId: Int,
    val sort: Int,
    val status: Int
){
    // Deserialization may leave these fields null despite their declared types
    fun isBadData(): Boolean{
        // Only these three strings are checked; the title and gmt fields are not.
        return goodsDesc == null || goodsDetailUrl == null || goodsImg == null
    }
}
