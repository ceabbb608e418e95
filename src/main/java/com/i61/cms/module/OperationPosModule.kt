/*
 * Shows a CMS operation slot module through one adapter whose layout the caller tunes. The inner
 * layout id, line margin, span count and item height go straight into the adapter. Init loads the
 * first module, and refreshContent replaces it and reloads that adapter.
 */
package com.i61.cms.module

import android.content.Context
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.cms.adapter.DelegateAdapterOperationPos
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface

class OperationPosModule(
    context: Context,
    cmsModule: CmsModule,
    templateId: Long,
    val innerLayoutId: Int,
    val verLineMargin: Int,
    val spanCount:Int,
    val itemHeight: Float,
) : ModuleInterface {
    private val mAdapter =
        DelegateAdapterOperationPos(context, LinearLayoutHelper(), templateId, innerLayoutId, verLineMargin, spanCount,itemHeight)
    private val mAdapters = mutableListOf<DelegateAdapter.Adapter<*>>()
    private var mModule: CmsModule = cmsModule

    init {
        mAdapter.refreshCmsContents(mModule)
        mAdapters.add(mAdapter)
    }

    override fun refreshContent(cmsModule: CmsModule) {
        mModule = cmsModule
        mAdapter?.refreshCmsContents(cmsModule)
    }

    /**
     * Returns -1 when no module id is available.
     */
    override fun getModuleId(): Long = mModule?.moduleId ?: -1L
    override fun getModuleAdapters(): MutableList<DelegateAdapter.Adapter<*>> = mAdapters
}
