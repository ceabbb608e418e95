/*
 * Expand-course list template with id 22; the base class turns each CMS module into an
 * ExpandCourseListModule.
 */
package com.i61.ailesson.cms.templates

class ExSecondLevelTwoColumnTemplate : BaseExpandCourseListTemplate() {
    companion object {
        const val MODULE_EXPAND_SECOND_LEVEL_TWO_COLUMN = 22L
    }

    override fun getModuleTemplateId(): Long {
        return MODULE_EXPAND_SECOND_LEVEL_TWO_COLUMN
    }

}
