/*
 * Paged request, 20 items by default, with three optional numeric ids and a sort mode.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class WorkShowSquareRequest(
    val pageNum:Int = 1,
    val pageSize:Int = 20,
    val id:Long? = null,
    val userId:Long? = null,
    val courseCategoryId:Long? = null,
    val sortType:Int = sort_type_default,


):BaseRequest(){
    /**
     * The constructor defaults sortType to sort_type_default, so a request built without it holds
     * 1.
     */
    companion object{
        // Values for sortType
        const val sort_type_default = 1
        const val sort_type_like = 2
        const val sort_type_time = 3
    }
}
