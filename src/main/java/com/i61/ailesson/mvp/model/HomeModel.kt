/*
 * Loads home page data for the home presenter: a goods list, CMS home modules and two deprecated
 * calls. Goods and the deprecated calls use HomeService with an AdmissionCourseRequest body, and
 * the CMS call uses CmsService. Results are returned as unsubscribed Flowables.
 */
package com.i61.ailesson.mvp.model

import com.i61.ailesson.common.network.service.CmsService
import com.i61.ailesson.common.network.service.HomeService
import com.i61.ailesson.mvp.contract.HomeContract
import com.i61.aiutil.entity.net.request.AdmissionCourseRequest
import com.i61.aiutil.entity.net.request.CmsRequest
import com.i61.aiutil.entity.net.response.AdmissionCourseCardResponse
import com.i61.aiutil.entity.net.response.BannerConfigResponse
import com.i61.aiutil.entity.net.response.HomeGoodsListResponse
import com.i61.base.mvp.BaseModel
import com.i61.base.network.response.BaseResponse
import com.i61.cms.data.CmsResponse

import io.reactivex.rxjava3.core.Flowable

/**
 * 首页数据
 */
class HomeModel : BaseModel<HomeContract.Presenter>(), HomeContract.Model {
    /**
     * DeprecationLevel.ERROR turns any Kotlin call resolved against HomeModel into a compile
     * error. The override remains because HomeContract.Model still declares the method.
     */
    @Deprecated(
        "this function is deprecated!",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith(expression = "", imports = [])
    )
    override fun getEnrollmentCourseList(request: AdmissionCourseRequest): Flowable<BaseResponse<AdmissionCourseCardResponse>> {
        return createApi(HomeService::class.java)
            .getEnrollmentCourseList(
                createRequestBody(request)
            )
    }

    @Deprecated(
        "this function is deprecated!",
        level = DeprecationLevel.ERROR,
        replaceWith = ReplaceWith(expression = "", imports = [])
    )
    override fun getBannerConfig(request: AdmissionCourseRequest): Flowable<BaseResponse<BannerConfigResponse>> {
        return createApi(HomeService::class.java)
            .getBannerConfig(
                createRequestBody(request)
            )
    }

    /**
     * The only HomeService call not deprecated; it takes the same AdmissionCourseRequest type as
     * the deprecated ones.
     */
    override fun getGoodsList(request: AdmissionCourseRequest): Flowable<BaseResponse<HomeGoodsListResponse>> {
        return createApi(HomeService::class.java)
            .getGoodsList(
                createRequestBody(request)
            )
    }

    override fun getCmsHome(request: CmsRequest): Flowable<BaseResponse<CmsResponse>> {
        return createApi(CmsService::class.java).cmsRequestHome(createRequestBody(request))
    }

    override fun onDestroy() {
    }
}
