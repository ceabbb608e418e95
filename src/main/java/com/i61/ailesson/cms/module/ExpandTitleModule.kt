/*
 * Wraps a single expand-title adapter as a module. The adapter is created and filled in init,
 * exposed through getModuleAdapters, and refilled with new module data by refreshContent.
 */
package com.i61.ailesson.cms.module

import android.content.Context
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.ailesson.cms.adapters.DelegateAdapterExpandTitleCms
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface

/**
 * 扩科标题是单独写的一个CMS Module 我们这里也放成单独的一个Adapter
 */
class ExpandTitleModule @JvmOverloads constructor(context: Context, cmsModule: CmsModule, templateId: Long) : ModuleInterface {
    /**
     * Holds exactly one adapter, added in init; no other code here adds or removes entries.
     */
    val adapters = ArrayList<DelegateAdapter.Adapter<*>> ()
    private var mModule: CmsModule? = cmsModule
    private var mAdapter: DelegateAdapterExpandTitleCms? = null

    init {
        mAdapter = DelegateAdapterExpandTitleCms(
                context,
                LinearLayoutHelper(),
                templateId
        )
        // Contents are loaded at construction, so callers get a filled adapter without calling
        // refreshContent first.
        mAdapter!!.refreshCmsContents(cmsModule)
        adapters.add(mAdapter!!)
    }

    override fun refreshContent(cmsModule: CmsModule) {
        mModule = cmsModule
        mAdapter?.refreshCmsContents(cmsModule)
    }

    override fun getModuleAdapters(): MutableList<DelegateAdapter.Adapter<*>> {
        return adapters
    }

    /**
     * Falls back to -1 when mModule is null.
     */
    override fun getModuleId(): Long {
        return mModule?.moduleId ?: -1L
    }
}
