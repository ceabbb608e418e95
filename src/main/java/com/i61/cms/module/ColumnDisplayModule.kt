/*
 * Holds one CMS column display module and exposes its adapter, which is laid out linearly and
 * built with the template id. Init loads the first module into the adapter. refreshContent
 * replaces the held module and reloads the same adapter.
 */
package com.i61.cms.module

import android.content.Context
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.cms.adapter.DelegateAdapterColumnDisplay
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface

class ColumnDisplayModule(
    context: Context,
    private var mModule: CmsModule,
    templateId: Long
) : ModuleInterface {
    private val mAdapter = DelegateAdapterColumnDisplay(context, LinearLayoutHelper(), templateId)
    private val mAdapters = mutableListOf<DelegateAdapter.Adapter<*>>()

    init {
        mAdapter.refreshCmsContents(mModule)
        mAdapters.add(mAdapter)
    }

    override fun refreshContent(cmsModule: CmsModule) {
        mModule = cmsModule
        mAdapter?.refreshCmsContents(cmsModule)
    }

    /**
     * Returns -1 when the module has no id.
     */
    override fun getModuleId(): Long = mModule?.moduleId ?: -1L
    override fun getModuleAdapters(): MutableList<DelegateAdapter.Adapter<*>> = mAdapters
}
