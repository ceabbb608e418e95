/*
 * Multi-page template with id 19; module creation, with or without a lifecycle, comes from the
 * base class.
 */
package com.i61.ailesson.cms.templates

class ExCourseTwoColumnPageTemplate :BaseExpandCourseMultiPagesTemplate(){

    companion object{
        const val MODULE_DISPLAY_TWO_COLUMN_MULTI_PAGE = 19L
    }

    override fun getModuleTemplateId(): Long {
        return MODULE_DISPLAY_TWO_COLUMN_MULTI_PAGE
    }

}
