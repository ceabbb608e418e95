/*
 * Binds template id 5 to CourseModuleV2. Each process call returns a new CourseModuleV2 built from
 * the given context and CMS module.
 */
package com.i61.ailesson.cms.templates

import android.content.Context
import com.i61.ailesson.cms.module.CourseModuleV2
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface

class CourseTemplateV2  : TemplateInterface{

    companion object{
        /**
         * The value is a compile-time constant, readable as CourseTemplateV2.MODULE_COURSE_LIST
         * without an instance.
         */
        const val MODULE_COURSE_LIST = 5L
    }

    override fun getModuleTemplateId(): Long {
        return MODULE_COURSE_LIST
    }

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface {
        return CourseModuleV2(context,cmsModule,getModuleTemplateId())
    }
}
