/*
 * Binds template id 12 to ArModule, so each process call yields a fresh ArModule for the given
 * context and CMS module.
 */
package com.i61.ailesson.cms.templates

import android.content.Context
import com.i61.ailesson.cms.module.ArModule
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface

class ARTemplate : TemplateInterface{

    companion object{
        const val MODULE_AR_TEMPLATE = 12L
    }

    override fun getModuleTemplateId(): Long {
        return MODULE_AR_TEMPLATE
    }

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface {
        // Passes getModuleTemplateId() rather than the constant, so the module gets whatever id
        // this template reports.
        return ArModule(context, cmsModule, getModuleTemplateId())
    }
}
