/*
 * Records which Lesson, UpcomingClass and PrepareData items have been exposed, so each one is
 * counted only once. Each type has its own set of string keys made from two of its fields.
 * setExposure adds a key and isExposure checks for it. The sets live as long as this object does,
 * until clear empties them.
 */
package com.i61.aiutil.mars

import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.entity.bean.PrepareData
import com.i61.aiutil.entity.bean.UpcomingClass

object MarsDistinctHelper {
    private val lessonExposureRecord = HashSet<String>()
    private val upcomingClassExposureRecord = HashSet<String>()
    private val prepareExposureRecord = HashSet<String>()

    fun clear() {
        lessonExposureRecord.clear()
        upcomingClassExposureRecord.clear()
        prepareExposureRecord.clear()
    }

    /**
     * Any other type is never recorded, so it always gives false here. Lesson and UpcomingClass
     * use the same key format but separate sets, so equal ids do not collide; for example,
     * courseId 12 and tabNameType 3 give "12-3" in each set.
     */
    fun isExposure(obj: Any): Boolean {
        return if (obj is Lesson) {
            //<courseId>-<tabNameType>
            val key = "${obj.courseId}-${obj.tabNameType}"
            lessonExposureRecord.contains(key)
        } else if (obj is UpcomingClass) {
            val key = "${obj.courseId}-${obj.tabNameType}"
            upcomingClassExposureRecord.contains(key)
        } else if (obj is PrepareData) {
            val key = "${obj.courseType}-${obj.courseCategoryId}"
            prepareExposureRecord.contains(key)
        } else {
            false
        }
    }

    fun setExposure(obj: Any) {
        if (obj is Lesson) {
            //<courseId>-<tabNameType>
            val key = "${obj.courseId}-${obj.tabNameType}"
            lessonExposureRecord.add(key)
        }else if(obj is UpcomingClass){
            val key = "${obj.courseId}-${obj.tabNameType}"
            upcomingClassExposureRecord.add(key)
        }else if(obj is PrepareData){
            // Adding a key that is already present leaves the set unchanged.
            val key = "${obj.courseType}-${obj.courseCategoryId}"
            prepareExposureRecord.add(key)
        }
    }
}
