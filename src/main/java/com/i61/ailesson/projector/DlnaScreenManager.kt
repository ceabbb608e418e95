/*
 * Wraps a DLNA casting SDK in one app-wide object that sets up the SDK, browses for devices, sends
 * a media URL to a device and tracks whether that URL is being projected. init must run first,
 * since it creates the listener objects later passed to the SDK; startBrowse calls init instead of
 * browsing when the SDK is not initialized, so browsing needs a second call. connectAndPlay raises
 * the request flag and hands over the play listener, whose success path runs playStateCheck, which
 * turns SDK status codes into flag changes and EventBus posts. mCurUrl, the two flags and
 * mUrlStatusMap are shared state changed by these callbacks and by stopPlay and resetCurrentInfo.
 */
package com.i61.ailesson.projector

import com.braririo.log.LogUtil
import com.braririo.util.TimeUtil
import com.i61.ailesson.projector.entity.ProjectionDevice
import com.i61.ailesson.projector.event.ProjectionPlayInfoEvent
import com.i61.ailesson.projector.event.ProjectionPlayerEvent
import com.i61.ailesson.projector.event.SyncProjectionStartPlayingEvent
import com.i61.base.application.BaseAppApplication
import com.i61.base.util.StringUtils
import com.i61.dlnaforscreen.screen.bean.DeviceInfo
import com.i61.dlnaforscreen.screen.core.DLNAManager
import com.i61.dlnaforscreen.screen.core.DLNAScreen
import com.i61.dlnaforscreen.screen.listener.DLNABrowseListener
import com.i61.dlnaforscreen.screen.listener.DLNAControlListener
import com.i61.dlnaforscreen.screen.listener.DLNAInitListener
import com.i61.dlnaforscreen.screen.listener.DLNAPlayListener
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * 投屏相关逻辑
 */
object DlnaScreenManager {
    private const val TAG = "DlanScreenManager"

    /**
     * 当前连接的设备信息
     */
    var currentDeviceInfo: DeviceInfo? = null

    /**
     * 用于存储DLNA相关回调实现
     */
    private var i61DLNAInitCallback: I61DLNAInitCallback? = null
    /**
     * Assigned only in init; until then these are null and are passed to the SDK as they are.
     */
    private var i61DLNAPlayCallback: I61DLNAPlayCallback? = null
    private var i61DLNAPlayControlCallback: I61DLNAPlayControlCallback? = null

    /**
     * 数据搜索回调
     */
    private var i61DLNABrowseCallback: I61DLNABrowseCallback? = null
    /**
     * Called with the mapped device list each time the SDK reports a change in the device set.
     */
    var onDeviceListCallback: ((deviceList: List<ProjectionDevice>) -> Unit)? = null
    /**
     * Replaced as a whole on every onDeviceChange, so it holds only the latest set the SDK
     * reported.
     */
    var browseDeviceInfoList: MutableList<DeviceInfo> = mutableListOf()

    /**
     * 当前连接的小悟空url
     */
    var mCurUrl: String? = null

    /**
     * 投屏状态的记录
     */
    var mIsProjecting = false
    /**
     * True from the moment connectAndPlay sends a request until playStateCheck gets status 0, 1 or
     * 2 back.
     */
    var mIsRequestingProjection = false

    /**
     * 基于url维护的小悟空状态
     */
    private val mUrlStatusMap = ConcurrentHashMap<String, Boolean>()

    /**
     * Only logs the result; browsing is not started from here.
     */
    class I61DLNAInitCallback(var tag: String) : DLNAInitListener {
        override fun onSuccess() {
            LogUtil.log(tag, "DLAN sdk init succeed")
        }

        override fun onFailure(errorMsg: String?) {
            LogUtil.log(tag, "DLAN sdk initAndBrowse failed")
        }
    }

    /**
     * Only success leads on to playStateCheck; failure is logged and the flags are left as they
     * are.
     */
    class I61DLNAPlayCallback(var tag: String) : DLNAPlayListener {
        override fun onSuccess(actionName: String?) {
            LogUtil.log(tag, "DLAN Play onSuccess,actionName：${actionName}")
            playStateCheck()
        }

        override fun onFailure(actionName: String?, errorCode: Int, errorMsg: String?) {
            LogUtil.log(
                tag,
                "DLAN Play failed，actionName：${actionName},errorMsg：${errorMsg},errorCode：${errorCode}"
            )
        }
    }

    /**
     * Shared by stop, pause, resume and seek; it only logs.
     */
    class I61DLNAPlayControlCallback(var tag: String) : DLNAControlListener {
        override fun onSuccess(actionName: String?) {
            LogUtil.log(tag, "DLNAControlListener onSuccess,actionName：${actionName}")
        }

        override fun onFailure(actionName: String?, errorCode: Int, errorMsg: String?) {
            LogUtil.log(
                tag,
                "DLNAControlListener failed，actionName：${actionName},errorMsg：${errorMsg},errorCode：${errorCode}"
            )
        }
    }

    /**
     * 数据搜索回调
     */
    class I61DLNABrowseCallback(var tag: String) : DLNABrowseListener {
        /**
         * The list is cleared and refilled before mapping, so the callback sees exactly the new
         * set.
         */
        override fun onDeviceChange(deviceInfoList: List<DeviceInfo>) {
            LogUtil.log(tag, "DLAN sdk browse onDeviceChange")
            browseDeviceInfoList.clear()
            browseDeviceInfoList.addAll(deviceInfoList)
            onDeviceListCallback?.invoke(getProjectDeviceList(browseDeviceInfoList))
        }
    }

    /**
     * 连接设备并且播放
     */
    fun connectAndPlay(
            deviceInfo: DeviceInfo, url: String, mediaType: Int, title: String,
            forceProject: Boolean
    ) {
        LogUtil.log("DlanScreenManager 开始播放视频： $url ,is-force-project: $forceProject")
        // Needs currentDeviceInfo to be set by a caller, yet the device sent to the SDK is the
        // deviceInfo argument.
        currentDeviceInfo ?: return
        // Example: mCurUrl is "a" and url is "a" with forceProject false, so nothing is sent;
        // forceProject true sends it again.
        if (!forceProject && StringUtils.equals(url, mCurUrl)) {
            //当前小悟空正在播放该链接的视频
            return
        }
        // Set before the map check so that a later status 0 in playStateCheck records this URL.
        mCurUrl = url
        // A URL whose map entry is still true is treated as already playing and no request is
        // made.
        if (!forceProject && isUrlProjecting(url)) {
            //把该视频 原地播放
            return
        }
        // isUsingProjection now reports true through the request flag until playStateCheck
        // answers.
        mIsProjecting = false
        mIsRequestingProjection = true
        DLNAScreen.getInstance()
            .connectAndPlay(deviceInfo, url, mediaType, title, i61DLNAPlayCallback)
    }

    /**
     * 销毁
     */
    fun destroy() {
        // The stop command goes out before the SDK is torn down.
        stopPlay()
        DLNAManager.getInstance().destroy()
    }


    /**
     * 初始化dlna投屏
     */
    fun init() {
        i61DLNAInitCallback = I61DLNAInitCallback("DlanScreenManager->Init")
        i61DLNAPlayCallback = I61DLNAPlayCallback("DlanScreenManager->Play")
        i61DLNAPlayControlCallback = I61DLNAPlayControlCallback("DlanScreenManager->PlayControl")
        i61DLNABrowseCallback = I61DLNABrowseCallback("DlanScreenManager->Browse")
        // The SDK is initialized with the application context; only the init listener is given
        // here.
        DLNAManager.getInstance()
            .init(BaseAppApplication.getmApplication(), true, i61DLNAInitCallback)
    }

    /**
     * 重设当前信息
     */
    fun resetCurrentInfo() {
        currentDeviceInfo = null
        mCurUrl = null
        mIsProjecting = false
        mIsRequestingProjection = false
        // After this no URL counts as projecting in isUrlProjecting.
        mUrlStatusMap.clear()
        LogUtil.log("DlanScreenManager：重设当前信息")
    }

    /**
     * 开始dlna搜索
     */
    fun startBrowse() {
        // Browsing starts only when the SDK is already initialized; otherwise only init runs.
        if (DLNAManager.getInstance().isInit) {
            browseCallbackToAssembly()
        } else {
            init()
        }
    }

    /**
     * 停止播放
     */
    fun stopPlay() {
        // Clears the device, URL, both flags and the URL map before the stop command is sent.
        resetCurrentInfo()
        DLNAScreen.getInstance().stop(i61DLNAPlayControlCallback)
        mIsRequestingProjection = false
        mIsProjecting = false
        cancelAllProjectingStatus(false)
        val playerEvent = ProjectionPlayerEvent()
        // Listeners get this status 7 event on every stopPlay call, whatever the SDK replies.
        playerEvent.status = 7
        EventBus.getDefault().post(playerEvent)
    }

    /**
     * 设置搜索回调
     */
    private fun browseCallbackToAssembly() {
        // Relies on init having assigned the browse listener; the !! throws NullPointerException
        // if it is still null.
        DLNAScreen.getInstance().startBrowse(i61DLNABrowseCallback!!)
    }

    /**
     * 关闭dlna 投屏
     */
    fun dlnaScreenClear() {
        DLNAScreen.getInstance().clear()
    }

    /**
     * 判断dlna投屏是否被占用
     */
    fun isUsingProjection(): Boolean {
        // True while a request is pending or a projection is running.
        return mIsRequestingProjection || mIsProjecting
    }

    /**
     * 暂停播放
     */
    fun pausePaly() {
        DLNAScreen.getInstance().pause(i61DLNAPlayControlCallback)
    }

    /**
     * 检查投屏播放状态
     */
    fun playStateCheck() {
        DLNAScreen.getInstance().checkScreenOver { status, message, data ->
            when (status) {
                // Only the first status 0 after a request marks the URL and posts the start event;
                // later status 0 reports change only the request flag.
                0 -> {
                    //占用
                    mIsRequestingProjection = false
                    if (!mIsProjecting) {
                        mIsProjecting = true
                        // Requires mCurUrl to be non-null here, since the !! throws otherwise.
                        mUrlStatusMap[mCurUrl!!] = true
                        // Example: map {a:true, b:false} with mCurUrl b becomes {a:false, b:true}.
                        cancelAllProjectingStatus(true)
                        EventBus.getDefault().post(SyncProjectionStartPlayingEvent())
                    }
                }
                1 -> {//结束
                    mIsProjecting = false
                    mIsRequestingProjection = false
                    val playerEvent = ProjectionPlayerEvent()
                    playerEvent.status = 6
                    // The URL is copied into the event before mCurUrl is cleared, so listeners
                    // still learn which URL ended.
                    playerEvent.url = mCurUrl
                    mCurUrl = null
                    EventBus.getDefault().post(playerEvent)
                }
                2 -> {//播放异常
                    // Unlike status 1, mCurUrl is kept here, and the event carries code 2.
                    mIsProjecting = false
                    mIsRequestingProjection = false
                    val playerEvent = ProjectionPlayInfoEvent()
                    playerEvent.status = 5
                    playerEvent.code = 2
                    EventBus.getDefault().post(playerEvent)
                }
            }
        }
    }

    /**
     * 恢复播放
     */
    fun resumePlay() {
        DLNAScreen.getInstance().play(i61DLNAPlayControlCallback)
    }

    /**
     * 播放进度
     */
    fun seekTo(progress: Long) {
        // The progress value is turned by TimeUtil.progressToTimeFormat into the time text passed
        // to the SDK's seek.
        val timeFormat = TimeUtil.progressToTimeFormat(progress)
        DLNAScreen.getInstance().seek(timeFormat, i61DLNAPlayControlCallback)
    }

    /**
     * 停止dlna投屏搜索
     */
    fun stopBrowse() {
        DLNAScreen.getInstance().stopBrowse()
    }

    /**
     * Keeps input order; the name goes to lelinkServiceName and the UDN identifier string goes to
     * tvUID, and an empty input gives an empty list.
     */
    private fun getProjectDeviceList(data: List<DeviceInfo>): List<ProjectionDevice> {
        val deviceList: MutableList<ProjectionDevice> = ArrayList()
        for (deviceInfo in data) {
            val normalDevice = ProjectionDevice()
            normalDevice.lelinkServiceName = deviceInfo.name
            normalDevice.tvUID = deviceInfo.device.identity.udn.identifierString
            deviceList.add(normalDevice)
        }
        return deviceList
    }

    /**
     * Setting values while iterating the keys of a ConcurrentHashMap does not throw
     * ConcurrentModificationException.
     */
    private fun cancelAllProjectingStatus(protectCurUrl: Boolean) {
        for (url in mUrlStatusMap.keys) {
            if (protectCurUrl) {
                // With protectCurUrl true, the entry for mCurUrl keeps its value and all others
                // become false.
                if (url == mCurUrl) {
                    continue
                }
            }
            mUrlStatusMap[url] = false
        }
    }

    private fun isUrlProjecting(url: String): Boolean {
        val status = mUrlStatusMap[url]
        // A URL missing from the map counts as not projecting.
        return status != null && status!!
    }

}
