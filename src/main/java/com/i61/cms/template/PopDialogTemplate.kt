/*
 * Factory for PopDialogModule under MODULE_POP_DIALOG; both process entry points end in the
 * lifecycle overload, which logs the module as JSON before building it.
 */
package com.i61.cms.template

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.braririo.log.LogUtil
import com.blankj.utilcode.util.GsonUtils
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.LifecycleInterface
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface
import com.i61.cms.module.PopDialogModule
import com.i61.cms.util.CmsConstant

class PopDialogTemplate : TemplateInterface , LifecycleInterface{

    override fun getModuleTemplateId(): Long {
        return CmsConstant.MODULE_POP_DIALOG
    }

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface? {
        // Passes a null lifecycle so both overloads share one construction path.
        return process(context,cmsModule,null)
    }

    override fun process(context: Context, cmsModule: CmsModule, lifecycle: Lifecycle?): ModuleInterface? {
        // The JSON string is built before LogUtil.debug is called, so the whole module is
        // serialized on every call.
        LogUtil.debug("PopDialogTemplate process "+GsonUtils.toJson(cmsModule))
        return PopDialogModule(context, cmsModule, getModuleTemplateId(), lifecycle)
    }
}
