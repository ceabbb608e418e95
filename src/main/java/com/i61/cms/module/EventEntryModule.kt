/*
 * Shows a CMS activity entry module through one linear-layout adapter built with the template id.
 * Init loads the first module into it. refreshContent swaps the held module and reloads that same
 * adapter instance.
 */
package com.i61.cms.module

import android.content.Context
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.base.util.UiUtils
import com.i61.cms.adapter.DelegateAdapterEventEntryCms
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface

/**
 * 活动模块
 */
class EventEntryModule(
    context: Context,
    private var mCmsModule: CmsModule,
    templateId:Long
) : ModuleInterface {
    private var mAdapterEventEntry: DelegateAdapterEventEntryCms? = null
    val adapters = mutableListOf<DelegateAdapter.Adapter<*>>()
    val helper = LinearLayoutHelper()

    init {
        // Leaves a 20 dp gap between the adapter's rows, converted to pixels for the device
        // density.
        helper.setDividerHeight(UiUtils.dp2px(20F))
        mAdapterEventEntry = DelegateAdapterEventEntryCms(context, helper, templateId)
        mAdapterEventEntry!!.refreshCmsContents(mCmsModule)
        adapters.add(mAdapterEventEntry!!)
    }

    override fun refreshContent(cmsModule: CmsModule) {
        mCmsModule = cmsModule
        mAdapterEventEntry?.refreshCmsContents(cmsModule)
    }

    /**
     * Falls back to -1 when there is no module id.
     */
    override fun getModuleId(): Long = mCmsModule.moduleId ?: -1L
    override fun getModuleAdapters(): MutableList<DelegateAdapter.Adapter<*>> = adapters

}
