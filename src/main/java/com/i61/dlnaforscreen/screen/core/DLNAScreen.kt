/*
 * Drives DLNA casting through the Cling UPnP library. It binds an Android UPnP service, finds
 * media renderers that offer AVTransport, and sends transport actions to one chosen device.
 * Registry add and remove events are merged with the last reported list, each candidate is probed
 * with GetTransportInfo, and only responsive devices reach the browse listener. Cling results are
 * reposted to a main-looper handler, so listeners run on the main thread. connectAndPlay sets the
 * target device and the flag that play, pause, seek and position queries need; checkScreenOver
 * then polls position on a timer.
 */
package com.i61.dlnaforscreen.screen.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Base64
import com.i61.dlnaforscreen.screen.bean.DeviceInfo
import com.i61.dlnaforscreen.screen.bean.MediaInfo
import com.i61.dlnaforscreen.screen.extension.pushToRender
import com.i61.dlnaforscreen.screen.listener.DLNABrowseListener
import com.i61.dlnaforscreen.screen.listener.DLNAControlListener
import com.i61.dlnaforscreen.screen.listener.DLNAPlayListener
import com.i61.dlnaforscreen.screen.service.DLNABrowserService
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import org.fourthline.cling.android.AndroidUpnpService
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.LocalDevice
import org.fourthline.cling.model.meta.RemoteDevice
import org.fourthline.cling.model.meta.RemoteDeviceIdentity
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.model.types.DeviceType
import org.fourthline.cling.model.types.ServiceType
import org.fourthline.cling.model.types.UDADeviceType
import org.fourthline.cling.model.types.UDAServiceType
import org.fourthline.cling.registry.Registry
import org.fourthline.cling.registry.RegistryListener
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo
import org.fourthline.cling.support.avtransport.callback.Pause
import org.fourthline.cling.support.avtransport.callback.Play
import org.fourthline.cling.support.avtransport.callback.Seek
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI
import org.fourthline.cling.support.avtransport.callback.Stop
import org.fourthline.cling.support.model.PositionInfo
import org.fourthline.cling.support.model.TransportInfo

/**
 * Process-wide singleton; the private constructor forces access through instance or getInstance().
 */
class DLNAScreen private constructor() {

    /**
     * Bound Cling service. It is null until onServiceConnected runs and again after clear. Actions
     * that go through upnpService?.controlPoint are not sent while it is null.
     */
    private var upnpService: AndroidUpnpService? = null
    /**
     * Built once by createRegistryListener and kept, so stopBrowse can remove the same object it
     * added.
     */
    private var registryListener: RegistryListener? = null
    /**
     * Used both to filter discovered devices and to look up the service each transport action is
     * sent to.
     */
    private val avTransportServiceType: ServiceType = UDAServiceType("AVTransport")
    /**
     * Main-looper handler that every Cling result and every device-list rebuild is posted to.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Target of every transport action. It is assigned only in connectAndPlay, and the other
     * actions default to it.
     */
    private var device: Device<*, *, *>? = null
    /**
     * Last list given to the browse listener. It is merged into each rebuild so devices missing
     * from the registry but still answering stay listed.
     */
    private var cacheDeviceList = ArrayList<DeviceInfo>()
    private var browseListener: DLNABrowseListener? = null
    /**
     * Set to true only when SetAVTransportURI succeeds and to false when it fails. Until it is
     * true, play, pause, seek and getPositionInfo fail with code 4.
     */
    private var setAVTransportState = false

    /**
     * Polling timer shared with CheckScreenOverTask, which cancels and clears it on completion or
     * on the third consecutive failure.
     */
    internal var checkScreenOverTimer: Timer? = null
    /**
     * Consecutive GetPositionInfo failures. It is reset on any success and whenever polling
     * restarts.
     */
    internal var getPositionFailureTryCount = 0
    /**
     * Stays true until the first qualifying position tick, so STATE_PLAY_START is sent once per
     * checkScreenOver run.
     */
    internal var playStartFlag = true
    /**
     * Elapsed percentage from the latest position reply, passed along with every state report.
     */
    internal var playPercent = 0

    companion object {
        /**
         * State codes passed as the first argument of the screenOverListener callback.
         */
        const val STATE_PLAY_START = 0
        const val STATE_PLAY_COMPLETE = 1
        const val STATE_PLAY_FAILURE = 2
        const val STATE_PLAY_PROGRESS = 3

        /**
         * Polling period in milliseconds for the position timer.
         */
        private const val CHECK_SCREEN_OVER_DELAY_TIME = 2000L
        /**
         * Devices must contain this renderer type to be listed.
         */
        private val DMR_DEVICE_TYPE: DeviceType = UDADeviceType("MediaRenderer")
        private val TAG = DLNAScreen::class.java.simpleName

        /**
         * Lazy, synchronized creation, so concurrent first calls share one object. The JVM name
         * gives Java callers an instance() getter.
         */
        @get:JvmName("instance")
        val instance: DLNAScreen by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { DLNAScreen() }
        fun getInstance(): DLNAScreen = instance
    }

    /**
     * Browsing starts only after DLNAManager reports it is initialised.
     */
    private fun checkInit(): Boolean {
        return DLNAManager.instance.isInit
    }

    /**
     * The return value is inverted: true means the caller must abort, after the listener has got
     * code 4 (no successful SetAVTransportURI yet) or code 1 (no AVTransport service). False means
     * the action may be sent.
     */
    private fun checkStateAndServiceValid(listener: DLNAControlListener?, avService: Service<*, *>?, actionName: String): Boolean {
        if (!setAVTransportState) {
            listener?.onFailure(actionName, 4, "需先调用SetAVTransport")
            return true
        }

        if (avService == null) {
            listener?.onFailure(actionName, 1, "接收端不支持AV_TRANSPORT_SERVICE")
            return true
        }

        return false
    }

    /**
     * Forwards to the optional log callback; nothing is logged while that callback is unset.
     */
    internal fun log(tag: String, msg: String) {
        DLNAManager.instance.logCallBackListener?.invoke(tag, msg)
    }

    /**
     * Keeps only devices whose findDevices result for the renderer type is non-null and that have
     * an AVTransport service. Each one is named by its friendly name, then its display string,
     * then a fallback text. A null collection yields an empty list.
     */
    private fun convertDeviceToList(deviceList: Collection<Device<*, *, *>>?): ArrayList<DeviceInfo> {
        val localList = ArrayList<DeviceInfo>()

        if (deviceList != null) {
            deviceList
                .filter { device -> device?.findDevices(DMR_DEVICE_TYPE) != null && device.findService(avTransportServiceType) != null }
                .forEach {
                    val name = if (it.details?.friendlyName != null) {
                        it.details.friendlyName
                    }
                    else {
                        it.displayString ?: "未知设备"
                    }

                    localList.add(DeviceInfo(it, name))
                }
        }

        return localList
    }

    /**
     * Builds the listener only once. Only add and remove events rebuild the device list; discovery
     * start, discovery failure and shutdown are just logged.
     */
    private fun createRegistryListener() {
        if (registryListener == null) {
            registryListener = object : RegistryListener {
                override fun remoteDeviceDiscoveryStarted(registry: Registry?, device: RemoteDevice?) {
                    log(TAG, "RegistryListener remoteDeviceDiscoveryStarted")
                }

                override fun remoteDeviceDiscoveryFailed(registry: Registry?, device: RemoteDevice?, ex: Exception?) {
                    log(TAG, "RegistryListener remoteDeviceDiscoveryFailed")
                }

                override fun remoteDeviceAdded(registry: Registry?, device: RemoteDevice?) {
                    deviceChangeCallBack(registry, "remoteDeviceAdded")
                }

                // Updates do not rebuild the list; only add and remove events do.
                override fun remoteDeviceUpdated(registry: Registry?, device: RemoteDevice?) {
                }

                override fun remoteDeviceRemoved(registry: Registry?, device: RemoteDevice?) {
                   deviceChangeCallBack(registry, "remoteDeviceRemoved")
                }

                override fun localDeviceAdded(registry: Registry?, device: LocalDevice?) {
                   deviceChangeCallBack(registry, "localDeviceAdded")
                }

                override fun localDeviceRemoved(registry: Registry?, device: LocalDevice?) {
                   deviceChangeCallBack(registry, "localDeviceRemoved")
                }

                override fun beforeShutdown(registry: Registry?) {
                    log(TAG, "RegistryListener beforeShutdown")
                }

                override fun afterShutdown() {
                    log(TAG, "RegistryListener afterShutdown")
                }
            }
        }
    }

    /**
     * Rebuilds the list on the main thread. It takes the renderers now in the registry plus cached
     * devices that isSameDevice cannot match among them. Each candidate is probed with
     * getPlayState, and the result is published once every probe has answered, with the failed
     * ones removed.
     */
    private fun deviceChangeCallBack(registry: Registry?, reason: String) {
        // The lock covers only posting the Runnable. The merge, probes and cache update all run
        // later on the main thread.
        synchronized(DLNAScreen::class.java) {
            handler?.post(object : Runnable {
                override fun run() {
                    val allDeviceList = convertDeviceToList(registry?.devices)

                    // If the registry yields no renderers, the whole cache becomes the candidate
                    // list. Otherwise only unmatched cache entries are appended.
                    if (cacheDeviceList.isNotEmpty()) {
                        if (allDeviceList.isEmpty()) {
                            log(TAG, "deviceChangeCallBack has cache device, but list is empty")
                            allDeviceList.addAll(cacheDeviceList)
                        }
                        else {
                            val restOfCacheDeviceList = ArrayList<DeviceInfo>()

                            // Example: cache [A,B] and registry [A,C]. A matches, B matches
                            // nothing, so the candidates become [A,C,B].
                            for (cacheDeviceInfo in cacheDeviceList) {
                                var isSameDevice = false

                                for (deviceInfo in allDeviceList) {
                                    if (isSameDevice(cacheDeviceInfo, deviceInfo)) {
                                        isSameDevice = true
                                    }
                                }

                                if (!isSameDevice)
                                    restOfCacheDeviceList.add(cacheDeviceInfo)
                            }

                            if (restOfCacheDeviceList.size > 0)
                                allDeviceList.addAll(restOfCacheDeviceList)
                        }
                    }

                    if (allDeviceList.size > 0) {
                        // Positions of failed probes, taken from allDeviceList as it stands after
                        // the merge.
                        val invalidDeviceIndexList = HashSet<Int>()
                        val allDeviceSize = allDeviceList.size
                        // Every probe answer arrives on the main thread, either posted or called
                        // directly, so this counter never races. When it reaches allDeviceSize,
                        // the list is published.
                        var callBackCount = 0

                        for ((index, deviceInfo) in allDeviceList.withIndex()) {
                            log(TAG, "all device list: ${deviceInfo.name}")

                            // Probe with no state callback. CacheDevicePlayStateCallBack tags the
                            // answer with this device's index.
                            getPlayState(deviceInfo.device, CacheDevicePlayStateCallBack(index, { state, _index ->
                                log(TAG, "handle getPlayState call back, state:$state, _index:$_index")

                                if (!state) {
                                    invalidDeviceIndexList.add(_index)
                                }

                                callBackCount++

                                if (callBackCount == allDeviceSize) {
                                    log(TAG, "getPlayState last call back")
                                    // Example: candidates [A,C,B] with B's probe failing give
                                    // index set {2}, so the list becomes [A,C].
                                    removeInvalidDevice(allDeviceList, invalidDeviceIndexList)

                                    // The cache is replaced in place, and the listener receives
                                    // cacheDeviceList itself rather than a copy.
                                    cacheDeviceList.clear()

                                    if (allDeviceList.size > 0) {
                                        for (device in allDeviceList) {
                                            log(TAG, "RegistryListener $reason deviceName: ${device.name}, url: ${device.device?.details?.baseURL?.toString()}, identity: ${(device.device?.identity as? RemoteDeviceIdentity)?.descriptorURL}")
                                        }
                                        cacheDeviceList.addAll(allDeviceList)
                                    }

                                    browseListener?.onDeviceChange(cacheDeviceList)
                                }
                            }), null)
                        }
                    }
                    else {
                        // No candidates at all, so the cache is emptied and an empty list is
                        // reported.
                        cacheDeviceList.clear()
                        browseListener?.onDeviceChange(cacheDeviceList)
                    }
                }
            })
        }
    }

    /**
     * Sends SetAVTransportURI with the media URI and the metadata built by pushToRender. On
     * success it posts play and forwards play's result to playListener. device must be non-null;
     * connectAndPlay checks this before calling.
     */
    private fun doAVTransportAction(mediaInfo: MediaInfo, playListener: DLNAPlayListener?) {
        val device = this.device!!
        val avTransportService = device.findService(avTransportServiceType)

        if (avTransportService == null) {
            log(TAG, "Av Transport ServiceType is null")
            playListener?.onFailure("SetAVTransportURI", 1, "接收端不支持AV_TRANSPORT_SERVICE")
        }
        else {
            val metaData = mediaInfo.pushToRender()
            upnpService?.controlPoint?.execute(object : SetAVTransportURI(avTransportService, mediaInfo.uri, metaData) {
                override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
                    super.success(invocation)
                    log(TAG, "SetAVTransportURI success")
                    // Set before play is posted, so play's checkStateAndServiceValid passes.
                    setAVTransportState = true

                    handler?.post(object : Runnable {
                        override fun run() {
                            play(object : DLNAControlListener {
                                override fun onSuccess(actionName: String?) {
                                    playListener?.onSuccess(actionName)
                                }

                                override fun onFailure(actionName: String?, errorCode: Int, errorMsg: String?) {
                                    playListener?.onFailure(actionName, errorCode, errorMsg)
                                }
                            })
                        }
                    })
                }

                override fun failure(invocation: ActionInvocation<out Service<*, *>>?, operation: UpnpResponse?, defaultMsg: String?) {
                    log(TAG, "SetAVTransportURI failure: $defaultMsg")
                    setAVTransportState = false

                    handler?.post(object : Runnable {
                        override fun run() {
                            // Failures of SetAVTransportURI reach playListener with code 3 and the
                            // action name taken from the invocation.
                            playListener?.onFailure(invocation?.action?.name, 3, defaultMsg)
                        }
                    })
                }
            })
        }
    }

    /**
     * Removes entries by their original positions. Walking an iterator with a separate counter
     * keeps later indexes from shifting. Example: [A,B,C] with {0,2} becomes [B]. The index set is
     * cleared afterwards.
     */
    private fun removeInvalidDevice(allDeviceList: ArrayList<DeviceInfo>, invalidDeviceIndexList: HashSet<Int>) {
        if (invalidDeviceIndexList.size > 0) {
            val iterator = allDeviceList.iterator()
            var index = 0

            while (iterator.hasNext()) {
                iterator.next()
                if (invalidDeviceIndexList.contains(index)) {
                    iterator.remove()
                }
                index++
            }

            invalidDeviceIndexList.clear()
        }
    }

    /**
     * Empties the registry, attaches the listener and starts a network search; later discoveries
     * flow through deviceChangeCallBack. It does nothing while upnpService is null.
     */
    private fun startBrowseReal() {
        upnpService?.let {
            // Clearing local and remote devices drops old registry entries; cacheDeviceList still
            // keeps previously reported devices for the next merge.
            it.registry?.removeAllLocalDevices()
            it.registry?.removeAllRemoteDevices()
            createRegistryListener()
            it.registry?.addListener(registryListener)
            log(TAG, "Start browse real")
            it.controlPoint.search()
        }
    }

    /**
     * Resets the poll state and replaces any running timer, so only one poll loop exists. The
     * first tick runs at once, then every 2000 ms.
     */
    fun checkScreenOver(screenOverListener: ((state: Int, playPercent: Int, errorMsg: String?) -> Unit)?) {

        playPercent = 0
        playStartFlag = true
        getPositionFailureTryCount = 0

        checkScreenOverTimer?.cancel()
        checkScreenOverTimer = Timer()
        checkScreenOverTimer!!.schedule(CheckScreenOverTask(this, screenOverListener), 0, CHECK_SCREEN_OVER_DELAY_TIME)
    }

    /**
     * Tears down browsing and playback: it stops browse and playback, cancels polling, drops
     * pending posts and releases references. stop(null) runs first, while upnpService is still
     * set.
     */
    fun clear() {
        log(TAG, "DLNA screen destroy")

        stopBrowse()
        stop(null)

        if (checkScreenOverTimer != null) {
            checkScreenOverTimer?.cancel()
        }

        if (handler != null) {
            // Discards posted results not yet run. Cling replies that arrive after this line still
            // post to the same handler.
            handler?.removeCallbacksAndMessages(null)
        }

        serviceConnection = null
        upnpService = null
        registryListener = null

        checkScreenOverTimer = null
        playPercent = 0
        playStartFlag = true
    }

    /**
     * Checks its inputs, builds MediaInfo and records the target device. It probes the device with
     * GetTransportInfo before SetAVTransportURI. type 0 throws. A null upnpService fails with code
     * 2, a null device with code 7, and a failed probe with code 8.
     */
    fun connectAndPlay(deviceInfo: DeviceInfo, url: String, type: Int = 0, name: String = "", playListener: DLNAPlayListener?) {
        log(TAG, "Connect and play, deviceName=${deviceInfo.name}, url=$url")

        if (upnpService == null) {
            log(TAG, "Android upnp service is null")
            playListener?.onFailure(null, 2, "Android upnp服务未启动")
            return
        }

        if (type == 0)
            throw IllegalStateException("Media type is MediaInfo.TYPE_UNKNOWN")

        val mediaInfo = MediaInfo()
        // mediaId is the Base64 of the URL bytes with no line breaks, so the same URL always gives
        // the same id. It is also stored on deviceInfo.
        mediaInfo.mediaId = Base64.encodeToString(url.toByteArray(), Base64.NO_WRAP)
        mediaInfo.uri = url
        mediaInfo.mediaType = type
        mediaInfo.mediaName = name

        deviceInfo.mediaID = mediaInfo.mediaId

        // Assigned before the null check, so a DeviceInfo without a device also clears the
        // previous target.
        device = deviceInfo.device

        if (device == null) {
            playListener?.onFailure("SetAVTransportURI", 7, "device信息为空")
            return
        }

        getPlayState(device, object : DLNAControlListener {
            override fun onSuccess(actionName: String?) {
                doAVTransportAction(mediaInfo, playListener)
            }

            override fun onFailure(actionName: String?, errorCode: Int, errorMsg: String?) {
                playListener?.onFailure("SetAVTransportURI", 8, "设备已下线，无法进行通信")
            }
        }, null)
    }

    /**
     * Sends GetTransportInfo to the given device, or to the current target by default. Success and
     * failure go to listener, and the state string goes to stateCallBack. It skips the
     * SetAVTransportURI check, so it serves as a reachability probe in discovery and before
     * connecting.
     */
    fun getPlayState(device: Device<*, *, *>? = this.device, listener: DLNAControlListener?, stateCallBack: ((state: String?) -> Unit)?) {
        device ?: run {
            listener?.onFailure("GetTransportInfo", 7, "device信息为空")
            return
        }

        val avTransportService = device.findService(avTransportServiceType)

        if (avTransportService == null) {
            listener?.onFailure("GetTransportInfo", 1, "接收端不支持AV_TRANSPORT_SERVICE")
        }
        else {
            upnpService?.controlPoint?.execute(object : GetTransportInfo(avTransportService) {
                override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
                    super.success(invocation)
                    handler?.post(object : Runnable {
                        override fun run() {
                            listener?.onSuccess(invocation?.action?.name)
                        }
                    })
                }

                override fun failure(invocation: ActionInvocation<out Service<*, *>>?, operation: UpnpResponse?, defaultMsg: String?) {
                    handler?.post(object : Runnable {
                        override fun run() {
                            listener?.onFailure(invocation?.action?.name, 3, defaultMsg)
                        }
                    })
                }

                override fun received(invocation: ActionInvocation<out Service<*, *>>?, transportInfo: TransportInfo?) {
                    handler?.post(object : Runnable {
                        override fun run() {
                            // The value is null when the reply carries no transport state.
                            stateCallBack?.invoke(transportInfo?.currentTransportState?.value)
                        }
                    })
                }
            })
        }
    }

    /**
     * Sends GetPositionInfo to the current target, gated by checkStateAndServiceValid.
     * positionCallBack runs only for a non-null reply. This is the poll that CheckScreenOverTask
     * uses.
     */
    fun getPositionInfo(listener: DLNAControlListener?, positionCallBack: ((positionInfo: PositionInfo) -> Unit)?) {
        device ?: run {
            listener?.onFailure("GetPositionInfo", 7, "device信息为空")
            return
        }

        val avTransportService = device!!.findService(avTransportServiceType)

        if (checkStateAndServiceValid(listener, avTransportService, "GetPositionInfo"))
            return

        upnpService?.controlPoint?.execute(object : GetPositionInfo(avTransportService) {
            override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
                super.success(invocation)
                handler?.post(object : Runnable {
                    override fun run() {
                        listener?.onSuccess(invocation?.action?.name)
                    }
                })
            }

            override fun failure(invocation: ActionInvocation<out Service<*, *>>?, operation: UpnpResponse?, defaultMsg: String?) {
                handler?.post(object : Runnable {
                    override fun run() {
                        listener?.onFailure(invocation?.action?.name, 3, defaultMsg)
                    }
                })
            }

            override fun received(invocation: ActionInvocation<out Service<*, *>>?, positionInfo: PositionInfo?) {
                handler?.post(object : Runnable {
                    override fun run() {
                        if (positionInfo != null) {
                            positionCallBack?.invoke(positionInfo)
                        }
                    }
                })
            }
        })
    }

    /**
     * Two entries match when they hold the same Device object, or when both identities are remote
     * and have equal descriptor URLs. Non-remote devices match only by reference. Either argument
     * being null gives false.
     */
    fun isSameDevice(oldDeviceInfo: DeviceInfo?, newDeviceInfo: DeviceInfo?): Boolean {
        if (oldDeviceInfo == null || newDeviceInfo == null) {
            return false
        }

        val oldIdentity = oldDeviceInfo.device?.identity as? RemoteDeviceIdentity
        val newIdentity = newDeviceInfo.device?.identity as? RemoteDeviceIdentity

        return oldDeviceInfo.device === newDeviceInfo.device
                || oldIdentity != null
                && newIdentity != null
                && oldIdentity.descriptorURL == newIdentity.descriptorURL

    }

    /**
     * Sends Pause to the current target. Like play and seek, it needs a device, a successful
     * SetAVTransportURI and an AVTransport service.
     */
    fun pause(listener: DLNAControlListener?) {
        device ?: kotlin.run {
            listener?.onFailure("Pause", 7, "device信息为空")
            return
        }

        val avTransportService = device!!.findService(avTransportServiceType)

        if (checkStateAndServiceValid(listener, avTransportService, "Pause"))
            return

        upnpService?.controlPoint?.execute(object : Pause(avTransportService) {
            override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
                super.success(invocation)
                handler?.post(object : Runnable {
                    override fun run() {
                        listener?.onSuccess(invocation?.action?.name)
                    }
                })
            }

            override fun failure(invocation: ActionInvocation<out Service<*, *>>?, operation: UpnpResponse?, defaultMsg: String?) {
                handler?.post(object : Runnable {
                    override fun run() {
                        listener?.onFailure(invocation?.action?.name, 3, defaultMsg)
                    }
                })
            }
        })
    }

    /**
     * Sends Play to the current target. doAVTransportAction calls it after SetAVTransportURI
     * succeeds.
     */
    fun play(listener: DLNAControlListener?) {
        device ?: run {
            listener?.onFailure("Play", 7, "device信息为空")
            return
        }

        val avTransportService = device!!.findService(avTransportServiceType)

        if (checkStateAndServiceValid(listener, avTransportService, "Play"))
            return

        upnpService?.controlPoint?.execute(object : Play(avTransportService) {
            override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
                super.success(invocation)
                handler?.post(object : Runnable {
                    override fun run() {
                        listener?.onSuccess(invocation?.action?.name)
                    }
                })
            }

            override fun failure(invocation: ActionInvocation<out Service<*, *>>?, operation: UpnpResponse?, defaultMsg: String?) {
                handler?.post(object : Runnable {
                    override fun run() {
                        listener?.onFailure(invocation?.action?.name, 3, defaultMsg)
                    }
                })
            }
        })
    }

    /**
     * time is passed to Cling's Seek action as given; no conversion is done here.
     */
    fun seek(time: String, listener: DLNAControlListener?) {
        device ?: run {
            listener?.onFailure("Seek", 7, "device信息为空")
            return
        }

        val avTransportService = device!!.findService(avTransportServiceType)

        if (checkStateAndServiceValid(listener, avTransportService, "Seek"))
            return

        upnpService?.controlPoint?.execute(object : Seek(avTransportService, time) {
            override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
                super.success(invocation)
                handler?.post(object : Runnable {
                    override fun run() {
                        listener?.onSuccess(invocation?.action?.name)
                    }
                })
            }

            override fun failure(invocation: ActionInvocation<out Service<*, *>>?, operation: UpnpResponse?, defaultMsg: String?) {
                handler?.post(object : Runnable {
                    override fun run() {
                        listener?.onFailure(invocation?.action?.name, 3, defaultMsg)
                    }
                })
            }
        })
    }

    /**
     * Created on the first bind and reused if startBrowse runs again before the service connects;
     * clear sets it to null.
     */
    private var serviceConnection: ServiceConnection? = null

    /**
     * Stores the browse listener. If the service is already bound, it searches at once; otherwise
     * it binds DLNABrowserService with BIND_AUTO_CREATE and searches in onServiceConnected. It
     * needs DLNAManager to be initialised and to hold a context.
     */
    fun startBrowse(browseListener: DLNABrowseListener) {
        val context: Context? = DLNAManager.instance.context
        if (checkInit() && context != null) {
            this.browseListener = browseListener
            if (upnpService != null) {
                startBrowseReal()
            }
            else {
                if (serviceConnection == null) serviceConnection = object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        // A binder that is not an AndroidUpnpService leaves upnpService null, and
                        // startBrowseReal then does nothing.
                        this@DLNAScreen.upnpService = service as? AndroidUpnpService
                        startBrowseReal()
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {}
                }
                context.bindService(Intent(context, DLNABrowserService::class.java), serviceConnection!!, Context.BIND_AUTO_CREATE)
            }
        }
        else {
            log(TAG, "Start browse failure, you must call DLNAManager.init first")
        }
    }

    /**
     * Unlike pause, play and seek, Stop skips the SetAVTransportURI check, so clear can send it to
     * any target with an AVTransport service.
     */
    fun stop(listener: DLNAControlListener?) {
        device ?: kotlin.run {
            listener?.onFailure("Stop", 7, "device信息为空")
            return
        }

        val avTransportService = device!!.findService(avTransportServiceType)
        if (avTransportService == null) {
            listener?.onFailure("Stop", 1, "接收端不支持AV_TRANSPORT_SERVICE")
            return
        }

        upnpService?.controlPoint?.execute(object : Stop(avTransportService) {
            override fun success(invocation: ActionInvocation<out Service<*, *>>?) {
                super.success(invocation)
                handler?.post(object : Runnable {
                    override fun run() {
                        listener?.onSuccess(invocation?.action?.name)
                    }
                })
            }

            override fun failure(invocation: ActionInvocation<out Service<*, *>>?, operation: UpnpResponse?, defaultMsg: String?) {
                handler?.post(object : Runnable {
                    override fun run() {
                        listener?.onFailure(invocation?.action?.name, 3, defaultMsg)
                    }
                })
            }
        })
    }

    /**
     * Detaches the registry listener and drops the browse listener. The service binding and
     * cacheDeviceList are kept.
     */
    fun stopBrowse() {
        if (registryListener != null) {
            upnpService?.registry?.removeListener(registryListener)
        }
        browseListener = null
        log(TAG, "Stop browse")
    }

    /**
     * Timer task that polls position and turns replies into state reports. It holds DLNAScreen
     * weakly, so a scheduled task does not keep the screen alive. It runs on the timer thread, but
     * results arrive on the main thread.
     */
    class CheckScreenOverTask(dlnaScreen: DLNAScreen,
                              val screenOverListener: ((state: Int, playPercent: Int, errorMsg: String?) -> Unit)?) : TimerTask() {
        private val reference = WeakReference<DLNAScreen>(dlnaScreen)

        override fun run() {
            reference.get()?.apply {
                getPositionInfo(object : DLNAControlListener {
                    override fun onSuccess(actionName: String?) {
                        getPositionFailureTryCount = 0
                    }

                    override fun onFailure(actionName: String?, errorCode: Int, errorMsg: String?) {
                        // Every failure is reported as STATE_PLAY_FAILURE. On the third
                        // consecutive one the timer is stopped. Example: fail, fail, success
                        // resets the count to 0.
                        getPositionFailureTryCount++
                        if (getPositionFailureTryCount == 3) {
                            checkScreenOverTimer?.cancel()
                            checkScreenOverTimer = null
                        }

                        log(TAG, "getPositionInfo onFailure errorCode: $errorCode, errorMsg: $errorMsg")
                        screenOverListener?.invoke(STATE_PLAY_FAILURE, playPercent, errorMsg)
                    }
                }, { positionInfo ->
                    try {
                        // A zero duration or zero elapsed time skips the tick, and nothing is
                        // reported.
                        if (positionInfo.trackDurationSeconds != 0L && positionInfo.trackElapsedSeconds != 0L) {
                            playPercent = positionInfo.elapsedPercent

                            // Example: duration 120 s and elapsed 119 s differ by 1, so completion
                            // is reported, polling stops, and playPercent resets after the
                            // callback.
                            if (positionInfo.trackDurationSeconds - positionInfo.trackElapsedSeconds <= 1) {
                                log(TAG, "getPositionInfo screen over")

                                checkScreenOverTimer?.cancel()
                                checkScreenOverTimer = null
                                screenOverListener?.invoke(STATE_PLAY_COMPLETE, playPercent, null)
                                playPercent = 0
                            }
                            else if (positionInfo.trackElapsedSeconds >= 1) {
                                // The first qualifying tick reports STATE_PLAY_START; later ticks
                                // report STATE_PLAY_PROGRESS with the current percentage.
                                if (playStartFlag) {
                                    playStartFlag = false
                                    screenOverListener?.invoke(STATE_PLAY_START, playPercent, null)
                                }
                                else {
                                    screenOverListener?.invoke(STATE_PLAY_PROGRESS, playPercent, null)
                                }
                            }
                        }
                    }
                    catch (e: Exception) {

                    }
                })
            }
        }
    }

    /**
     * Turns a control listener's success or failure into a boolean tagged with the probe's list
     * index, so deviceChangeCallBack knows which candidate answered.
     */
    class CacheDevicePlayStateCallBack(val index: Int, val callBack: ((state: Boolean, index: Int) -> Unit)?) : DLNAControlListener {
        override fun onSuccess(actionName: String?) {
            callBack?.invoke(true, index)
        }

        override fun onFailure(actionName: String?, errorCode: Int, errorMsg: String?) {
            callBack?.invoke(false, index)
        }
    }
}
