/*
 * Binds template id 3 to CourseModule. Process builds a fresh CourseModule from the context and
 * CMS module, passing along this template's id.
 */
package com.i61.ailesson.cms.templates

import android.content.Context
import com.i61.ailesson.cms.module.CourseModule
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface

class CourseTemplate : TemplateInterface{

    companion object{
        const val MODULE_COURSE_LIST = 3L
    }

    override fun getModuleTemplateId(): Long {
        return MODULE_COURSE_LIST
    }

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface {
        // The id comes from getModuleTemplateId, so the module and the template always report the
        // same value.
        return CourseModule(context,cmsModule,getModuleTemplateId())
    }
}
