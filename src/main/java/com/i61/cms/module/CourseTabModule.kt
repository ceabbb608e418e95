/*
 * Converts a course tab module into tab parameters when constructed and saves them to local
 * storage under a fixed key. Later refreshes leave that saved data alone.
 */
package com.i61.cms.module

import com.alibaba.android.vlayout.DelegateAdapter
import com.i61.cms.data.CmsModule
import com.i61.cms.data.CmsTabParam
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.util.CmsUtil
import com.i61.cms.util.LocalStorage

/**
 * 课程 tab 模块,缓存 tab 数据 不刷新。
 *
 */
class CourseTabModule(
    cmsModule: CmsModule,
    templateId: Long,
) : ModuleInterface {
    var cmsModule = cmsModule

    init {
        saveData(CmsUtil.convertCmsModule2TabParam(cmsModule= cmsModule))
    }

    private fun saveData(mTabParam: CmsTabParam) {
        LocalStorage.saveData("cms_cache_course_tab", mTabParam)
    }


    override fun refreshContent(cmsModule: CmsModule) {
    }

    override fun getModuleId(): Long = cmsModule.moduleId ?: -1L
    /**
     * Returns a new empty list on each call, so this module adds nothing to the page layout.
     */
    override fun getModuleAdapters(): MutableList<DelegateAdapter.Adapter<*>> = mutableListOf()
}
