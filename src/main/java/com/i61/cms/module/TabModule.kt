/*
 * Converts a tab-type CMS module into CmsTabParam and writes it to LocalStorage under
 * "cms_cache_tab" during construction; it shows nothing itself, since getModuleAdapters returns a
 * new empty list.
 */
package com.i61.cms.module

import com.alibaba.android.vlayout.DelegateAdapter
import com.i61.cms.data.CmsModule
import com.i61.cms.data.CmsTabParam
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.util.CmsUtil
import com.i61.cms.util.LocalStorage

open class TabModule(cmsModule: CmsModule, templateId:Long) : ModuleInterface {

    var cmsModule: CmsModule

    init {
        this.cmsModule = cmsModule
        saveData(CmsUtil.convertCmsModule2TabParam(cmsModule))
    }

    /**
     * Empty, so content refreshed later never updates the cached tab data.
     */
    override fun refreshContent(cmsModule: CmsModule) {

    }

    private fun saveData(tabParam: CmsTabParam?) {
        LocalStorage.saveData("cms_cache_tab", tabParam)
    }

    override fun getModuleId(): Long {
        return cmsModule.moduleId ?: -1
    }

    override fun getModuleAdapters() : MutableList<DelegateAdapter.Adapter<*>>{
        return mutableListOf<DelegateAdapter.Adapter<*>>()
    }


}
