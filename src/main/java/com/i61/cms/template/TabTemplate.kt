package com.i61.cms.template

import android.content.Context

import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface
import com.i61.cms.module.TabModule
import com.i61.cms.util.CmsConstant

class TabTemplate : TemplateInterface {
    override fun getModuleTemplateId(): Long {
        return CmsConstant.MODULE_TAB
    }

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface? {
        // Creating the module caches the tab data; it has no adapters to show
        TabModule(cmsModule, getModuleTemplateId())
        // Always null, so this template yields no module. The cache write in TabModule's init is
        // its only effect.
        return null
    }
}
