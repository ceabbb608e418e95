/*
 * Shows a CMS notice module through one linear-layout adapter, which also gets the template id and
 * an optional lifecycle. Init builds the adapter and loads it with the first module.
 * refreshContent replaces the held module and reloads the same adapter, whose instance stays in
 * the list.
 */
package com.i61.cms.module

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.i61.cms.adapter.DelegateAdapterNotice
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface

class NoticeModule(
    context: Context,
    private var mCmsModule: CmsModule,
    templateId:Long,
    lifecycle: Lifecycle? = null
) : ModuleInterface {
    private var mAdapterNotice: DelegateAdapterNotice? = null
    /**
     * Kept only to pass on to the adapter, and null when the caller gives none.
     */
    private var mLifecycle: Lifecycle? = null
    private val adapters = mutableListOf<DelegateAdapter.Adapter<*>>()

    init {
        mLifecycle = lifecycle
        mAdapterNotice = DelegateAdapterNotice(context, LinearLayoutHelper(),templateId, mLifecycle)
        mAdapterNotice!!.refreshCmsContents(mCmsModule)
        adapters.add(mAdapterNotice!!)
    }

    override fun refreshContent(cmsModule: CmsModule) {
        mCmsModule = cmsModule
        mAdapterNotice?.refreshCmsContents(cmsModule)
    }

    override fun getModuleId(): Long = mCmsModule.moduleId ?: -1L
    override fun getModuleAdapters(): MutableList<DelegateAdapter.Adapter<*>> = adapters
}
