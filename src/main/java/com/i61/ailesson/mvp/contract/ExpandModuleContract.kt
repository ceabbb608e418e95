/*
 * Defines the MVP contract for an expand module that works in three steps: CMS category cards for
 * a page code, then the themes under one category, then the detail of one theme. Each Presenter
 * method maps to one Model Flowable call. Each request reports back through its own set of View
 * callbacks, one for each outcome.
 */
package com.i61.ailesson.mvp.contract

import com.i61.aiutil.entity.net.request.CmsRequest
import com.i61.aiutil.entity.net.request.ExpandThemeDetailRequest
import com.i61.aiutil.entity.net.response.ExpandThemeDetailResponse
import com.i61.aiutil.entity.net.response.ThemeExpandResponse
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.mvp.IPresenter
import com.i61.base.network.response.BaseResponse
import com.i61.cms.data.CmsResponse

import io.reactivex.rxjava3.core.Flowable

interface ExpandModuleContract {
    interface Model:IModel {
        fun getCmsExpandCategoryModule(request: CmsRequest): Flowable<BaseResponse<CmsResponse>>
        /**
         * Takes the raw categoryId rather than a request object. The Presenter can therefore pass
         * its argument straight through, unlike the detail call below.
         */
        fun getExpandThemesByCategory(categoryId: Long): Flowable<BaseResponse<ThemeExpandResponse>>
        fun getExpandThemeDetail(request: ExpandThemeDetailRequest): Flowable<BaseResponse<ExpandThemeDetailResponse>>
    }
    
    /**
     * Every callback has an empty default body. Each request has a success callback with a
     * nullable response, a network-failure callback with code and message, and a general failure
     * callback that adds an untyped extra. The theme-list and theme-detail requests also have a
     * finished callback; the CMS category request has none.
     */
    interface View:BaseView {
        fun onGetExpandCategoryCmsRspSucceed(response: CmsResponse?) { }
        fun onGetExpandCategoryCmsNetFailed(code: Int, message: String?) { }
        fun onGetExpandCategoryCmsFailed(code: Int, message: String?, extra: Any?) { }
        fun onGetExpandThemesResponseSucceed(response: ThemeExpandResponse?) { }
        fun onGetExpandThemesFinished() { }
        fun onGetExpandThemesRspNetFailed(code: Int, message: String?) { }
        fun onGetExpandThemesRspFailed(code: Int, message: String?, extra: Any?) { }
        fun onGetExpandThemeDetailRspSucceed(response: ExpandThemeDetailResponse?) { }
        fun onGetExpandThemeDetailRspNetFailed(code: Int, message: String?) { }
        fun onGetExpandThemeDetailRspFailed(code: Int, message: String?, extra: Any?) { }
        fun onGetExpandThemeDetailRspFinished() { }
    }
    
    /**
     * getExpandThemeDetail receives a bare themeId, but the Model needs an
     * ExpandThemeDetailRequest. An implementation must therefore wrap the id before calling the
     * Model.
     */
    interface Presenter:IPresenter {

        /**
         * 获取拓展模块主题卡片接口
         * @param pageCode 推荐页面编码
         */
        fun getExpandCategoryCmsData(pageCode: String)

        /**
         * 获取指定分类下的拓展主题列表
         * @param categoryId 分类id
         */
        fun getExpandThemesByCategory(categoryId: Long)

        /**
         * 获取拓展主题详情
         * @param themeId 主题id
         */
        fun getExpandThemeDetail(themeId: Long)
    }
}
