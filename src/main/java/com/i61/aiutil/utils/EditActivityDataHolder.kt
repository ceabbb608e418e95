/*
 * Keeps the lesson, event properties, index, screen orientation, course source and download time
 * for the edit screen in one process-wide object. clear() returns each of these to its default,
 * but isWDWritting keeps its value.
 */
package com.i61.aiutil.utils

import android.content.pm.ActivityInfo
import com.i61.aiutil.entity.bean.CourseEventProperties
import com.i61.aiutil.entity.bean.Lesson

object EditActivityDataHolder {
    var lesson: Lesson? = null
    var properties: CourseEventProperties? = null
    var index: Int = 0
    var screenOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_BEHIND
    var courseSource: String? = null
    var isWDWritting: Boolean = false
    //全部下载时间
    var allDownloadTime: Long = 0


    fun clear() {
        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        lesson = null
        properties = null
        index = 0
        courseSource = null
        allDownloadTime = 0
    }
}
