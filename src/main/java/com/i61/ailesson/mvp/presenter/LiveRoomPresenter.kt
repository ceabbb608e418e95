/*
 * Runs a live room screen's network calls: room info, entering and leaving the room, beats, and
 * periodic room heat. Results reach the UI only through a LiveRoomViewModel passed in with
 * setViewModel. fetchLiveRoomInfo does nothing until that is set, and the request getters read the
 * room id from it. The first heat response that carries expireSeconds starts an interval that
 * fetches the heat again at that period. onDestroy disposes that interval and drops the view
 * model. Network failures on entering or leaving are retried at once, up to maxRequestNum times
 * each.
 */
package com.i61.ailesson.mvp.presenter

import android.util.Log
import com.braririo.log.LogUtil
import com.i61.ailesson.mvp.base.WrapPresenter
import com.i61.ailesson.mvp.contract.LiveRoomContract
import com.i61.ailesson.mvp.model.LiveRoomModel
import com.i61.ailesson.mvp.viewmodel.LiveRoomViewModel
import com.i61.aiutil.entity.net.request.LiveRoomBeatRequest
import com.i61.aiutil.entity.net.request.LiveRoomRequest
import com.i61.aiutil.entity.net.response.LiveRoomHeatResponse
import com.i61.aiutil.entity.net.response.LiveRoomResponse
import com.i61.base.listener.NetworkCallback
import com.i61.base.manager.UserInfoManager
import com.i61.base.network.NetworkConstants
import com.i61.base.util.RxLifecycleUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class LiveRoomPresenter(rootView: LiveRoomContract.View) :
    WrapPresenter<LiveRoomContract.Model, LiveRoomContract.View>(rootView), LiveRoomContract.Presenter {
    init {
        model = LiveRoomModel()
    }

    val TAG = "LiveRoomPresenter"
    /**
     * Callbacks read this field when they run, so responses arriving after onDestroy has cleared
     * it send no action.
     */
    private var viewModel: LiveRoomViewModel? = null
    /**
     * Retry cap shared by inLiveRoom and outLiveRoom. The counters are never reset here, so each
     * gets at most three retries over the presenter's whole life, which means one call plus three
     * retries gives four attempts.
     */
    private val maxRequestNum = 3
    private var roomInRequestNum: Int = 0
    private var roomOutRequestNum: Int = 0
    /**
     * Set once polling subscribes, and checked so that later heat responses do not start a second
     * interval.
     */
    var heatDispose: Disposable? = null

    override fun onDestroy() {
        super.onDestroy()
        heatDispose?.dispose()
        viewModel=null
    }

    override fun fetchLiveRoomInfo() {
        LogUtil.debug(TAG, "fetchLiveRoomInfo " + Log.getStackTraceString(Throwable()))
        // Without a view model no request is made at all.
        val vm = viewModel ?: return
        execute(model.fetchLiveRoomInfo(vm.liveRoomId), object : NetworkCallback<LiveRoomResponse> {
            override fun onSuccess(data: LiveRoomResponse?) {
                // Read again here because onDestroy may have cleared the field while the request
                // was in flight.
                val vm = viewModel
                if (data == null || vm == null) {
                    // Null data with a live view model reports ERROR_DATA_NULL. With no view
                    // model, the safe call sends nothing.
                    viewModel?.sendAction(LiveRoomViewModel.Action.OnDefaultError(NetworkConstants.ERROR_DATA_NULL))
                    return
                }
                vm.sendAction(LiveRoomViewModel.Action.GetLiveRoomInfoSuccess(data))
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
                viewModel?.sendAction(LiveRoomViewModel.Action.OnDefaultError(code))
            }

            override fun onNetworkFail(code: Int, message: String?) {
                viewModel?.sendAction(LiveRoomViewModel.Action.OnDefaultError(code))
            }

            override fun onComplete() {
            }

        })
    }

    override fun fetchLiveRoomHeat() {
        LogUtil.debug(TAG, "fetchLiveRoomHeat")
        // The request is built at call time, so a cleared view model yields a request with a null
        // room id.
        execute(model.fetchLiveRoomHeat(this.liveRoomRequest), object : NetworkCallback<LiveRoomHeatResponse> {
            override fun onSuccess(data: LiveRoomHeatResponse?) {
                data?.let {
                    // Every response with expireSeconds calls the polling method, but only the
                    // first one starts an interval, so later period values are ignored.
                    it.expireSeconds?.let {
                        liveRoomHeatPolling(it)
                    }
                    // A missing heat value is reported as 0.
                    viewModel?.sendAction(LiveRoomViewModel.Action.GetLiveRoomHeatSuccess(it.heat ?: 0L))
                }
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
            }

            override fun onNetworkFail(code: Int, message: String?) {
            }

            override fun onComplete() {
            }
        })
    }

    override fun beatLiveRoom() {
        LogUtil.debug(TAG, "beatLiveRoom")
        execute(model.beatLiveRoom(liveRoomBeatRequest), object : NetworkCallback<Any> {
            override fun onSuccess(data: Any?) {
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
            }

            override fun onNetworkFail(code: Int, message: String?) {
            }

            override fun onComplete() {
            }
        })
    }

    override fun inLiveRoom() {
        LogUtil.debug(TAG, "inLiveRoom")
        execute(model.inLiveRoom(liveRoomBeatRequest), object : NetworkCallback<Any> {
            override fun onSuccess(data: Any?) {
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
            }

            override fun onNetworkFail(code: Int, message: String?) {
                if (roomInRequestNum < maxRequestNum) {
                    // The counter is raised before retrying, and the retry is immediate with no
                    // delay.
                    roomInRequestNum++
                    inLiveRoom()
                }
            }

            override fun onComplete() {
            }
        })
    }

    override fun outLiveRoom() {
        LogUtil.debug(TAG, "outLiveRoom")
        executeWithOutBindView(model.outLiveRoom(liveRoomBeatRequest), object : NetworkCallback<Any> {
            override fun onSuccess(data: Any?) {
            }

            override fun onBizFail(code: Int, message: String?, extra: Any?) {
            }

            override fun onNetworkFail(code: Int, message: String?) {
                // Same immediate retry as inLiveRoom, but with its own counter.
                if (roomOutRequestNum < maxRequestNum) {
                    roomOutRequestNum++
                    outLiveRoom()
                }
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Built fresh on every read, so it carries the current room id and the signed-in user's id.
     */
    private val liveRoomBeatRequest: LiveRoomBeatRequest
        get() = LiveRoomBeatRequest(viewModel?.liveRoomId, UserInfoManager.getInstance().userInfo.userId)

    private val liveRoomRequest: LiveRoomRequest
        get() = LiveRoomRequest(viewModel?.liveRoomId)

    private fun liveRoomHeatPolling(expiredSeconds: Long) {
        if (heatDispose != null) {
            return
        }
        // Delay and period are both expiredSeconds. For example, 30 fetches the heat at 30 s, 60
        // s, 90 s and so on until it is disposed or the view is destroyed.
        Observable.interval(expiredSeconds, expiredSeconds, TimeUnit.SECONDS)
            .take(Long.MAX_VALUE)
            .compose(RxLifecycleUtils.bindToLifecycleDestroy(view))
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // Stored before the first tick, so the guard above sees it at once.
                    heatDispose = d
                }

                override fun onNext(t: Long) {
                    fetchLiveRoomHeat()
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Must be called before fetchLiveRoomInfo. Until then the room requests carry a null room id.
     */
    internal fun setViewModel(liveRoomViewModel: LiveRoomViewModel) {
        viewModel = liveRoomViewModel
    }
}
