/*
 * Expand-course list template with id 21; the inherited process passes this id to each new
 * ExpandCourseListModule.
 */
package com.i61.ailesson.cms.templates

class ExSecondLevelSingleFullHorTemplate : BaseExpandCourseListTemplate(){
    companion object {
        const val MODULE_EXPAND_SECOND_LEVEL_SINGLE_FULL_HOR = 21L
    }

    override fun getModuleTemplateId(): Long {
        return MODULE_EXPAND_SECOND_LEVEL_SINGLE_FULL_HOR
    }

}
