/*
 * Binds template id 18 to ExpandTitleModule. Process builds a new ExpandTitleModule from the given
 * context and CMS module, tagged with that id.
 */
package com.i61.ailesson.cms.templates

import android.content.Context
import com.i61.ailesson.cms.module.ExpandTitleModule
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface

class ExpandTitleTemplate : TemplateInterface{
    companion object {
        const val MODULE_EXPAND_TITLE = 18L
    }

    override fun getModuleTemplateId(): Long {
        return MODULE_EXPAND_TITLE
    }
    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface? {
        // The return type allows null, but this always returns a new module.
        return ExpandTitleModule(context, cmsModule, getModuleTemplateId())
    }
}
