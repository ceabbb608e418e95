/*
 * Wraps one pop-dialog CMS module as a single fixed-layout DelegateAdapterPopDialog, which it
 * creates, fills with the initial module and stores as the only entry returned by
 * getModuleAdapters. Later refreshContent calls store the new module and push it into that same
 * adapter rather than building a new one.
 */
package com.i61.cms.module

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.FixLayoutHelper
import com.i61.cms.adapter.DelegateAdapterPopDialog
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface

class PopDialogModule(
    context: Context,
    cmsModule: CmsModule,
    templateId: Long,
    lifecycle: Lifecycle?
) : ModuleInterface {
    var cmsModule: CmsModule = cmsModule
    var adapters: MutableList<DelegateAdapter.Adapter<*>> = mutableListOf()
    private var mModule: CmsModule? = null
    private var mAdapterPopDialog: DelegateAdapterPopDialog? = null

    init {
        mModule = cmsModule
        val helper = FixLayoutHelper(0, 0)
        mAdapterPopDialog = DelegateAdapterPopDialog(context, helper, templateId, lifecycle)
        mAdapterPopDialog!!.refreshCmsContents(this.cmsModule)
        adapters.add(mAdapterPopDialog!!)
    }

    override fun getModuleAdapters(): MutableList<DelegateAdapter.Adapter<*>> {
        return adapters
    }

    override fun getModuleId(): Long {
        // Returns -1 when the stored module or its moduleId is null.
        return mModule?.moduleId ?: -1
    }

    override fun refreshContent(cmsModule: CmsModule) {
        mModule = cmsModule
        mAdapterPopDialog?.refreshCmsContents(cmsModule)
    }
}
