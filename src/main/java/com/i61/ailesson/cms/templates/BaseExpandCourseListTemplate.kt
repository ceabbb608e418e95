/*
 * Shared base for templates whose process builds an ExpandCourseListModule; subclasses supply only
 * getModuleTemplateId, which is forwarded to each new module.
 */
package com.i61.ailesson.cms.templates

import android.content.Context
import com.i61.ailesson.cms.module.ExpandCourseListModule
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface

abstract class BaseExpandCourseListTemplate : TemplateInterface {

    override fun process(
        context: Context,
        cmsModule: CmsModule
    ): ModuleInterface? {
        // The return type is nullable, but this always returns a new module.
        return ExpandCourseListModule(context, cmsModule, getModuleTemplateId())
    }
}
