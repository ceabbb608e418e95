/*
 * Opens AiCourseVideoPlayActivity for a single video described by the JSON data. It passes the
 * course id and the whole parsed object, serialised back to JSON, as extras. Null or empty data,
 * or a parsed object without data.url, returns without starting anything, and the bridge callback
 * is never used.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.calvevik.aicourse.sdk.entity.AiCoursePlayVideoData
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.aicourse.sdk.videoplay.AiCourseVideoPlayActivity
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

class PlayVideoSchemeAction(private val activity: FragmentActivity?) : IXDTSchemeAction {

    override fun doSchemeAction(context: Context, schemeName: String?, data: String?, callBack: OnBridgeCallback?) {
        LogUtil.info("PlayVideoSchemeAction data=$data")
        if (data.isNullOrEmpty()) {
            return
        }

        val playVideoData = JSON.parseObject(data, AiCoursePlayVideoData::class.java)
        if (playVideoData?.data?.url.isNullOrEmpty()) {
            return
        }
        // When activity is null nothing is started; the context argument is not used in its place.
        activity?.let {
            val intent = Intent(it, AiCourseVideoPlayActivity::class.java)
            intent.putExtra("course_id", playVideoData?.courseId?.toString())
            intent.putExtra("play_video_data_json", JSON.toJSONString(playVideoData))
            it.startActivity(intent)
        }

    }

    override fun schemeNameList(): ArrayList<String> {
        return arrayListOf("playVideo2")
    }


}
