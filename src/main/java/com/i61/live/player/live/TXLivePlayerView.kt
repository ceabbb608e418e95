/*
 * Adapts a TXLivePlayer to ILivePlayerView: it draws into the given view, applies settings from a
 * LivePlayerClient, and passes the player's events on to one ILivePlayListener. The constructor
 * links the view, this listener and the shared TXLivePlayConfig to the player. setConfig goes
 * through four setters, and each one returns early when its value has not changed. onPlayEvent
 * moves playerState to stop or start and calls the listener. onNetStatus reports network stats
 * only once.
 */
package com.i61.live.player.live

import android.content.Context
import android.os.Bundle
import android.view.View

import com.braririo.log.LogUtil
import com.i61.live.player.data.CacheStrategy
import com.i61.live.player.data.LiveConstant
import com.i61.live.player.data.LiveNetConfig
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLivePlayConfig
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * playerView is cast to TXCloudVideoView in init, so passing any other non-null View type throws
 * ClassCastException.
 */
class TXLivePlayerView(context: Context, playerView: View?) : ILivePlayerView, ITXLivePlayListener {

    /**
     * Starts as null so the first setConfig always applies the decode setting.
     */
    var hwDecode: Boolean? = null
    var cache: CacheStrategy? = null
    var mIsMute: Boolean = false
    var livePlayListener: ILivePlayListener? = null
    var txLivePlayConfig: TXLivePlayConfig? = TXLivePlayConfig()
    var txLivePlayer: TXLivePlayer? = TXLivePlayer(context)
    var playUrl: String? = null
    /**
     * Becomes true after the first onNetStatus report, and nothing here sets it back to false.
     */
    var hadCallback: Boolean = false
    override var playerState: PlayerState = PlayerStatePrepare(this)

    /**
     * Any change is written into txLivePlayConfig and then pushed to the player with setConfig.
     */
    private fun setCacheStrategy(cacheStrategy: CacheStrategy?) {
        if (cache == cacheStrategy) {
            return
        }
        cache = cacheStrategy
        // Traced values: FAST gives auto true, max 1, min 1. SMOOTH gives auto false, max 5, min
        // 5. Any other value, null included, gives auto true, max 5, min 1.
        val auto = cache != CacheStrategy.SMOOTH
        val maxTime = if (cacheStrategy == CacheStrategy.FAST) 1f else 5f
        val minTime = if (cacheStrategy == CacheStrategy.SMOOTH) 5f else 1f
        txLivePlayConfig?.setAutoAdjustCacheTime(auto)
        txLivePlayConfig?.setMaxAutoAdjustCacheTime(maxTime)
        txLivePlayConfig?.setMinAutoAdjustCacheTime(minTime)
        txLivePlayer?.setConfig(txLivePlayConfig)
    }

    private fun setHWDecode(hwDecode: Boolean) {
        if (this.hwDecode == hwDecode) {
            return
        }
        this.hwDecode = hwDecode
        txLivePlayer?.enableHardwareDecode(this.hwDecode!!)
    }

    private fun setMute(isMute: Boolean) {
        //当前静音状态和要设置的值（true,false)一致时，直接返回
        if (mIsMute == isMute) {
            return
        }
        mIsMute = isMute
        txLivePlayer?.setMute(mIsMute)
    }

    private fun setPlayListener(livePlayListener: ILivePlayListener?) {
        //当传入的播放监听器和现在播放监听器相同时，直接返回
        if (this.livePlayListener == livePlayListener) {
            return
        }
        this.livePlayListener = livePlayListener
    }

    init {
        txLivePlayer?.setPlayerView(playerView as TXCloudVideoView?)
        txLivePlayer?.setPlayListener(this)
        txLivePlayer?.setConfig(txLivePlayConfig)
    }

    override fun onNetStatus(bundle: Bundle?) {
        val cpuInfo = bundle?.getString("CPU_USAGE")
        val width = bundle?.getInt("VIDEO_WIDTH")
        val height = bundle?.getInt("VIDEO_HEIGHT")
        val speKbps = bundle?.getInt("NET_SPEED")
        val fps = bundle?.getInt("VIDEO_FPS")
        val audio = bundle?.getInt("AUDIO_BITRATE")
        val video = bundle?.getInt("VIDEO_BITRATE")
        // Only the first stats bundle is logged and turned into a LiveNetConfig for the listener.
        if (!hadCallback) {
            val status = StringBuilder()
                    .append("Current status, CPU:").append(bundle?.getString("CPU_USAGE"))
                    .append(", RES:").append(bundle?.getInt("VIDEO_WIDTH")).append("*").append(bundle?.getInt("VIDEO_HEIGHT"))
                    .append(", SPD:").append(bundle?.getInt("NET_SPEED")).append("Kbps")
                    .append(", FPS:").append(bundle?.getInt("VIDEO_FPS"))
                    .append(", ARA:").append(bundle?.getInt("AUDIO_BITRATE")).append("Kbps")
                    .append(", VRA:").append(bundle?.getInt("VIDEO_BITRATE")).append("Kbps")
                    .toString()
            LogUtil.log(LiveConstant.logTag, status)
            livePlayListener?.onNetStatus(LiveNetConfig(cpuInfo, width, height, speKbps, fps, audio, video))
            hadCallback = true
        }
    }

    /**
     * 播放事件回调
     * @param errorCode 错误码
     * @param param 参数
     */
    override fun onPlayEvent(errorCode: Int, param: Bundle?) {
        LogUtil.log(LiveConstant.logTag, "onPlayEvent errorCode == $errorCode $playUrl")
        when (errorCode) {
            //-2301: 网络断连,且经多次重连亦不能恢复
            -2301 -> {
                // The state is set to stop before the player is stopped and before the listener
                // hears of the disconnect.
                playerState = PlayerStateStop(this@TXLivePlayerView)
                stopPlay()
                livePlayListener?.onDisconnect()
            }
            //2003: 已经可以看到视频画面
            2003 -> {
                playerState = PlayerStateStart(this@TXLivePlayerView)
                // The first frame's width and height come from EVT_PARAM1 and EVT_PARAM2, and each
                // is 0 when param is null.
                val videoWidth = param?.getInt("EVT_PARAM1") ?: 0
                val videoHeight = param?.getInt("EVT_PARAM2") ?: 0
                livePlayListener?.onFirstIFrame(videoWidth, videoHeight)
            }
            2006 -> livePlayListener?.onEnd()
            //2004: 视频播放开始,如果有转菊花什么的这时该停了
            2004 -> livePlayListener?.onLiveStart()
            //2007: 视频播放loading
            2007 -> livePlayListener?.onLoading()
        }
    }

    /**
     * The settings are applied in this order: decode, cache, listener, mute. A value that is
     * unchanged causes no player call.
     */
    override fun setConfig(livePlayerClient: LivePlayerClient) {
        setHWDecode(livePlayerClient.hwDecode)
        setCacheStrategy(livePlayerClient.cacheStrategy)
        setPlayListener(livePlayerClient.livePlayListener)
        setMute(livePlayerClient.isMute)
    }

    override fun onDestroy() {
    }

    /**
     * @param playUrl 播放url
     */
    override fun startPlay(playUrl: String?) {
        LogUtil.log(LiveConstant.logTag, "startPlay $playUrl")
        // The URL is kept so that later log lines from events and stopPlay can show it.
        this.playUrl = playUrl
        txLivePlayer?.startPlay(playUrl, 1)
    }

    override fun stopPlay() {
        LogUtil.log(LiveConstant.logTag, "stopPlay $playUrl")
        txLivePlayer?.stopPlay(true)
    }

    override fun pauseStream() {
        txLivePlayer?.pause()
    }
    override fun resumeStream() {
        txLivePlayer?.resume()
    }
}
