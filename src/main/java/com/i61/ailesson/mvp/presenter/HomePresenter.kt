/*
 * Fetches CMS page data for one of three page codes and routes the result by code: "home" goes to
 * the view, "tab" is stored through CmsManager, and "flash" looks for a splash module.
 * CourseCardUtil.isRvEnable is set to false before the request and set back to true in the success
 * and failure callbacks, so code reading it sees false while a fetch is in flight. Only the "home"
 * page reports failures to the view; the other codes fail silently.
 */
package com.i61.ailesson.mvp.presenter

import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.DeviceIdUtil
import com.i61.ailesson.cms.module.SplashModule
import com.i61.ailesson.cms.util.CmsAIUtil
import com.i61.ailesson.cms.util.CourseCardUtil
import com.i61.ailesson.mvp.presenter.WrapPresenter
import com.i61.ailesson.mvp.contract.HomeContract
import com.i61.ailesson.mvp.model.HomeModel
import com.i61.aiutil.entity.net.request.CmsRequest
import com.i61.base.listener.NetworkCallback
import com.i61.cms.CmsManager
import com.i61.cms.data.CmsResponse

class HomePresenter(rootView : HomeContract.View?) : WrapPresenter<HomeContract.Model, HomeContract.View>(rootView), HomeContract.Presenter {


    init {
        model = HomeModel()
    }

    override fun getCmsHome(pageCode: String) {
        CourseCardUtil.isRvEnable = false
        execute(model?.getCmsHome(CmsRequest().apply {
            // Every request carries app id 1, the device id taken from the view's context, and the
            // page code passed in.
            appId = 1
            deviceId = DeviceIdUtil.getDeviceId(view?.context)
            this.pageCode = pageCode
        }), object : NetworkCallback<CmsResponse?> {
            override fun onSuccess(data: CmsResponse?) {
                // A page code outside the three matches no branch but still reaches the statistics
                // calls below.
                if(pageCode.equals("home")){
                    data?.let {
                        view?.getCmsHomeSuccess(it) }
                }else if(pageCode.equals("tab")){
                    data?.let {
                        CmsManager.saveTabInfo(it)
                    }
                }else if(pageCode.equals("flash")){
                    data?.let {
                        it.modules?.forEach { module ->
                            try {
                                LogUtil.debug("add module: ${module.name}")
                                // Only the first module with template id 11 is used. It is tagged
                                // with a tracking page source and wrapped in a SplashModule, and
                                // the return leaves onSuccess at once, so the lines after the loop
                                // do not run for that response.
                                if (module.moduleTemplateId == 11L) {
                                    module.trackingPageSource = "闪屏"
                                    SplashModule(null, module, 11L)
                                    return
                                }
                            } catch (e: Exception) {
                                // A module that throws while being handled is logged and skipped,
                                // and the loop goes on with the next one.
                                LogUtil.log("NETWORK", "parse module failed: $module, err: ${e.message}")
                            }
                        }
                    }
                    // Reached only when no template 11 module was found, including when data or
                    // its module list is null.
                    CmsAIUtil.cacheSplashCms(null)
                }
                StatisticManager.getInstance().addSensorsDataABTest(data?.sequenceCode)
                StatisticManager.getInstance().addSensorsDataStrategyId(data?.strategyId)
                CourseCardUtil.isRvEnable = true

            }

            override fun onNetworkFail(code: Int, message: String?) {
                if(pageCode.equals("home")){
                    // A network failure passes "3" to the view and a business failure passes "2",
                    // so the view can tell the two apart.
                    view?.getCmsHomeFail("3")
                }
                CourseCardUtil.isRvEnable = true
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
                if(pageCode.equals("home")) {
                    view?.getCmsHomeFail("2")
                }
                CourseCardUtil.isRvEnable = true
            }

            override fun onComplete() {
            }
        })
    }
}
