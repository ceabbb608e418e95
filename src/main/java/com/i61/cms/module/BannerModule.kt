/*
 * Shows a CMS banner module through one linear-layout adapter that receives an optional lifecycle.
 * Init fills the adapter with the first module and puts it in adapters. refreshContent stores the
 * new module and pushes its data into that same adapter, so the page keeps one adapter instance.
 */
package com.i61.cms.module

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.cms.adapter.DelegateAdapterBanner
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface

class BannerModule(
    context: Context,
    cmsModule: CmsModule,
    templateId:Long,
    lifecycle: Lifecycle? = null
) : ModuleInterface {
    private var mAdapterBanner: DelegateAdapterBanner? = null
    /**
     * Stored here, but the adapter takes the constructor's lifecycle directly.
     */
    var mLifecycle: Lifecycle? = null
    var adapters = mutableListOf<DelegateAdapter.Adapter<*>>()
    var mModule: CmsModule? = null

    var cmsModule = cmsModule

    init {
        this.mLifecycle = lifecycle
        mModule = this.cmsModule
        mAdapterBanner = DelegateAdapterBanner(context, LinearLayoutHelper(), lifecycle)
        mAdapterBanner?.refreshCmsContents(cmsModule)
        adapters.add(mAdapterBanner!!)
    }

    override fun refreshContent(cmsModule: CmsModule) {
        mModule = cmsModule
        mAdapterBanner?.refreshCmsContents(cmsModule)
    }

    /**
     * Returns -1 when no module id is available.
     */
    override fun getModuleId(): Long = mModule?.moduleId ?: -1L
    override fun getModuleAdapters(): MutableList<DelegateAdapter.Adapter<*>> = adapters
}
