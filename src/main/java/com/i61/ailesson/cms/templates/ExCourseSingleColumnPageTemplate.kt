/*
 * Multi-page template with id 20; both process overloads are inherited from
 * BaseExpandCourseMultiPagesTemplate.
 */
package com.i61.ailesson.cms.templates

class ExCourseSingleColumnPageTemplate : BaseExpandCourseMultiPagesTemplate() {
    companion object{
        const val MODULE_DISPLAY_ONE_COLUMN_MULTI_PAGE = 20L
    }

    override fun getModuleTemplateId(): Long {
        return MODULE_DISPLAY_ONE_COLUMN_MULTI_PAGE
    }

}
