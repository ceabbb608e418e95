/*
 * Same single-adapter base as the lifecycle variant, but the factory takes no Lifecycle. init
 * builds the adapter, loads mModule into it and lists it, and refreshContent reloads that adapter.
 */
package com.i61.ailesson.cms.module

import android.content.Context
import com.alibaba.android.vlayout.DelegateAdapter
import com.i61.cms.adapter.CmsBaseAdapter
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface

abstract class BaseModule<A : CmsBaseAdapter>(context: Context, cmsModule: CmsModule, templateId: Long) : ModuleInterface {
    val adapters: MutableList<DelegateAdapter.Adapter<*>> = mutableListOf()
    var mModule: CmsModule = cmsModule
    var mAdapter: A? = null

    init {
        // Called during base construction, so subclass fields are still unset; a null result
        // leaves adapters empty.
        mAdapter = createAdapter(context, cmsModule, templateId)
        mAdapter?.run {
            refreshCmsContents(mModule)
            adapters.add(this)
        }
    }

    abstract fun createAdapter(context: Context, cmsModule: CmsModule, templateId: Long) : A?

    override fun refreshContent(cmsModule: CmsModule) {
        mModule = cmsModule
        mAdapter?.refreshCmsContents(cmsModule)
    }

    override fun exposure() {
        super.exposure()
    }

    override fun getModuleAdapters(): List<DelegateAdapter.Adapter<*>> {
        return adapters
    }

    override fun getModuleId(): Long {
        // Falls back to -1 only when moduleId is null.
        return mModule.moduleId ?: -1L
    }


}
