/*
 * Holds one live room record deserialized from JSON, with Gson mapping the JSON key "isLandspace"
 * onto isLandscape. The companion turns the server's integer liveStatus into a LiveStatus UI
 * state. The instance methods read that same integer to pick between live and replay resources and
 * to classify the room. Status code 3 is the only code that switches the group and URL getters to
 * the replay values.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.braririo.util.TimeUtil
import com.google.gson.annotations.SerializedName
import com.i61.aiutil.entity.bean.LiveStatus

/**
 * Keep stops shrinkers from renaming or removing these properties, which reflection-based JSON
 * mapping depends on.
 */
@Keep
data class LiveRoomResponse(
    val anchor: String?,
    val anchorHeadUrl: String?,
    val anchorNickName: String?,
    val anchorUserId: Int?,
    val bindTime: String?,
    val endTime: String?,
    var envType: Int?,
    val explainDesc: String?,
    val gmtCreate: String?,
    val gmtUpdate: String?,
    val id: Long?,
    @SerializedName("isLandspace")
    val isLandscape: Int?,
    val liveDevice: String?,
    val liveGroup: String?,
    val liveImg: String?,
    val liveName: String?,
    val livePullUrl: String?,
    val livePushUrl: String?,
    var livePushType: Int?,
    val liveStatus: Int?,
    val liveTitle: String?,
    var liveType: Int?,
    var recordType: Int?,
    val startTime: String?,
    val serverTime: String?,
    val status: String?,
    val viewEndTime: String?,
    val viewGroup: String?,
    val viewStartTime: String?,
    val viewUrl: String?,
    val goodsList: List<ItemResponse>?,
    var isSubscribe: Boolean?,
    var audienceNum: Long?,
    var templateTitle: String?,
    var screenOrientation: Int?
) {

    companion object {
        /**
         * Server codes 0 to 4; any other value, including null, is treated by the companion
         * mappers as a preview.
         */
        const val SERVER_LIVE_STATUS_PRE = 0 //直播预告中
        const val SERVER_LIVE_STATUS_ING = 1  //直播中

        const val SERVER_LIVE_STATUS_END = 2  //直播结束, 无回播
        const val SERVER_LIVE_STATUS_REPLAY = 3  //直播结束，有回播

        const val SERVER_LIVE_STATUS_PLAYBACK_ING = 4//直播结束，回播中

        /**
         * 根据直播间的原始服务器直播状态和本地提前保存的自定义的上一个状态，获取自定义直播状态，用于驱动UI
         * 直播：LiveIng
         * 预告：LivePre
         * 直播回播中：ReplayIng
         * 直播结束，无回播：LiveFinishWithoutReplay
         * 直播结束，有回播：LiveFinishWithReplay
         */
        fun getLiveStatus(serverLiveStatus: Int?, lastLiveStatus: LiveStatus?): LiveStatus {
            // Code 3 becomes ReplayIng only when the caller's previous state was already
            // ReplayIng. For example, server 3 with last LiveIng gives LiveFinishWithReplay.
            return when (serverLiveStatus) {
                SERVER_LIVE_STATUS_PRE -> LiveStatus.LivePre
                SERVER_LIVE_STATUS_ING -> LiveStatus.LiveIng
                SERVER_LIVE_STATUS_REPLAY -> if (lastLiveStatus is LiveStatus.ReplayIng) {
                    LiveStatus.ReplayIng
                } else {
                    LiveStatus.LiveFinishWithReplay
                }

                // Codes 2 and 4 both map to the no-replay finish state, even though 4 is described
                // as replay in progress.
                SERVER_LIVE_STATUS_END,
                SERVER_LIVE_STATUS_PLAYBACK_ING -> LiveStatus.LiveFinishWithoutReplay

                else -> LiveStatus.LivePre
            }
        }


        /**
         * 根据直播间的原始服务器直播状态，获取自定义直播状态，用于驱动UI
         */
        fun getLiveStatus(serverLiveStatus: Int?): LiveStatus {
            // Unlike the two-argument overload, code 3 maps straight to ReplayIng with no prior
            // state.
            return when (serverLiveStatus) {
                SERVER_LIVE_STATUS_PRE -> LiveStatus.LivePre
                SERVER_LIVE_STATUS_ING -> LiveStatus.LiveIng
                SERVER_LIVE_STATUS_REPLAY -> LiveStatus.ReplayIng
                SERVER_LIVE_STATUS_END,
                SERVER_LIVE_STATUS_PLAYBACK_ING -> LiveStatus.LiveFinishWithoutReplay

                else -> LiveStatus.LivePre
            }
        }

    }

    /**
     * 直播时间是否晚于服务器时间
     * true为预告直播间
     */
    fun isLivePreCard(): Boolean {
        // Both strings are parsed the same way, and the comparison is strict, so equal times give
        // false.
        val serverMillis = TimeUtil.parseFormatTimeHMS24(serverTime)
        val liveMillis = TimeUtil.parseFormatTimeHMS24(startTime)
        return liveMillis > serverMillis
    }

    /**
     * 根据直播状态选择群组：有回播时用回播群组，否则用直播群组
     */
    fun getGroupId() = if (liveStatus == SERVER_LIVE_STATUS_REPLAY) {
        viewGroup
    } else liveGroup


    /**
     * getLiveUrl and getPlayUrl apply the same rule: code 3 gives viewUrl, and every other code,
     * including null, gives livePullUrl.
     */
    fun getLiveUrl() = if (liveStatus == SERVER_LIVE_STATUS_REPLAY) {
        viewUrl
    } else livePullUrl

    fun getPlayUrl() = if (liveStatus == SERVER_LIVE_STATUS_REPLAY) {
        viewUrl
    } else livePullUrl


    /**
     * 判断当前是否直播结束
     */
    fun isLiveFinish(): Boolean {
        return liveStatus == SERVER_LIVE_STATUS_END
                || liveStatus == SERVER_LIVE_STATUS_PLAYBACK_ING
    }

    /**
     * 判断当前是否正在直播和回播
     */
    fun isLiveIng(): Boolean {
        // Code 3 counts as ongoing here, so it never overlaps isLiveFinish; a null status makes
        // both false.
        return liveStatus == SERVER_LIVE_STATUS_ING
                || liveStatus == SERVER_LIVE_STATUS_REPLAY
    }

    /**
     * 判断当前是否直播预热
     */
    fun isLivePre(): Boolean {
        return liveStatus == SERVER_LIVE_STATUS_PRE
    }

    /**
     * 判断是否存在回播
     */
    fun withReplay(): Boolean {
        // Any non-empty viewUrl counts, whitespace included, independent of liveStatus.
        return viewUrl != null && viewUrl.length > 0
    }

}
