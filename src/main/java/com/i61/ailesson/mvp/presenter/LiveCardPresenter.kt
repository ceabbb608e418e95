/*
 * Drives live-room cards: subscribing or unsubscribing to a live, reading subscribe status,
 * checking whether a live has finished, and polling each room's heat on a timer. Heat polling is a
 * loop. fetchLiveRoomHeat hands success data to the view and then calls startCountDownFetchHeatIf,
 * whose per-room HeatCountDownTimer calls fetchLiveRoomHeat again on each tick. mHeatTimerMap
 * holds one timer per room id. onPause and onResume flip the shared lifeOnPause flag and pause or
 * resume timers through mNeedResumeTicks. onDestroy cancels every timer and detaches it from this
 * presenter.
 */
package com.i61.ailesson.mvp.presenter

import android.os.CountDownTimer
import androidx.lifecycle.LifecycleObserver
import com.i61.ailesson.R
import com.i61.ailesson.mvp.presenter.WrapPresenter
import com.i61.ailesson.mvp.contract.LiveCardContract
import com.i61.ailesson.mvp.contract.LiveRoomContract
import com.i61.ailesson.mvp.model.LiveRoomModel
import com.i61.aiutil.entity.net.request.LiveRoomRequest
import com.i61.aiutil.entity.net.response.LiveRoomHeatResponse
import com.i61.aiutil.entity.net.response.LiveRoomResponse
import com.i61.base.listener.NetworkCallback
import com.i61.base.manager.UserInfoManager
import com.i61.base.util.ToastUtil
import com.i61.cms.data.LiveSubscribeEvent
import com.i61.cms.data.LiveSubscribeResultEvent
import org.greenrobot.eventbus.EventBus

class LiveCardPresenter(rootView: LiveCardContract.View) : WrapPresenter<LiveRoomContract.Model, LiveCardContract.View?>(rootView), LiveCardContract.Presenter, LifecycleObserver {

    private val liveCardModel = LiveRoomModel()

    /**
     * Holds one heat timer per room id; later fetches for a room reuse its entry instead of
     * starting a second timer.
     */
    private val mHeatTimerMap = HashMap<Long, HeatCountDownTimer>()

    /**
     * Records the timers that onPause paused while they were running. Being a set, it adds each
     * timer once even if onPause is called repeatedly.
     */
    private val mNeedResumeTicks = HashSet<HeatCountDownTimer>()

    /**
     * True between onPause and onResume. It blocks new subscribe requests, suppresses the success
     * toast and stops ticks from fetching.
     */
    private var lifeOnPause = false

    /**
     * Set while a subscribe or unsubscribe request is in flight, so a second request is ignored.
     * It is cleared only in that request's onComplete.
     */
    var isOnSubscribeFlow = false

    init {
        model = liveCardModel
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelAllCountDownFetchHeat()
    }

    /**
     * 停止所有刷新热度的 timer
     */
    private fun cancelAllCountDownFetchHeat(){
        mHeatTimerMap.entries.forEach {
            // Clearing presenter on each timer stops any later tick from calling back into this
            // presenter.
            it.value?.cancel()
            it.value?.presenter = null
        }
        mHeatTimerMap.clear()
        mNeedResumeTicks.clear()
    }

    /**
     * 暂停所有刷新热度的 timer
     */
    private fun pauseHeatCountDownTimers(){
        mHeatTimerMap.entries.forEach {
            // Only timers still running are recorded, so a room paused on its own through
            // pauseCountDownFetchHeat stays paused after onResume. Example: rooms 1 and 2 exist
            // and room 2 was paused alone; onPause records only room 1, and onResume restarts only
            // room 1.
            if (it.value?.pauseTick == false){
                mNeedResumeTicks.add(it.value!!)
            }
            it.value?.pauseTickTask()
        }
    }

    /**
     * 恢复所有被暂停的热度获取 timer
     */
    private fun resumeHeatCountDownTimers(){
        mNeedResumeTicks.forEach {
            it?.resumeTickTask()
        }
        // The record is cleared after resuming so the next onPause starts from empty.
        mNeedResumeTicks.clear()
    }

    override fun applyOrCancelSubscribe(liveSubscribeEvent: LiveSubscribeEvent) {
        // Requests made while paused, or during another subscribe request, are dropped without
        // posting any result event.
        if (lifeOnPause || isOnSubscribeFlow){
            return
        }
        isOnSubscribeFlow = true
        // isSubscribe gives the current state: true means the live is already subscribed, so this
        // call cancels. Null counts as not subscribed, so the call applies.
        val isCancel = liveSubscribeEvent.isSubscribe ?: false
        fun successCallback(){
            // The toast is skipped while paused, but the result event is still posted so listeners
            // learn of the success.
            if (!lifeOnPause){
                if (!isCancel){
                    ToastUtil.showCenter(R.string.subscribe_success)
                }else{
                    ToastUtil.showCenter(R.string.subscribe_cancel_success)
                }
            }
            EventBus.getDefault().post(LiveSubscribeResultEvent(true, liveSubscribeEvent))
        }

        fun failHandle(message: String?) {
            view?.showMessage(message)
            EventBus.getDefault().post(LiveSubscribeResultEvent(false, liveSubscribeEvent))
        }

        // Shared by both branches, so the in-flight flag is reset whichever request was sent.
        val completeCallback = {
            isOnSubscribeFlow = false
        }

        if (isCancel) {
            execute(liveCardModel?.liveCancelSubscribe(liveSubscribeEvent), object : NetworkCallback<Any?> {
                override fun onSuccess(data: Any?) {
                    successCallback()
                }

                override fun onNetworkFail(code: Int, message: String?) {
                    // A network failure only reaches the NetworkCallback default. No message or
                    // LiveSubscribeResultEvent is sent from here.
                    super.onNetworkFail(code, message)
                }

                override fun onBizFail(code: Int, message: String?, extra: Any?) {
                    failHandle(message)
                }

                override fun onComplete() {
                    completeCallback()
                }
            })
        } else {
            execute(liveCardModel?.liveApplySubscribe(liveSubscribeEvent), object : NetworkCallback<Any?> {
                override fun onSuccess(data: Any?) {
                    successCallback()
                }

                override fun onNetworkFail(code: Int, message: String?) {
                    super.onNetworkFail(code, message)
                }

                override fun onBizFail(code: Int, message: String?, extra: Any?) {
                    failHandle(message)
                }

                override fun onComplete() {
                    completeCallback()
                }
            })
        }
    }

    override fun getSubscribeStatus(roomId: Long?) {
        // Tourists never ask for subscribe status, so the view keeps the state it already shows.
        if (UserInfoManager.getInstance().isTourist) {
            return
        }
        execute(liveCardModel?.getLiveSubscribeStatus(roomId), object : NetworkCallback<Boolean?> {
            override fun onSuccess(data: Boolean?) {
                // Callers must pass a non-null roomId, which !! asserts when the response arrives.
                // A null status counts as not subscribed.
                view?.onGetLiveSubscribeStatus(roomId!!, data ?: false)
            }

            override fun onNetworkFail(code: Int, message: String?) {
                super.onNetworkFail(code, message)
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
            }

            override fun onComplete() {
            }
        })
    }

    override fun isAnchorExit(roomId: Long?) {
        // A null room id returns at once without a request.
        roomId ?: return
        execute(liveCardModel?.fetchLiveRoomInfo(roomId), object : NetworkCallback<LiveRoomResponse> {
            override fun onSuccess(data: LiveRoomResponse?) {
                if (data == null) {
                    return
                }
                // The view hears only when the live has finished. A running live or a null
                // response produces no call.
                if (data.isLiveFinish()) {
                    view?.onAnchorExit(roomId)
                }
            }

            override fun onNetworkFail(code: Int, message: String?) {
                super.onNetworkFail(code, message)
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) { }

            override fun onComplete() { }
        })
    }

    override fun fetchLiveRoomHeat(roomId: Long?) {
        execute(liveCardModel?.fetchLiveRoomHeat(LiveRoomRequest(roomId)), object : NetworkCallback<LiveRoomHeatResponse> {
            override fun onSuccess(data: LiveRoomHeatResponse?) {
                if (data == null) {
                    return
                }
                view?.onFetchLiveRoomHeatSuccess(data)
                // The server's expireSeconds sets the poll period of a newly created timer.
                startCountDownFetchHeatIf(data.liveRoomId, data.expireSeconds)
            }

            // Failed heat requests are ignored. An existing timer fetches again on its next tick,
            // but if the first fetch for a room fails, no timer is started.
            override fun onNetworkFail(code: Int, message: String?) {
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 暂停某直播间热度的轮询
     */
    fun pauseCountDownFetchHeat(roomId: Long?){
        val countTimer = mHeatTimerMap[roomId]
        countTimer?.pauseTickTask()
    }

    /**
     * 恢复某直播间热度的轮询
     */
    fun resumeHeatCountDownTimer(roomId: Long?){
        val countTimer = mHeatTimerMap[roomId]
        countTimer?.resumeTickTask()
    }

    /**
     * 开始直播间热度的轮询
     */
    fun startCountDownFetchHeatIf(roomId: Long?, expiredSeconds: Long?) {
        if (roomId == null
            || expiredSeconds == null) {
            return
        }
        val timerInMap = mHeatTimerMap[roomId]
        if (timerInMap != null) {
            // An existing timer is only unpaused. Its interval stays as first set, even if later
            // responses carry a different expireSeconds.
            if (timerInMap.pauseTick){
                timerInMap.resumeTickTask()
            }
            return
        }
        // The total time is Long.MAX_VALUE and the interval is the server period in milliseconds.
        // For example, expireSeconds 30 gives an interval of 30000 ms, and each tick fetches the
        // heat again.
        val countDownTimer = HeatCountDownTimer(this, roomId, expiredSeconds * 1000)
        mHeatTimerMap[roomId] = countDownTimer
        countDownTimer.start()
    }

    /**
     * 停止某直播间热度的獲取
     */
    fun cancelCountDownFetchHeat(roomId: Long?) {
        // Removing the entry first means a later heat response for this room starts a fresh timer.
        val countTimer = mHeatTimerMap.remove(roomId)
        countTimer?.cancel()
        countTimer?.presenter = null
    }



    fun onPause() {
        // The flag is set before pausing timers, so ticks and subscribe requests are held back at
        // once.
        lifeOnPause = true
        pauseHeatCountDownTimers()
    }

    fun onResume() {
        lifeOnPause = false
        resumeHeatCountDownTimers()
    }

    /**
     * 直播间热度获取 timer
     */
    class HeatCountDownTimer(
        var presenter: LiveCardPresenter?,
        var roomId: Long,
        countDownInterval: Long
    ) : CountDownTimer(Long.MAX_VALUE, countDownInterval) {

        var pauseTick = false

        override fun onTick(millisUntilFinished: Long) {
            // A tick does nothing while this timer is paused, while the presenter is paused, or
            // after a cancel has cleared presenter.
            if (pauseTick || presenter?.lifeOnPause == true){
                return
            }
            presenter?.fetchLiveRoomHeat(roomId)
        }

        override fun onFinish() {}

        /**
         * Pausing only flags ticks to be skipped. The CountDownTimer keeps running, so resuming
         * needs no restart.
         */
        fun pauseTickTask(){
            pauseTick = true
        }

        fun resumeTickTask(){
            pauseTick = false
        }
    }
}
