/*
 * Loads themed expansion content: the theme list for a category, the detail of one theme, and CMS
 * module data for a page code. Each method builds its request, hands the model call to execute,
 * and maps each NetworkCallback outcome onto a matching view callback. The two theme requests show
 * a ProgressUtil2 dialog that onComplete dismisses. The CMS request shows no dialog and instead
 * reports the sequence code and strategy id to StatisticManager. Every view call goes through
 * view?, so a view that is gone by callback time receives nothing.
 */
package com.i61.ailesson.mvp.presenter

import com.braririo.log.StatisticManager
import com.i61.ailesson.mvp.presenter.WrapPresenter
import com.i61.ailesson.mvp.contract.ExpandModuleContract
import com.i61.ailesson.mvp.model.ExpandModuleModel
import com.i61.aiutil.entity.net.request.CmsRequest
import com.i61.aiutil.entity.net.request.ExpandThemeDetailRequest
import com.i61.aiutil.entity.net.response.ExpandThemeDetailResponse
import com.i61.aiutil.entity.net.response.ThemeExpandResponse
import com.i61.base.listener.NetworkCallback
import com.i61.base.util.ProgressUtil2
import com.i61.cms.data.CmsResponse

class ExpandModulePresenter(rootView: ExpandModuleContract.View?) : WrapPresenter<ExpandModuleContract.Model, ExpandModuleContract.View?>(rootView), ExpandModuleContract.Presenter {


    init {
        model = ExpandModuleModel()
    }

    override fun getExpandThemesByCategory(categoryId: Long) {

        // The dialog and the request both sit inside this let, so with no view attached nothing is
        // requested and no dialog is opened.
        view?.let {
            ProgressUtil2.showProgressDialog(it.context)

            execute(model?.getExpandThemesByCategory(categoryId), object : NetworkCallback<ThemeExpandResponse?> {
                override fun onSuccess(data: ThemeExpandResponse?) {
                    view?.onGetExpandThemesResponseSucceed(data)
                }

                override fun onNetworkFail(code: Int, message: String?) {
                    view?.onGetExpandThemesRspNetFailed(code, message)
                }

                override fun onBizFail(code: Int, message: String?, extra: Any?) {
                    view?.onGetExpandThemesRspFailed(code, message, extra)
                }

                override fun onComplete() {
                    ProgressUtil2.dismissProgressDialog()
                }
            })
        }
    }

    override fun getExpandThemeDetail(themeId: Long) {

        // Only the dialog depends on a view here, unlike the category list. The request is sent
        // even when the view is null.
        view?.let {
            ProgressUtil2.showProgressDialog(it.context)
        }

        execute(model?.getExpandThemeDetail(ExpandThemeDetailRequest(themeId)), object : NetworkCallback<ExpandThemeDetailResponse?> {
            override fun onSuccess(data: ExpandThemeDetailResponse?) {
                view?.onGetExpandThemeDetailRspSucceed(data)
            }

            override fun onNetworkFail(code: Int, message: String?) {
                view?.onGetExpandThemesRspNetFailed(code, message)
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
                view?.onGetExpandThemeDetailRspFailed(code, message, extra)
            }

            override fun onComplete() {
                // The dialog is closed before the view is told that the detail request has
                // finished.
                ProgressUtil2.dismissProgressDialog()
                view?.onGetExpandThemeDetailRspFinished()
            }
        })
    }

    override fun getExpandCategoryCmsData(pageCode: String) {

        // The request carries only the page code, which apply sets on a fresh CmsRequest before
        // the model call.
        execute(model?.getCmsExpandCategoryModule(CmsRequest().apply {
            this.pageCode = pageCode
        }), object : NetworkCallback<CmsResponse?> {

            override fun onNetworkFail(code: Int, message: String?) {
                super.onNetworkFail(code, message)
                view?.onGetExpandCategoryCmsNetFailed(code, message)
            }

            override fun onSuccess(data: CmsResponse?) {
                view?.onGetExpandCategoryCmsRspSucceed(data)
                // The view gets the data first. The statistics calls run afterwards and receive
                // null values when data is null.
                StatisticManager.getInstance().addSensorsDataABTest(data?.sequenceCode)
                StatisticManager.getInstance().addSensorsDataStrategyId(data?.strategyId)
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
                view?.onGetExpandCategoryCmsFailed(code, message, extra)
            }

            override fun onComplete() {
            }
        })
    }
}
