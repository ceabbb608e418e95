/*
 * Builds the vlayout adapter list for a course module, which is an optional title adapter followed
 * by one course card adapter. Callers read the list through getModuleAdapters and push new module
 * data through refreshContent, which only reaches the card.
 */
package com.i61.ailesson.cms.module

import android.content.Context
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.cms.adapters.DelegateAdapterCourseCardCmsV4
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.util.CmsUtil

/**
 * 课程模块
 */
class CourseModuleV4(context: Context, cmsModule: CmsModule, templateId: Long) : ModuleInterface {
    /**
     * Order matters for layout: the title adapter, when present, comes first and the course card
     * adapter last.
     */
    val adapters = ArrayList<DelegateAdapter.Adapter<*>> ()
    var mModule: CmsModule? = cmsModule
    private var mAdapterCourseCard: DelegateAdapterCourseCardCmsV4? = null

    init {
        val template  = cmsModule.title
        // A title adapter is added only when the title is non-empty and CmsUtil.isValidList
        // accepts the contents, so a titled module without valid contents shows the card alone.
        if (!template.isNullOrEmpty()) {
            if (CmsUtil.isValidList(cmsModule.contents)) {
                adapters.add(CmsUtil.getTitleAdapter(context, template))
            }
        }
        mAdapterCourseCard = DelegateAdapterCourseCardCmsV4(
            context,
            LinearLayoutHelper(),
            templateId
        )
        mAdapterCourseCard!!.refreshCmsContents(cmsModule)
        adapters.add(mAdapterCourseCard!!)
    }

    override fun refreshContent(cmsModule: CmsModule) {
        // Only the card is refilled; the title adapter keeps the title given at construction, and
        // no adapter is added or removed.
        mModule = cmsModule
        mAdapterCourseCard?.refreshCmsContents(cmsModule)
    }

    override fun getModuleAdapters(): MutableList<DelegateAdapter.Adapter<*>> {
        return adapters
    }

    override fun getModuleId(): Long {
        return mModule?.moduleId ?: -1L
    }
}
