/*
 * Drives a live-streaming room screen. It turns Actions into ViewState through onReduceState and
 * exposes separate LiveData for chat, order messages, audience count, loading, mute and disconnect
 * state. Room info that resolves to a live or replay status makes it join the IM group through the
 * ILiveRoom. Incoming messages arrive through the delegate and pass through a mute check before
 * they reach the chat LiveData or a timed order queue. Player callbacks from ILivePlayListener
 * update the disconnect flag and hide the status overlay on the first frame. onCreate must run
 * before enterRoom, because enterRoom dereferences liveRoom with !!.
 */
package com.i61.ailesson.mvp.viewmodel

import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData

import com.braririo.log.LogUtil
import com.braririo.log.StatisticManager
import com.braririo.util.ContextHolder
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.i61.ailesson.R
import com.i61.ailesson.mvp.base.BaseAction
import com.i61.ailesson.mvp.base.BaseViewModel
import com.i61.ailesson.mvp.base.BaseViewState
import com.i61.aiutil.entity.bean.LiveStatus
import com.i61.aiutil.entity.net.response.ItemResponse
import com.i61.aiutil.entity.net.response.LiveRoomResponse
import com.i61.base.base.LiveSubscriber
import com.i61.base.entity.ChatMsgData
import com.i61.base.entity.ILiveRoomDelegate
import com.i61.base.entity.LiveException
import com.i61.base.entity.LiveLicenseData
import com.i61.base.entity.LiveUserInfo
import com.i61.base.manager.UserInfoManager
import com.i61.base.util.ToastUtil
import com.i61.base.util.UiUtils
import com.i61.kv.KeyValueManager
import com.i61.live.player.ILiveRoom
import com.i61.live.player.LiveRoom
import com.i61.live.player.data.LiveConstant
import com.i61.live.player.data.LiveIMInfo
import com.i61.live.player.data.LiveNetConfig
import com.i61.live.player.data.LivePlayInfo
import com.i61.live.player.data.LiveRoomInfo
import com.i61.live.player.live.ILivePlayListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlin.properties.Delegates

/**
 * The base class is given a default ViewState as its initial state, and it routes actions sent
 * with sendAction into onReduceState.
 */
class LiveRoomViewModel : BaseViewModel<LiveRoomViewModel.ViewState, LiveRoomViewModel.Action>(ViewState()),
    ILivePlayListener {
    // 直播间相关内容

    var liveRoom: ILiveRoom? = null

    /**
     * Set only after enterRoom succeeds. enterRoom compares it with the requested user and group
     * so that it does not join the same group twice.
     */
    var liveIMInfo: LiveIMInfo? = null

    /**
     * Receives the width and height of the first decoded frame, passed on from onFirstIFrame.
     */
    var onFirstFrameLiveListener: ((Int, Int) -> Unit)? = null

    /**
     * Parsed in onCreate from the stored live config JSON. It supplies the system message shown
     * after joining and the order-message interval. It stays null before onCreate runs.
     */
    private var liveConfig: LiveLicenseData? = null

    /**
     * Non-null while the order-message timer is running. onRecvOrderMsg uses it as a flag so that
     * only one timer drains cacheOrderList at a time.
     */
    private var orderDisposable: Disposable? = null

    /**
     * Non-null while the heartbeat timer runs. openHeartbeatTimer returns early when it is set,
     * and closeHeartbeatTimer disposes it and clears it.
     */
    var mHeartBeatDisposable: Disposable? = null

    /**
     * 从界面传过来的房间号
     */
    var liveRoomId: Long = -1L
        /**
         * Stays -1 until a GetIntentSuccess action sets it. It is reported in the speech tracking
         * event.
         */
        private set

    /**
     * 用户id
     */
    private var userId by Delegates.observable<String?>(UserInfoManager.getInstance().userInfo?.userId) { _, old, new ->
        old == new
    }

    /**
     * 下单消息动画时长（毫秒）
     */
    val orderAnimateTime = 1 * 1000

    /**
     * FIFO queue of pending order messages. The order timer publishes and removes one entry per
     * tick.
     */
    var cacheOrderList = mutableListOf<ChatMsgData>()

    /**
     * Set true by onDisconnect and false by onFirstIFrame. The live/replay branch of
     * onGetLiveRoomInfoSuccess reads it to decide whether the status overlay stays visible.
     */
    var isDisconnect = MutableLiveData(false)

    /**
     * Set true on every heartbeat tick and never reset here, so observers see a fresh value every
     * 30 seconds.
     */
    var isBeatLiveRoom = MutableLiveData(false)

    // 页面刷新相关

    /**
     * 最后一条普通消息
     */
    var lastChatMsg = MutableLiveData<ChatMsgData>()

    /**
     * 最后一条特殊消息
     */
    var lastOrderMsg = MutableLiveData<ChatMsgData>()

    /**
     * Posted only when the player reports a landscape stream.
     */
    var onLandScapeLive = MutableLiveData<LiveNetConfig>()

    var audienceNum = MutableLiveData<Long>(0)

    /**
     * Starts true. startLoadData sets it and stopLoadData clears it, which happens on both room
     * info success and failure.
     */
    var showLoading = MutableLiveData<Boolean>(true)

    /**
     * Holds the flag last passed to startLoadData.
     */
    var startPlay = true

    /**
     * 下单消息默认展示延时间隔
     */
    private val defaultOrderMsgInternal = 2.toLong()

    /**
     * 用户被禁言
     */
    var shutupStateLive = MutableLiveData<Boolean>()

    /**
     * Every subclass has a branch in onReduceState. Because that when is exhaustive over this
     * sealed class, a new Action needs a new branch.
     */
    sealed class Action : BaseAction {
        class GetIntentSuccess(val roomId: Long, val audienceNum: Long, val serverLiveStatus: Int, val pageSource: String) : Action()
        class GetLiveRoomInfoSuccess(val liveRoomResponse: LiveRoomResponse) : Action()
        class OnDefaultError(val code: Int) : Action()
        class GetLiveRoomHeatSuccess(val audienceNum: Long) : Action()
        class OnFirstFrame : Action()
    }

    /**
     * isLiveIng decides whether the room is joined after room info arrives. statusViewVisible and
     * statusViewProperty describe the overlay shown over the player.
     */
    @Keep
    data class ViewState(
        val lastLiveStatus: LiveStatus = LiveStatus.LivePre,
        val isError: Boolean = false,
        val isLiveIng: Boolean = false,
        val anchorName: String? = "",
        val anchorAvatarUrl: String? = "",
        val liveUrl: String? = "",
        val imGroupId: String? = "",
        val items: List<ItemResponse> = mutableListOf(),
        val statusViewVisible: Boolean = false,
        val statusViewProperty: StatusViewProperty = StatusViewProperty()
    ) : BaseViewState

    /**
     * Holds the overlay's text resource, image (a URL or a drawable id as a string), action button
     * text and action visibility.
     */
    @Keep
    data class StatusViewProperty(
        @StringRes val statusRemindText: Int = R.string.live_ing,
        val statusRemindImg: String? = "",
        @StringRes val statusActionText: Int = R.string.see_replay,
        val statusActionVisible: Boolean = false
    )

    /**
     * Replaced by the page source in GetIntentSuccess, then reported once in the enter event.
     */
    private var pageSource = "首页"

    /**
     * Records the source page and room id, then maps the raw server status integer to a LiveStatus
     * before any room info is loaded.
     */
    private fun onGetIntentSuccess(viewAction: Action.GetIntentSuccess): ViewState {
        pageSource = viewAction.pageSource
        liveRoomId = viewAction.roomId
        return state().copy(lastLiveStatus = LiveRoomResponse.getLiveStatus(viewAction.serverLiveStatus))
    }

    /**
     * 过滤无效商品数据
     */
    private fun filterLiveItems(items: List<ItemResponse>?): List<ItemResponse> {
        // A null goods list becomes an empty list, so ViewState.items is never null.
        return items?.filter {
            !it.isBadData()
        } ?: emptyList()
    }

    /**
     * Only the audience LiveData changes; the ViewState is returned as it is.
     */
    private fun onGetLiveRoomHeatSuccess(viewAction: Action.GetLiveRoomHeatSuccess): ViewState {
        audienceNum.value = viewAction.audienceNum
        return state()
    }

    /**
     * Raw server status, with 0 when the response has none. It is kept only for tracking
     * properties.
     */
    var liveStatus = 0

    /**
     * Sends the screen-view event at most once per ViewModel, guarded by enterEventTracked, even
     * though room info can be reloaded many times.
     */
    private fun trackEnterEvent(roomId: Long?, liveStatus: Int?) {
        if (enterEventTracked) return
        val mapProperty = mutableMapOf<String, String>()
        mapProperty["page_source"] = pageSource
        mapProperty["live_status"] = liveStatus?.toString() ?: ""
        mapProperty["live_room_id"] = roomId?.toString() ?: ""
        // The backslash escapes the dollar sign, so the key is literally "$title".
        mapProperty["\$title"] = "app直播"
        StatisticManager.trackEvent("\$AppViewScreen", mapProperty)
        enterEventTracked = true
    }

    /**
     * Records the raw status and tracks entry, then ends loading and filters the goods. It
     * resolves the LiveStatus and builds a state for that status. If the new state is live, the
     * room is joined as a side effect in also.
     */
    private fun onGetLiveRoomInfoSuccess(viewAction: Action.GetLiveRoomInfoSuccess): ViewState {
        this.liveStatus = viewAction.liveRoomResponse.liveStatus ?: 0
        trackEnterEvent(viewAction.liveRoomResponse.id, liveStatus)
        stopLoadData()
        val liveRoomResponse = viewAction.liveRoomResponse
        val filterItems = filterLiveItems(liveRoomResponse.goodsList)
        // This local enum shadows the integer field of the same name. The previous lastLiveStatus
        // is passed in as a second argument to the mapping.
        val liveStatus = LiveRoomResponse.getLiveStatus(viewAction.liveRoomResponse.liveStatus, state().lastLiveStatus)
        return when (liveStatus) {
            // Before the live starts, the overlay invites a refresh, while goods, URL and group id
            // are already stored.
            LiveStatus.LivePre -> {
                state().copy(
                    lastLiveStatus = liveStatus,
                    isError = false,
                    isLiveIng = false,
                    items = filterItems,
                    anchorName = liveRoomResponse.anchorNickName,
                    anchorAvatarUrl = liveRoomResponse.anchorHeadUrl,
                    liveUrl = viewAction.liveRoomResponse.getLiveUrl(),
                    imGroupId = liveRoomResponse.liveGroup,
                    statusViewVisible = true,
                    statusViewProperty = StatusViewProperty(
                        R.string.anchor_is_coming_right_now,
                        liveRoomResponse.liveImg,
                        R.string.click_refresh,
                        true
                    )
                )
            }
            // Live and replay share this state. The overlay shows only while the player is
            // disconnected. The group id comes from getGroupId() here, but from liveGroup in the
            // pre-live branch.
            LiveStatus.LiveIng, LiveStatus.ReplayIng -> {
                // 播放直播地址
                state().copy(
                    lastLiveStatus = liveStatus,
                    isError = false,
                    isLiveIng = true,
                    items = filterItems,
                    anchorName = liveRoomResponse.anchorNickName,
                    anchorAvatarUrl = liveRoomResponse.anchorHeadUrl,
                    liveUrl = viewAction.liveRoomResponse.getLiveUrl(),
                    imGroupId = liveRoomResponse.getGroupId(),
                    statusViewVisible = isDisconnect.value ?: false,
                    statusViewProperty = StatusViewProperty(
                        R.string.anchor_leave_please_wait,
                        liveRoomResponse.liveImg,
                        R.string.click_refresh,
                        true
                    )
                )
            }
            // The copy does not set items, liveUrl or imGroupId, so their values from the previous
            // state are kept.
            LiveStatus.LiveFinishWithReplay -> {
                state().copy(
                    lastLiveStatus = liveStatus,
                    isError = false,
                    isLiveIng = false,
                    anchorName = liveRoomResponse.anchorNickName,
                    anchorAvatarUrl = liveRoomResponse.anchorHeadUrl,
                    statusViewVisible = true,
                    statusViewProperty = StatusViewProperty(
                        R.string.live_is_finish_see_replay,
                        liveRoomResponse.liveImg,
                        R.string.see_replay,
                        true
                    )
                )
            }
            // The overlay image is a local drawable id turned into a string instead of the room's
            // image URL, and the action button offers to leave the room.
            LiveStatus.LiveFinishWithoutReplay -> {
                // 直播已结束，无回放
                state().copy(
                    lastLiveStatus = liveStatus,
                    isError = false,
                    isLiveIng = false,
                    anchorName = liveRoomResponse.anchorNickName,
                    anchorAvatarUrl = liveRoomResponse.anchorHeadUrl,
                    statusViewVisible = true,
                    statusViewProperty = StatusViewProperty(
                        R.string.live_is_finish_without_replay,
                        R.drawable.pic_void_normal.toString(),
                        R.string.exit_room,
                        true
                    )
                )
            }
            else -> state()
        }.also {
            // 如果是直播中的状态，那么进入该直播间
            if (it.isLiveIng) {
                // Uses the userId property of the ViewModel. enterRoom skips the call when this
                // user is already in this group.
                enterRoom(userId, it.imGroupId)
            }
        }
    }

    /**
     * Marks the state as an error while also setting isLiveIng. Because this path does not go
     * through the also block, no room is joined. The overlay offers a network refresh.
     */
    private fun onGetLiveRoomInfoFail(viewAction: Action.OnDefaultError): ViewState {
        LogUtil.slsError("LiveIMService", "getLiveRoomInfoFail ${viewAction.code}")
        stopLoadData()
        return state().copy(
            isError = true,
            isLiveIng = true,
            statusViewVisible = true,
            statusViewProperty = StatusViewProperty(
                R.string.refresh_net,
                R.drawable.pic_nonetwork.toString(),
                R.string.click_refresh,
                true
            )
        )
    }

    /**
     * Dispatches each action to its reducer. Each reducer derives its result from the current
     * state().
     */
    override fun onReduceState(viewAction: Action): ViewState {
        return when (viewAction) {
            is Action.OnFirstFrame -> onFirstFrame()
            is Action.GetIntentSuccess -> onGetIntentSuccess(viewAction)
            is Action.GetLiveRoomHeatSuccess -> onGetLiveRoomHeatSuccess(viewAction)
            is Action.GetLiveRoomInfoSuccess -> onGetLiveRoomInfoSuccess(viewAction)
            is Action.OnDefaultError -> onGetLiveRoomInfoFail(viewAction)
        }
    }

    /**
     * 进入直播间
     */
    fun enterRoom(userId: String?, imTxGroupId: String?) {
        // liveIMInfo is updated only in onNext. Two calls made before the first join succeeds
        // therefore both go on to join.
        if (userId == this.liveIMInfo?.userId && imTxGroupId == this.liveIMInfo?.groupId) {
            return
        }
        // The play info is empty; only the IM group and user are refreshed before joining.
        val liveRoomInfo = LiveRoomInfo(LivePlayInfo("", ""), LiveIMInfo(imTxGroupId, userId))
        liveRoom?.refreshRoomInfo(liveRoomInfo)
        // The true in observeOn delays errors, so an onNext that is already queued is delivered
        // before any error.
        liveRoom!!.enterRoom(userId, imTxGroupId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), true)
            .subscribe(object : LiveSubscriber<Boolean>("LiveIMService") {

                // After a successful join, it records the group and user, shows the configured
                // system message through the normal receive path, then announces the entry.
                override fun onNext(t: Boolean) {
                    val systemMessage = liveConfig?.liveSystemMessage

                    liveIMInfo = LiveIMInfo(imTxGroupId, userId)
                    /**
                     * 登录成功后先接受系统消息
                     */
                    systemMessage?.let { onRecvIMMsg(it) }
                    // The entry notice is sent only for a known user who is not muted.
                    if (userId != null && shutupStateLive.value != true) {
                        /**
                         * 只有未被禁言状态才能推送进入直播间消息
                         */
                        val comeTips = UiUtils.getString(R.string.enter_live_room)
                        sendIMMsg(comeTips, ChatMsgData.LIVE_MSG_TYPE_ENTER)
                    }
                }
            });
    }

    /**
     * Leaves the group stored in the current state. When no group id is set, nothing is sent.
     */
    fun exitRoom() {
        val groupId = state().imGroupId
        if (groupId != null) {
            liveRoom?.exitRoom(groupId)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread(), true)
                ?.subscribe(object : LiveSubscriber<Boolean>("LiveIMService") {
                    override fun onNext(t: Boolean) {}
                })
        }
    }

    override fun onCleared() {
        super.onCleared()
        LogUtil.debug("LiveRoomViewModel onCleared")
    }

    fun closeHeartbeatTimer() {
        mHeartBeatDisposable?.dispose()
        mHeartBeatDisposable = null
    }

    /**
     * The same stored config string is parsed here for local settings and also handed raw to
     * LiveRoom under the key "tx". Registering the delegate is what routes incoming room messages
     * into onRecvIMMsg.
     */
    fun onCreate() {
        this.liveConfig = GsonUtils.getGson().fromJson(KeyValueManager.getLiveConfig(), LiveLicenseData::class.java)
        liveRoom = LiveRoom.getInstance(ContextHolder.getContext(), mapOf("tx" to KeyValueManager.getLiveConfig()))
        liveRoom?.setDelegate(delegate)
    }

    /**
     * 打开心跳计时器
     */
    fun openHeartbeatTimer() {
        if (mHeartBeatDisposable != null) return
        // interval with no initial delay first ticks after 30 seconds, then every 30 seconds.
        // take(Long.MAX_VALUE) leaves it effectively unbounded.
        Observable.interval(30L, TimeUnit.SECONDS)
            .take(Long.MAX_VALUE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // The disposable is stored in onSubscribe, so the guard in openHeartbeatTimer
                    // applies before the first tick.
                    mHeartBeatDisposable = d
                }

                override fun onNext(t: Long) {
                    LogUtil.debug("直播间心跳上报")
                    isBeatLiveRoom.value = true
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    /**
     * 第一帧渲染，隐藏状态view
     */
    override fun onFirstIFrame(width: Int, height: Int) {
        // The listener gets the frame size first. Then the disconnect flag clears and an
        // OnFirstFrame action hides the overlay.
        onFirstFrameLiveListener?.invoke(width, height)
        isDisconnect.value = false
        sendAction(Action.OnFirstFrame())
    }

    override fun onDisconnect() {
        // Only the LiveData changes here. The overlay's statusViewVisible is recomputed from it on
        // the next room info success.
        isDisconnect.value = true
    }

    override fun onEnd() {

    }

    override fun onError(errorCode: Int) {
        LogUtil.slsError("LiveIMService", "onError $errorCode")
    }

    /**
     * 视频直播监听
     */
    override fun onLiveStart() {

    }

    override fun onLoading() {

    }

    override fun onNetStatus(liveNetConfig: LiveNetConfig) {
        if (liveNetConfig.isLandScape) {
            onLandScapeLive.value = liveNetConfig
        }
    }

    var delegate = object : ILiveRoomDelegate {
        // Each text message is JSON parsed into ChatMsgData. A parse failure is logged and the
        // message is dropped.
        override fun onRecvRoomTextMsg(message: String?, userInfo: LiveUserInfo?) {
            try {
                LogUtil.debug("LiveIMService", "onRecvRoomTextMsg $message")
                val msgData = GsonUtils.fromJson<ChatMsgData>(message, object : TypeToken<ChatMsgData>() {}.type)
                onRecvIMMsg(msgData)
            } catch (e: Exception) {
                LogUtil.debug("LiveIMService", "onRecvRoomTextMsg error ${e.message}")
            }
        }

        override fun onRoomDestroy(roomId: String?) {

        }

        override fun onError(code: Int, message: String?) {

        }

        override fun onDebugLog(message: String?) {

        }
    }

    /**
     * Only messages whose userId matches the logged-in user matter. An enter message clears the
     * mute flag. A shutup message sets or clears it by muteStatus. Any other muteStatus leaves the
     * flag unchanged.
     */
    private fun handleReceiveMsgIfOnMuteStatus(data: ChatMsgData) {
        val userInfoManager = UserInfoManager.getInstance()
        val myUserId: String? = userInfoManager.userInfo?.userId
        //非本人，不处理
        if (data.userId != myUserId) {
            return
        }
        //是本人
        val msgType = data.type //消息类型
        //用户进入直播间
        if (msgType == ChatMsgData.LIVE_MSG_TYPE_ENTER) {
            shutupStateLive.value = false
        } else if (msgType == ChatMsgData.LIVE_MSG_TYPE_SHUTUP) {
            val muteStatus = data.muteStatus
            if (muteStatus != null && muteStatus == ChatMsgData.LIVE_SHUTUP_MUTE_STATUS_YES) {
                LogUtil.log("LiveIMService", "用户被禁言")
                shutupStateLive.value = true
            } else if (muteStatus != null && muteStatus == ChatMsgData.LIVE_SHUTUP_MUTE_STATUS_NO) {
                LogUtil.log("LiveIMService", "用户禁言解除")
                shutupStateLive.value = false
            }
        }
    }

    /**
     * The mute check runs before the validity check, so an invalid message can still change the
     * mute state.
     */
    private fun onRecvIMMsg(data: ChatMsgData) {
        handleReceiveMsgIfOnMuteStatus(data)
        if (data.isBadData()) {
            LogUtil.log("不是个有效消息：", "username:${data.username} type:${data.type}")
            return
        }
        if (data.type != ChatMsgData.LIVE_MSG_TYPE_ORDER) {
            // 非下单消息
            lastChatMsg.value = data
        } else {
            // 特殊消息
            onRecvOrderMsg(data)
        }
    }

    /**
     * Queues the message and starts a single draining timer if none is running. The first tick
     * fires at once. The period in seconds is specialMsgInternal, or 2, plus orderAnimateTime/1000
     * = 1. By default that is 3 seconds.
     */
    private fun onRecvOrderMsg(orderData: ChatMsgData) {
        cacheOrderList.add(orderData)
        if (orderDisposable != null) {
            // 下单消息正在展示
            return
        }
        Observable.interval(
            0,
            (liveConfig?.specialMsgInternal ?: defaultOrderMsgInternal) + orderAnimateTime / 1000,
            TimeUnit.SECONDS
        )
            .take(Long.MAX_VALUE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    orderDisposable = d
                }

                // Publishes the head of the queue, or null when the queue is empty, and then stops
                // the timer. With A and B queued: A shows at 0 s, B at 3 s, null at 6 s, and then
                // the timer is disposed.
                override fun onNext(t: Long) {
                    lastOrderMsg.value = cacheOrderList.firstOrNull()
                    if (cacheOrderList.isEmpty()) {
                        orderDisposable?.dispose()
                        orderDisposable = null
                    } else {
                        cacheOrderList.remove(cacheOrderList.first())
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

            })
    }


    /**
     * Returns early when no user is logged in. Otherwise it tracks the message and sends it as
     * JSON to the current group. A shutup-type message sent while already muted is marked as
     * muted.
     */
    fun sendIMMsg(msg: String, msgType: Int) {
        if (UserInfoManager.getInstance().userInfo == null) {
            return
        }
        trackIMAction(msgType)
        val chatMsgData = ChatMsgData(
            msgType,
            UserInfoManager.getInstance().userInfo.name,
            msg,
            userId = UserInfoManager.getInstance().userInfo.userId
        )
        if (shutupStateLive.value == true && chatMsgData.type == ChatMsgData.LIVE_MSG_TYPE_SHUTUP
        ) {
            chatMsgData.muteStatus = ChatMsgData.LIVE_SHUTUP_MUTE_STATUS_YES
        }

        liveRoom?.sendMsg(GsonUtils.toJson(chatMsgData), state().imGroupId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnError {
                // A failure toast shows only for errors that are not mute errors. Mute errors are
                // handled in the subscriber's onError instead.
                if (!isShutUpLiveException(it)) {
                    ToastUtil.showCenter(R.string.send_fail)
                }
            }
            ?.subscribe(object : LiveSubscriber<String>("LiveIMService") {
                override fun onError(th: Throwable?) {
                    super.onError(th)
                    if (isShutUpLiveException(th)) {
                        shutupStateLive.value = true
                    }
                }

                // The echoed message gets the local user's id and goes through onRecvIMMsg, so the
                // user's own messages take the same display and mute path as received ones.
                override fun onNext(t: String) {
                    val model = GsonUtils.fromJson(t, ChatMsgData::class.java)
                    model.userId = UserInfoManager.getInstance().userInfo.userId
                    onRecvIMMsg(model)
                }
            })
    }

    /**
     * Only a LiveException carrying one of the two mute codes counts as a mute error; any other
     * throwable gives false.
     */
    private fun isShutUpLiveException(th: Throwable?): Boolean {
        return if (th is LiveException) {
            val code = th.code
            code == LiveConstant.CODE_SHUTUP_MUTE || code == LiveConstant.CODE_GROUP_SHUTUP_MUTE
        } else {
            false
        }
    }

    /**
     * Hides the status overlay once video is rendering.
     */
    private fun onFirstFrame(): ViewState {
        return state().copy(statusViewVisible = false)
    }

    /**
     * Makes trackEnterEvent fire once per ViewModel.
     */
    private var enterEventTracked = false

    /**
     * Only normal chat messages produce a speech event; all other types are ignored.
     */
    private fun trackIMAction(msgType: Int) {
        when (msgType) {
            ChatMsgData.LIVE_MSG_TYPE_NORMAL -> {
                StatisticManager.trackEvent(
                    "user_speech_action",
                    mapOf(
                        "live_status" to liveStatus.toString(),
                        "live_room_id" to liveRoomId.toString()
                    )
                )
            }
            else -> {

            }
        }
    }

    fun startLoadData(startPlay: Boolean) {
        showLoading.value = true
        this.startPlay = startPlay
        LogUtil.debug("startLoadData startPlay $startPlay")
    }

    fun stopLoadData() {
        showLoading.value = false
    }
}
