/*
 * Wraps one CMS module in a single central card adapter on a LinearLayoutHelper. The constructor
 * stores the module and loads it into the adapter. refreshContent replaces the stored module and
 * reloads the same adapter, so the adapter list does not change after construction.
 */
package com.i61.ailesson.cms.module

import android.content.Context
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.cms.adapters.DelegateAdapterCentralCard
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface

class CentralCardModule(context: Context, cmsModule: CmsModule, templateId: Long) : ModuleInterface {

    val adapters: MutableList<DelegateAdapter.Adapter<*>> = mutableListOf()
    private var mAdapterCourseCard: DelegateAdapterCentralCard? = null
    var mModule: CmsModule? = null

    init {
        mModule = cmsModule
        val helper = LinearLayoutHelper()
        val adapter = DelegateAdapterCentralCard(context, helper)
        adapter.refreshCmsContents(cmsModule)
        mAdapterCourseCard = adapter
        adapters.add(adapter)
    }

    override fun refreshContent(cmsModule: CmsModule) {
        mModule = cmsModule
        // The adapter is set in init and never cleared, so this reload always reaches it.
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
