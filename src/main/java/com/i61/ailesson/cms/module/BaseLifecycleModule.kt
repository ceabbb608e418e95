/*
 * Base for modules holding at most one adapter, made by a subclass factory that also receives an
 * optional Lifecycle. Construction builds the adapter and loads it, and refreshContent swaps
 * mModule and reloads that adapter.
 */
package com.i61.ailesson.cms.module

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.alibaba.android.vlayout.DelegateAdapter
import com.i61.cms.adapter.CmsBaseAdapter
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface

abstract class BaseLifecycleModule<A : CmsBaseAdapter>(context: Context, cmsModule: CmsModule, templateId: Long, lifecycle: Lifecycle? = null) : ModuleInterface {
    val adapters: MutableList<DelegateAdapter.Adapter<*>> = mutableListOf()
    var mModule: CmsModule = cmsModule
    var mAdapter: A? = null

    init {
        // createAdapter runs from this base init, before any subclass property initializers, so an
        // override must not rely on subclass fields. Returning null leaves adapters empty and
        // makes refreshContent a no-op.
        mAdapter = createAdapter(context, cmsModule, templateId, lifecycle)
        mAdapter?.run {
            refreshCmsContents(mModule)
            adapters.add(this)
        }
    }

    abstract fun createAdapter(context: Context, cmsModule: CmsModule, templateId: Long, lifecycle: Lifecycle? = null) : A?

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
        return mModule.moduleId ?: -1L
    }


}
