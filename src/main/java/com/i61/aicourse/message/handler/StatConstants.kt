/*
 * Codes and identifiers for stat reports, and levels that reuse android.util.Log priorities;
 * StatReportData.Builder starts with the debug level.
 */
package com.i61.aicourse.message.handler

import android.util.Log

object StatConstants {
    const val CODE_QQ_MUSIC_UPLOAD_ERROR = "qq_music_upload_error"
    const val CODE_QQ_MUSIC_UPLOAD_MP4_FILE = "qq_music_upload_mp4_file"
    const val CODE_QQ_MUSIC_VIDEO_ERROR = "qq_music_video_error"

    const val IDENT_UPLOAD_FILE = "upload_file"
    const val IDENT_UPLOAD_MP4 = "upload_mp4"
    const val IDENT_VIDEO_ERROR_LOCAL = "video_error_local"

    const val LEVEL_DEBUG = Log.DEBUG
    const val LEVEL_ERROR = Log.ERROR
}
