/*
 * Wraps one CMS module in a single AR card adapter laid out with a LinearLayoutHelper. The
 * constructor loads the initial module into that adapter. refreshContent stores a new module and
 * pushes it to the same adapter. getModuleAdapters hands back the one-element list.
 */
package com.i61.ailesson.cms.module

import android.content.Context
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.cms.adapters.DelegateAdapterARCms
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface

class ArModule(context: Context, cmsModule: CmsModule, templateId: Long) : ModuleInterface {

    val adapters: MutableList<DelegateAdapter.Adapter<*>> = mutableListOf()
    private var mAdapterAR: DelegateAdapterARCms? = null
    var mModule: CmsModule? = null

    init {
        mModule = cmsModule
        val helper = LinearLayoutHelper()
        val adapter = DelegateAdapterARCms(context, helper, templateId)
        adapter.refreshCmsContents(cmsModule)
        mAdapterAR = adapter
        adapters.add(adapter)
    }

    override fun refreshContent(cmsModule: CmsModule) {
        mModule = cmsModule
        mAdapterAR?.refreshCmsContents(cmsModule)
    }

    override fun exposure() {
        super.exposure()
    }

    override fun getModuleAdapters(): List<DelegateAdapter.Adapter<*>> {
        return adapters
    }

    override fun getModuleId(): Long {
        // Gives -1 when no module is stored or when its moduleId is null.
        return mModule?.moduleId ?: -1L
    }
}
