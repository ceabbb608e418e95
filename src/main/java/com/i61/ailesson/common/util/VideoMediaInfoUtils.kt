/*
 * Converts one of several video source types into a VideoMediaInfo for playback, copying that
 * type's url and id fields. It returns null for a null source, for an unhandled type, and for a
 * Lesson, RecordThemeGroupResponse, PrepareData or UserHomeWorkData whose play url is empty.
 */
package com.i61.ailesson.common.util

import com.i61.ailesson.util.VideoInfoUtil
import com.i61.aimedia.entity.VideoMediaInfo
import com.i61.aiutil.entity.bean.ExpandThemeCourseSessionData
import com.i61.aiutil.entity.bean.Lesson
import com.i61.aiutil.entity.bean.PrepareData
import com.i61.aiutil.entity.bean.UserHomeWorkData
import com.i61.aiutil.entity.inter.IVideoSource
import com.i61.aiutil.entity.net.response.RecordThemeGroupResponse
import com.i61.base.util.StringUtils
import java.util.concurrent.TimeUnit

object VideoMediaInfoUtils {
    fun convertToVideoMediaInfo(src: IVideoSource?,pageSource:String?,subject:String?, videoType: Int = 0): VideoMediaInfo? {
        val destVideo = VideoMediaInfo()
        // Starts true only for a null source; the type branches below may reassign it.
        var errorFlag = src == null
        if (src != null) {
            destVideo.videoType = videoType
            // Set for every non-null source before the type check.
            destVideo.extraInfo = VideoInfoUtil.convertVideoSourceToVideoInfo(src,pageSource,subject)
            if (src is Lesson) {
                // takeIf gives null when the url is empty, so the apply block is skipped and
                // errorFlag becomes true.
                errorFlag = (src.takeIf { !StringUtils.isEmpty(src.videoUrl) }?.apply {
                    destVideo.url = this.videoUrl
                    destVideo.uniqueId = this.courseId
                } == null)
            } else if (src is RecordThemeGroupResponse) {
                errorFlag = (src.takeIf { !StringUtils.isEmpty(src.url) }?.apply {
                    destVideo.url = this.url
                    destVideo.uniqueId = this.recordId
                    // The stored position is in seconds: 90 becomes 90000 ms, and null starts
                    // playback at 0.
                    destVideo.playPosition = TimeUnit.SECONDS.toMillis(this.position ?: 0)
                } == null)
            } else if (src is PrepareData) {
                errorFlag = (src.takeIf { !StringUtils.isEmpty(src.urlToPlay) }?.apply {
                    destVideo.url = this.urlToPlay
                    // These sources carry no id, so -1 is stored.
                    destVideo.uniqueId = -1
                } == null)
            } else if (src is UserHomeWorkData) {
                errorFlag = (src.takeIf { !StringUtils.isEmpty(src.urlToPlay) }?.apply {
                    destVideo.url = this.urlToPlay
                    destVideo.uniqueId = -1
                } == null)
            } else if (src is ExpandThemeCourseSessionData) {
                src.takeIf { !StringUtils.isEmpty(src.url) }?.let {
                    destVideo.url = it.url
                    destVideo.isUnlocked = it.isUnlock ?: false
                    destVideo.uniqueId = it.id
                    // Replaces the extraInfo set above, built this time with an empty page source
                    // and subject.
                    destVideo.extraInfo = VideoInfoUtil.convertVideoSourceToVideoInfo(it,"","")
                }

            } else {
                errorFlag = true
            }
        }
        return if (!errorFlag) destVideo else null
    }
}
