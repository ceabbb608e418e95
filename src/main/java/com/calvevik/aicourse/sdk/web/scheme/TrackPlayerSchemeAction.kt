/*
 * Plays several remote audio tracks at once for a web page, with each track identified by an
 * integer trackId and backed by its own MediaPlayer in mediaTrackList. The play request first
 * drops any track with the same id, then prepares a new player asynchronously and starts it once
 * it is ready. The pause, resume and stop requests find the track by id; stop also frees the
 * player and removes its entry. When a track finishes on its own, the page is told through
 * mWebView.callSchemeAction("onRemoteAudioComplete2") and the entry is removed. release() frees
 * every player when the host is finished with this action, and the bridge callBack is never used
 * in any case.
 */
package com.calvevik.aicourse.sdk.web.scheme

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calvevik.aicourse.sdk.entity.AiCoursePlayEntity
import com.calvevik.aicourse.sdk.entity.MediaTrack
import com.calvevik.aicourse.sdk.utils.LogUtil
import com.calvevik.aicourse.sdk.web.CommonWebView
import com.calvevik.lib.webkit.IXDTSchemeAction
import com.calvevik.lib.webkit.jsbridge.OnBridgeCallback

class TrackPlayerSchemeAction(private val mWebView: CommonWebView) :
    IXDTSchemeAction {

    /**
     * Play removes any existing entry with the same trackId before adding its own, so each id has
     * at most one entry.
     */
    private var mediaTrackList = ArrayList<MediaTrack>()

    companion object {
        private val TAG = TrackPlayerSchemeAction::class.java.simpleName
    }

    override fun doSchemeAction(
        context: Context,
        schemeName: String?,
        data: String?,
        callBack: OnBridgeCallback?
    ) {
        LogUtil.info(TAG, "TrackPlayerSchemeAction doSchemeAction schemeName=" + schemeName + " data=" + data)
        try {
            // Scheme names not matched below do nothing.
            when (schemeName) {
                "stopRemoteAudio2" -> {
                    // getIntValue gives 0 when "trackId" is missing. A null payload parses to
                    // null, and the resulting exception ends up in the catch at the bottom.
                    val trackId = JSON.parseObject(data).getIntValue("trackId")
                    var trackItem: MediaTrack? = null
                    // The match is removed after the loop because removing inside forEach would
                    // throw ConcurrentModificationException.
                    mediaTrackList.forEach {
                        if (it.trackId == trackId) {
                            it.mediaPlayer?.stop()
                            it.mediaPlayer?.release()
                            it.mediaPlayer = null
                            trackItem = it
                        }
                    }
                    if (trackItem != null) {
                        mediaTrackList.remove(trackItem)
                    }
                }
                "pauseRemoteAudio2" -> {
                    // If no track has this id, nothing happens.
                    val trackId = JSON.parseObject(data).getIntValue("trackId")
                    mediaTrackList.forEach {
                        if (it.trackId == trackId) {
                            it.mediaPlayer?.pause()
                        }
                    }
                }
                "resumeRemoteAudio2" -> {
                    val trackId = JSON.parseObject(data).getIntValue("trackId")
                    mediaTrackList.forEach {
                        if (it.trackId == trackId) {
                            it.mediaPlayer?.start()
                        }
                    }
                }
                "playRemoteAudio2" -> {
                    // A null payload becomes the text "null", which parses to no entity, so the
                    // access that follows lands in the catch.
                    val entity = JSON.parseObject(data.toString(), AiCoursePlayEntity::class.java)

                    // This replaces a track that is still playing with the same id, freeing its
                    // player before a new one is created.
                    var removeTrack: MediaTrack? = null
                    mediaTrackList.forEach {
                        if (it.trackId == entity.trackId) {
                            it.mediaPlayer?.stop()
                            it.mediaPlayer?.release()
                            it.mediaPlayer = null
                            removeTrack = it
                        }
                    }
                    if (removeTrack != null) {
                        mediaTrackList.remove(removeTrack)
                    }

                    // The track object is created first so the completion listener can capture
                    // this exact instance and remove it later.
                    val mediaTrackInfo = MediaTrack()

                    val mediaPlayer = MediaPlayer()
                    mediaPlayer.setDataSource(entity.url)
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    // Returning false leaves all info events unhandled.
                    mediaPlayer.setOnInfoListener { mp, what, extra ->
                        return@setOnInfoListener false
                    }

                    // Playback starts only after asynchronous preparation finishes. A volume of
                    // 0.5 sets both channels to half gain, and a missing volume means full gain of
                    // 1.0.
                    mediaPlayer.setOnPreparedListener {
                        val volume = entity.volume
                        if (volume != null) {
                            val realVolume = volume.toFloat()
                            mediaPlayer.setVolume(realVolume, realVolume)
                            it.start()
                        } else {
                            mediaPlayer.setVolume(1.0f, 1.0f)
                            it.start()
                        }
                    }

                    //设置播放完成监听
                    mediaPlayer.setOnCompletionListener { mp ->
                        val jsonObject = JSONObject()
                        // A looping player never reaches this listener, because a looping
                        // MediaPlayer does not report completion.
                        jsonObject["trackId"] = mediaTrackInfo.trackId
                        mWebView.callSchemeAction(
                            "onRemoteAudioComplete2",
                            jsonObject.toJSONString(),
                            null
                        )
                        LogUtil.info(
                            TAG, "WEB_PLAY_REMOTE_AUDIO2 Audio complete." +
                                    " trackId=" + mediaTrackInfo.trackId
                        )
                        mediaTrackInfo.mediaPlayer?.release()
                        mediaTrackInfo.mediaPlayer = null
                        mediaTrackList.remove(mediaTrackInfo)
                    }
                    // Only the exact string "1" turns on looping; any other value or null plays
                    // once.
                    if ("1" == entity.loop) {
                        mediaPlayer.setLooping(true)
                    }
                    // The listeners are set before prepareAsync so the prepared callback is not
                    // missed. The entry is added right away so pause and stop can find the track
                    // before it is ready.
                    mediaPlayer.prepareAsync()
                    mediaTrackInfo.mediaPlayer = mediaPlayer
                    mediaTrackInfo.trackId = entity.trackId
                    mediaTrackList.add(mediaTrackInfo)
                    LogUtil.info(
                        TAG,
                        "WEB_PLAY_REMOTE_AUDIO2 add media play." +
                                " trackId:" + mediaTrackInfo.trackId + " totalCount:" + mediaTrackList
                            .size
                    )
                }

            }
        } catch (e: Exception) {
            // Errors such as bad JSON or a failing setDataSource are only logged and nothing is
            // reported to the page. A player that fails in setDataSource is never added to the
            // list.
            LogUtil.info(TAG, "track player has exception. exception:" + Log.getStackTraceString(e))
        }

    }

    override fun schemeNameList(): ArrayList<String> {
        return arrayListOf<String>(
            "playRemoteAudio2",
            "pauseRemoteAudio2",
            "resumeRemoteAudio2",
            "stopRemoteAudio2"
        )
    }

    /**
     * Each player is stopped and freed, but the entries themselves stay in mediaTrackList.
     */
    fun release() {
        try {
            mediaTrackList.forEach {
                it.mediaPlayer?.stop()
                it.mediaPlayer?.release()
                it.mediaPlayer = null
            }
        } catch (e: Exception) {

        }
    }

}
