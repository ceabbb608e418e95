/*
 * Binds template id 14 to LiveCardModule, and each process call builds a new LiveCardModule from
 * the context and CMS module.
 */
package com.i61.ailesson.cms.templates

import android.content.Context
import com.i61.ailesson.cms.module.LiveCardModule
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface

class LiveCardTemplate :TemplateInterface{

    override fun getModuleTemplateId(): Long {
        // The id is a literal here rather than a companion constant, so no named constant exists
        // for callers to reference.
        return 14L
    }

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface? {
        return LiveCardModule(context, cmsModule, getModuleTemplateId())
    }
}
