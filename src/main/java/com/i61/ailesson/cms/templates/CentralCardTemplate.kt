/*
 * Binds template id 27 to CentralCardModule. Each process call builds a new CentralCardModule for
 * the given context and CMS module, tagged with this template's id.
 */
package com.i61.ailesson.cms.templates

import android.content.Context
import com.i61.ailesson.cms.module.CentralCardModule
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface

class CentralCardTemplate : TemplateInterface{

    companion object{
        const val MODULE_COURSE_LIST = 27L
    }

    override fun getModuleTemplateId(): Long {
        return MODULE_COURSE_LIST
    }
    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface {
        // Each call creates a new module instance, so no module is shared between calls.
        return CentralCardModule(context,cmsModule,getModuleTemplateId())
    }
}
