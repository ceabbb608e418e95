/*
 * Defines the MVP contract for the home screen. The Model offers four Flowable calls: CMS home
 * data, enrollment course cards, banner config and goods list. The Presenter exposes only the CMS
 * home load by page code, and the View receives either the CMS result or a failure.
 */
package com.i61.ailesson.mvp.contract

import com.i61.aiutil.entity.net.request.AdmissionCourseRequest
import com.i61.aiutil.entity.net.request.CmsRequest
import com.i61.aiutil.entity.net.response.AdmissionCourseCardResponse
import com.i61.aiutil.entity.net.response.BannerConfigResponse
import com.i61.aiutil.entity.net.response.HomeGoodsListResponse
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse
import com.i61.cms.data.CmsResponse

import io.reactivex.rxjava3.core.Flowable

interface HomeContract {

    /**
     * Three calls share AdmissionCourseRequest while the CMS call takes a CmsRequest. Every call
     * wraps its payload in BaseResponse.
     */
    interface Model : IModel {

        /** 首页cms接口*/
        fun getCmsHome(request: CmsRequest): Flowable<BaseResponse<CmsResponse>>

        /** 入学课表卡片数据*/
        fun getEnrollmentCourseList(request: AdmissionCourseRequest): Flowable<BaseResponse<AdmissionCourseCardResponse>>

        /** 入学课表页banner数据*/
        fun getBannerConfig(request: AdmissionCourseRequest): Flowable<BaseResponse<BannerConfigResponse>>

        /** 商品列表数据*/
        fun getGoodsList(request: AdmissionCourseRequest): Flowable<BaseResponse<HomeGoodsListResponse>>
    }

    /**
     * getCmsHomeSuccess takes a non-null CmsResponse, so a null payload has to be handled before
     * this callback is reached. The two failure callbacks differ only in that one carries a
     * requestStatus string.
     */
    interface View : BaseView {
        /** 更新首页数据Success*/
        fun getCmsHomeSuccess(data: CmsResponse) { }

        /** 更新首页数据fail*/
        fun getCmsHomeFail(requestStatus: String) { }

        /** 更新首页数据失败*/
        fun updateHomeFailUI() { }

    }

    /**
     * Takes only the page code, so the implementation builds the CmsRequest the Model needs.
     */
    interface Presenter : IPresenter {

        /** 获取cms首页课程数据 */
        fun getCmsHome(pageCode : String)
    }
}
