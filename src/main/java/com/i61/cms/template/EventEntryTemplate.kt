/*
 * Factory pairing MODULE_EVENT_ENTRY with EventEntryModule; each process call builds a new module,
 * passes the id through, and declares a non-null return type.
 */
package com.i61.cms.template

import android.content.Context

import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface
import com.i61.cms.module.EventEntryModule
import com.i61.cms.util.CmsConstant

class EventEntryTemplate : TemplateInterface {
    override fun getModuleTemplateId(): Long {
        return CmsConstant.MODULE_EVENT_ENTRY
    }

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface {
        return EventEntryModule(context, cmsModule, getModuleTemplateId())
    }
}
