/*
 * Maps a course meal type code to its localized label and holds an in-memory flag saying whether
 * the central card should be refreshed.
 */
package com.i61.ailesson.util

import com.braririo.util.ContextHolder
import com.i61.ailesson.R

object CourseUtil {

    private var isRefreshCentralCard: Boolean = false

    fun getCourseMealTypeStr(type: Int): String {
        val resId: Int = when (type) {
            1 -> {
                R.string.experirnece_course
            }
            2 -> {
                R.string.official_course
            }
            3 -> {
                R.string.audition_course
            }
            else -> {
                // Codes other than 1, 2 and 3 give 0, so the method returns an empty string
                // without looking up a resource.
                0
            }
        }
        return if (resId != 0) {
            ContextHolder.getContext().getString(resId)
        } else {
            ""
        }
    }

    fun isRefreshCentralCard() = isRefreshCentralCard

    fun setRefreshCentralCard(isRefreshCentralCard: Boolean) {
        this.isRefreshCentralCard = isRefreshCentralCard
    }
}
