/*
 * Binds template id 26 to CourseCardModule. Process wraps the given context and CMS module in a
 * new CourseCardModule that carries the same id.
 */
package com.i61.ailesson.cms.templates

import android.content.Context
import com.i61.ailesson.cms.module.CourseCardModule
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface

class CourseCardTemplate : TemplateInterface {

    companion object{
        /**
         * A const in the companion lets callers reference the id without creating a template
         * instance.
         */
        const val MODULE_COURSE_LIST = 26L
    }

    override fun getModuleTemplateId(): Long {
        return MODULE_COURSE_LIST
    }

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface {
        return CourseCardModule(context, cmsModule, getModuleTemplateId())
    }
}
