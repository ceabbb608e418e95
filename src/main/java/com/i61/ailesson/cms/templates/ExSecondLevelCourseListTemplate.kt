/*
 * Expand-course list template with id 23; the inherited process builds an ExpandCourseListModule
 * carrying it.
 */
package com.i61.ailesson.cms.templates

class ExSecondLevelCourseListTemplate : BaseExpandCourseListTemplate(){
    companion object {
        const val MODULE_EXPAND_SECOND_LEVEL_COURSE_LIST = 23L
    }

    override fun getModuleTemplateId(): Long {
        return MODULE_EXPAND_SECOND_LEVEL_COURSE_LIST
    }

}
