/*
 * Binds template id 25 to CourseModuleV4. Each process call builds a new CourseModuleV4 from the
 * given context and CMS module.
 */
package com.i61.ailesson.cms.templates

import android.content.Context
import com.i61.ailesson.cms.module.CourseModuleV4
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface

class CourseTemplateV4 : TemplateInterface{
    companion object{
        const val MODULE_COURSE_LIST = 25L
    }

    override fun getModuleTemplateId(): Long {
        return MODULE_COURSE_LIST
    }

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface {
        // The module receives the value from getModuleTemplateId, which is 25, as its template id.
        return CourseModuleV4(context,cmsModule,getModuleTemplateId())
    }
}
