/*
 * Submits address edits for express delivery without the shared model base class. A lazily created
 * ExpressService, built from BaseRetrofitBuilder's Retrofit instance, is reused by both public
 * calls. Each call builds a fresh map, fills the app and device fields through addDefaultParams
 * first, then adds the address fields, and sends the map through
 * RequestBodyUtil.createJsonRequestBody.
 */
package com.i61.ailesson.mvp.model

import android.os.Build

import com.braririo.util.ChannelUtil
import com.braririo.util.ContextHolder
import com.braririo.util.RequestBodyUtil
import com.i61.ailesson.common.network.service.ExpressService
import com.i61.aiutil.entity.net.request.ModifyExpressAddressRequest
import com.i61.aiutil.entity.net.response.AddressEditResponse
import com.i61.base.network.BaseRetrofitBuilder
import com.i61.base.network.response.BaseResponse
import com.i61.base.util.AppUtils

import io.reactivex.rxjava3.core.Flowable

import okhttp3.RequestBody

class ExpressModel {

    /**
     * 创建express请求的api
     */
    private val api: ExpressService by lazy {
        // Built on first access, so no service is created until a request is made; later calls
        // reuse the same instance.
        createService(ExpressService::class.java)
    }

    /**
     * 添加默认参数
     * @param params 参数
     */
    private fun addDefaultParams(params: MutableMap<String, Any>) {
        // Channel and version are read through ContextHolder's context, so both requests depend on
        // ContextHolder already holding a context.
        val channel = ChannelUtil.getChannel(ContextHolder.getContext())
        params["appChannel"] = channel
        val appVersionName =
            AppUtils.getAppVersionName(ContextHolder.getContext(), ContextHolder.getContext().packageName)
        params["appVersion"] = appVersionName
        params["systemVersion"] = Build.VERSION.RELEASE
        params["mobileOs"] = 1
    }

    /**
     * 使用retrofit创建一个服务实例
     * @param service Class<T>
     * @return T 泛型
     */
    private fun <T> createService(service: Class<T>): T {
        return BaseRetrofitBuilder.getRetrofit().create(service)
    }


    /**
     *  向服务器提交地址信息
     * @param request ModifyExpressAddressRequest
     * @return Flowable<BaseResponse<Any>>
     */
    fun modifyExpressAddress(request: ModifyExpressAddressRequest): Flowable<BaseResponse<Any>> {
        val params: MutableMap<String, Any> = mutableMapOf()
        // Defaults go in first. None of their keys overlap the address keys, so no value is
        // overwritten.
        addDefaultParams(params)
        params["provinceId"] = request.provinceId
        params["province"] = request.province
        params["cityId"] = request.cityId
        params["city"] = request.city
        params["areaId"] = request.areaId
        params["area"] = request.area
        params["detailAddress"] = request.detailAddress
        params["phone"] = request.phone
        params["name"] = request.name
        params["userExpressId"] = request.userExpressId

        return api.modifyExpressAddress(createRequestBody(params))
    }

    /**
     * modifyUserAddress
     * @param request ModifyExpressAddressRequest
     * @return Flowable<BaseResponse<AddressEditResponse>>
     */
    fun modifyUserAddress(request: ModifyExpressAddressRequest): Flowable<BaseResponse<AddressEditResponse>> {
        // Unlike modifyExpressAddress, only the IDs are sent, not the province, city or area
        // names. There is no userExpressId, and defaultAddress is always set to 1.
        val params: MutableMap<String, Any> = mutableMapOf()
        addDefaultParams(params)
        params["provinceId"] = request.provinceId
        params["cityId"] = request.cityId
        params["areaId"] = request.areaId
        params["detailAddress"] = request.detailAddress
        params["phone"] = request.phone
        params["name"] = request.name
        params["defaultAddress"] = 1
        return api.modifyUserAddress(createRequestBody(params))
    }

    /**
     * 使用RequestBodyUtil创建一个网络请求体
     * @param params Map<String, Any> 参数
     */
    private fun createRequestBody(params: Map<String, Any?>): RequestBody {
        // Accepts nullable values, so the non-null maps built above can be passed in directly.
        return RequestBodyUtil.createJsonRequestBody(params)
    }

}
