/*
 * Pairs an optional title adapter with a V3 course card adapter and passes templateId to the card
 * adapter. The adapter list is fixed once construction ends. refreshContent only swaps the stored
 * module and reloads the card adapter, and getModuleId reports -1 if the module's id is null.
 */
package com.i61.ailesson.cms.module

import android.content.Context
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.cms.adapters.DelegateAdapterCourseCardCmsV3
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.util.CmsUtil

class CourseModuleV3(context: Context, cmsModule: CmsModule, templateId: Long) : ModuleInterface {

    val adapters: MutableList<DelegateAdapter.Adapter<*>> = mutableListOf()
    private var mAdapterCourseCard: DelegateAdapterCourseCardCmsV3? = null
    var mModule: CmsModule? = null

    init {
        mModule = cmsModule
        val title = cmsModule.title?.takeIf { it.isNotEmpty() }
        title?.let {
            // The header needs both a non-empty title and contents accepted by
            // CmsUtil.isValidList. For example, a non-empty title whose contents fail the check
            // yields a list holding only the card adapter, which then sits at index 0 instead of
            // 1.
            if (CmsUtil.isValidList(cmsModule.contents)) {
                adapters.add(CmsUtil.getTitleAdapter(context, it))
            }
        }

        val helper = LinearLayoutHelper()
        val adapter = DelegateAdapterCourseCardCmsV3(context, helper, templateId)
        adapter.refreshCmsContents(cmsModule)
        mAdapterCourseCard = adapter
        adapters.add(adapter)
    }

    override fun refreshContent(cmsModule: CmsModule) {
        mModule = cmsModule
        mAdapterCourseCard?.refreshCmsContents(cmsModule)
    }

    override fun exposure() {
        super.exposure()
    }

    override fun getModuleAdapters(): List<DelegateAdapter.Adapter<*>> {
        return adapters
    }

    override fun getModuleId(): Long {
        return mModule?.moduleId ?: -1L
    }
}
