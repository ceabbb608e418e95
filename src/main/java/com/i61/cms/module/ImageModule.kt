/*
 * Shows a CMS image module as one adapter on a single layout helper, which lays out one item. Init
 * stores the module, builds the adapter with the template id and loads the first data.
 * refreshContent replaces the stored module and reloads that adapter.
 */
package com.i61.cms.module

import android.content.Context
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.i61.cms.adapter.DelegateAdapterImageCms
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface

class ImageModule(
    context: Context,
    cmsModule: CmsModule,
    templateId: Long,
) : ModuleInterface {
    private var mAdapterImage: DelegateAdapterImageCms? = null
    val adapters = mutableListOf<DelegateAdapter.Adapter<*>>()
    var mModule: CmsModule? = null

    init {
        mModule = cmsModule
        mAdapterImage = DelegateAdapterImageCms(context, SingleLayoutHelper(),templateId)
        mAdapterImage?.refreshCmsContents(cmsModule)
        adapters.add(mAdapterImage!!)
    }

    override fun refreshContent(cmsModule: CmsModule) {
        mModule = cmsModule
        mAdapterImage?.refreshCmsContents(cmsModule)
    }

    /**
     * Returns -1 when no module id is available.
     */
    override fun getModuleId(): Long = mModule?.moduleId ?: -1L
    override fun getModuleAdapters(): MutableList<DelegateAdapter.Adapter<*>> = adapters
}
