/*
 * Plays one remote audio URL at a time for the page through a MediaPlayer and answers play, pause,
 * resume, seek and stop calls. Playing releases any earlier player, stores the request, starts an
 * optional progress timer and prepares the new player asynchronously. The timer is a coroutine in
 * the activity's lifecycleScope that sends the position to the page at a fixed interval. Pause
 * cancels the timer and resume starts a new one.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.calvevik.aicourse.sdk.entity.PlayRemoteAudioData
import com.calvevik.aicourse.sdk.entity.SeekRemoteAudioData
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.aicourse.sdk.utils.cancelRequest
import com.calvevik.aicourse.sdk.web.CommonWebView
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RemoteAudioSchemeAction(
    private val activity: FragmentActivity?,
    private val webView: CommonWebView
) : IXDTSchemeAction {

    /**
     * Null before the first play, after stopPlayer and after any exception in doSchemeAction.
     */
    private var player: MediaPlayer? = null
    private var audioData: PlayRemoteAudioData? = null

    private var timerJob: Job? = null

    /**
     * Starts only when a play request is stored with feedbackInterval above zero. Any earlier
     * timer is cancelled first, so one at most keeps sending. With a null activity no timer
     * starts.
     */
    private fun checkToStartTimer() {
        audioData?.let {
            if (it.feedbackInterval > 0) {
                // 开启定时任务
                timerJob?.cancelRequest()
                timerJob =
                    activity?.lifecycleScope?.launch(Dispatchers.Main) {
                        // Loops until the job is cancelled. Times are whole seconds by integer
                        // division, e.g. 12345 ms is sent as 12; both are null when there is no
                        // player.
                        repeat(Int.MAX_VALUE) {
                            val currentTime = player?.currentPosition?.div(1000)?.toLong()
                            val totalTime = player?.duration?.div(1000)?.toLong()

                            val mapResult = HashMap<String, Any?>()
                            mapResult["currentTime"] = currentTime
                            mapResult["totalTime"] = totalTime

                            webView.callSchemeAction("remoteAudioFeedback", JSON.toJSONString(mapResult), null)
                            // The interval is in seconds, e.g. 2 waits 2000 ms between updates.
                            delay((audioData!!.feedbackInterval * 1000).toLong())
                        }
                    }
            }
        }
    }

    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        LogUtil.info(TAG, "RemoteAudioSchemeAction doSchemeAction schemeName=$schemeName data=$data")
        try {
            when (schemeName) {
                "playRemoteAudio" -> {
                    // 停止之前的播放
                    stopPlayer()
                    val playData = JSON.parseObject(data.toString(), PlayRemoteAudioData::class.java)
                    audioData = playData

                    checkToStartTimer()

                    player = MediaPlayer().apply {
                        setDataSource(playData.url)
                    }
                    player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    player?.setOnInfoListener { _, _, _ -> false }

                    // Playback starts only after prepareAsync finishes, so the call returns before
                    // audio begins.
                    player?.setOnPreparedListener {
                        player?.setVolume(1.0f, 1.0f)
                        it.start()
                    }
                    player?.setOnCompletionListener {
                        // Completion is reported to the page as remoteAudioEnd.
                        webView.callSchemeAction("remoteAudioEnd", "", null)
                    }
                    player?.prepareAsync()
                }

                "seekRemoteAudio" -> {
                    val seekData = JSON.parseObject(data.toString(), SeekRemoteAudioData::class.java)!!
                    // toTime is in seconds, e.g. 3 seeks to 3000 ms; with no player nothing
                    // happens.
                    player?.seekTo((seekData.toTime * 1000).toInt())
                }

                "resumeRemoteAudio" -> {
                    player?.start()
                    checkToStartTimer()
                }

                "pauseRemoteAudio" -> {
                    player?.pause()
                    timerJob?.cancelRequest()
                }

                "stopRemoteAudio" -> {
                    stopPlayer()
                }
            }
        } catch (e: java.lang.Exception) {
            // Any failure, such as unparsable data or a rejected URL, drops the player reference,
            // and no reply is sent.
            player = null
        }
    }

    override fun schemeNameList(): ArrayList<String> {
        return arrayListOf(
            "playRemoteAudio",
            "pauseRemoteAudio",
            "resumeRemoteAudio",
            "seekRemoteAudio",
            "stopRemoteAudio"
        )
    }

    fun stopPlayer() {
        try {
            player?.stop()
            player?.release()
            player = null
        } catch (e: Exception) {
        }
    }

    companion object {
        private val TAG = RemoteAudioSchemeAction::class.java.simpleName
    }
}
