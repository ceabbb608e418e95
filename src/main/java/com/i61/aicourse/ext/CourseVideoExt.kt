/*
 * Extension functions on CourseVideoActivity that push native messages to the web page through
 * nativeToH5. One forwards a bare action name, and the other reports the play record held in
 * VideoUtils and then clears it.
 */
package com.i61.aicourse.ext

import com.i61.aicourse.inter.CommonWebInterface
import com.i61.aicourse.ui.activity.CourseVideoActivity
import com.i61.aimedia.util.VideoUtils

fun CourseVideoActivity.noticeWebUpdateCourseLink(action: String){
    val nativeMessage = CommonWebInterface.NativeMessage()
    nativeMessage.actionName = action
    nativeToH5(nativeMessage)
}

fun CourseVideoActivity.updateMoviePlayerProgress() {
    val stayLength = VideoUtils.stayLength
    val totalDuration = VideoUtils.totalDuration
    val currentPosition = VideoUtils.currentPosition
    // The record is sent only when all three values are non-zero, so a cleared or never-started
    // record is skipped and no message goes out.
    if (stayLength != 0L && totalDuration != 0L && currentPosition != 0L) {
        val nativeMessage = CommonWebInterface.NativeMessage()
        nativeMessage.actionName = "updateMoviePlayerProgress"
        nativeMessage.actionPramas["stayLength"] = stayLength
        nativeMessage.actionPramas["totalDuration"] = totalDuration
        nativeMessage.actionPramas["currentPosition"] = currentPosition
        nativeToH5(nativeMessage)
        // The record is cleared only after it is sent, so the same progress is not reported twice.
        VideoUtils.clearPlayRecord()
    }
}
