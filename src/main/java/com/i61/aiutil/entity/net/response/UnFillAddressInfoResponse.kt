package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.i61.aiutil.entity.bean.OrderSimpleData
import com.i61.aiutil.entity.bean.UserAddressSimpleData

//获取用户是否需要填地址
@Keep
data class UnFillAddressInfoResponse(
        @SerializedName("needPopUpWindow")
        val needPopUpWindow: Boolean,//是否弹窗
        @SerializedName("orderSimpleData")
        val orderSimpleData: OrderSimpleData?,//订单相关信息
        @SerializedName("popUpWindowType")
        val popUpWindowType: Int? = null,  //弹窗类型
        @SerializedName("userAddressSimpleData")
        val userAddressSimpleData: UserAddressSimpleData? = null//用户地址信息
)
