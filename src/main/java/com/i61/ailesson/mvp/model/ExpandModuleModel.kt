/*
 * Fetches expand-theme data and CMS modules for the expand module presenter. Theme calls go to
 * ExpandModuleService and the CMS call to CmsService.cmsRequestHome, and each Flowable is returned
 * unsubscribed. The base class is typed with the concrete ExpandModulePresenter rather than a
 * contract presenter interface.
 */
package com.i61.ailesson.mvp.model

import com.i61.ailesson.common.network.service.CmsService
import com.i61.ailesson.common.network.service.ExpandModuleService
import com.i61.ailesson.mvp.contract.ExpandModuleContract
import com.i61.ailesson.mvp.presenter.ExpandModulePresenter
import com.i61.aiutil.entity.net.request.CmsRequest
import com.i61.aiutil.entity.net.request.ExpandThemeDetailRequest
import com.i61.aiutil.entity.net.response.ExpandThemeDetailResponse
import com.i61.aiutil.entity.net.response.ThemeExpandResponse
import com.i61.base.mvp.BaseModel
import com.i61.base.network.response.BaseResponse
import com.i61.cms.data.CmsResponse

import io.reactivex.rxjava3.core.Flowable

class ExpandModuleModel : BaseModel<ExpandModulePresenter>(), ExpandModuleContract.Model {
    /**
     * Passes categoryId to the service directly instead of as a request body, so there is no
     * createRequestBody step.
     */
    override fun getExpandThemesByCategory(categoryId: Long): Flowable<BaseResponse<ThemeExpandResponse>> {
        return createApi(ExpandModuleService::class.java).getExpandThemByCategory(categoryId)
    }

    override fun getExpandThemeDetail(request: ExpandThemeDetailRequest): Flowable<BaseResponse<ExpandThemeDetailResponse>> {
        return createApi(ExpandModuleService::class.java)
            .getExpandThemDetail(createRequestBody(request))
    }

    override fun getCmsExpandCategoryModule(request: CmsRequest): Flowable<BaseResponse<CmsResponse>> {
        return createApi(CmsService::class.java).cmsRequestHome(createRequestBody(request))
    }

    override fun onDestroy() {
    }

}
