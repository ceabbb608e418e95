/*
 * Binds template id 24 to CourseModuleV3. Process creates a new CourseModuleV3 for the context and
 * CMS module, tagged with that id.
 */
package com.i61.ailesson.cms.templates

import android.content.Context
import com.i61.ailesson.cms.module.CourseModuleV3
import com.i61.cms.data.CmsModule
import com.i61.cms.listener.ModuleInterface
import com.i61.cms.listener.TemplateInterface

class CourseTemplateV3 : TemplateInterface{
    companion object{
        const val MODULE_COURSE_LIST = 24L
    }

    override fun getModuleTemplateId(): Long {
        return MODULE_COURSE_LIST
    }

    override fun process(context: Context, cmsModule: CmsModule): ModuleInterface {
        // The id passed here is the one getModuleTemplateId returns, which is 24.
        return CourseModuleV3(context,cmsModule,getModuleTemplateId())
    }
}
