/*
 * Wraps the Tencent IM SDK as one shared live-room chat service that reports results through
 * RxJava Flowables. init stores the context, the group id, the app id and the secret key, taken
 * from a JSON license string. enterRoom then chains SDK initialisation, signature fetch plus
 * login, and the group join. The message listener is registered only after a successful join.
 * Outgoing text is first run through TXIMModel's scan, and the filtered text is what gets sent;
 * incoming text is matched against the stored groupId and passed to mDelegate.
 */
package com.i61.im.tx

import android.annotation.SuppressLint
import android.content.Context

import com.braririo.log.LogUtil
import com.blankj.utilcode.util.GsonUtils
import com.i61.base.entity.ILiveRoomDelegate
import com.i61.base.entity.LiveException
import com.i61.base.entity.LiveLicenseData
import com.i61.base.entity.LiveUserInfo
import com.i61.im.service.ILiveIMService
import com.i61.im.tx.data.TXIMModel
import com.i61.im.tx.data.bean.SignatureResponse
import com.i61.live.player.data.LiveIMInfo
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMValueCallback

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable

/**
 * 直播IM管理器
 */
class TXLiveIMService private constructor() : ILiveIMService {

    val TAG = "LiveIMService"

    /**
     * The private constructor means get() is the only way to reach the service, and the instance
     * is created on first access.
     */
    companion object {
        /**
         * The single instance keeps a Context in its context field for the process lifetime, which
         * is why the lint warning is suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: TXLiveIMService? = null

        private fun getInstance(): TXLiveIMService? {
            if (instance == null) {
                instance = TXLiveIMService()
            }
            return instance
        }

        fun get(): TXLiveIMService {
            // The !! cannot fail here, because getInstance assigns the instance before returning
            // it.
            return getInstance()!!
        }
    }

    /**
     * 腾讯云 appId
     */
    var appId: Int? = null

    /**
     * 上下文
     */
    var context: Context? = null

    /**
     * 初始化
     * @param context Context
     * @param imInfo LiveIMInfo
     * @param licenseInfo license info
     */
    override fun init(context: Context, imInfo: LiveIMInfo, licenseInfo: Map<String, String?>?) {
        this.context = context
        //初始化
        groupId = imInfo.groupId
        // The license entry under CACHE_KEY is a JSON string parsed into LiveLicenseData. initSdk
        // later dereferences appId with !!, so init must run before enterRoom.
        val licenseData = licenseInfo?.get(LiveLicenseData.CACHE_KEY)
        val liveLicenseData = GsonUtils.fromJson(licenseData, LiveLicenseData::class.java)
        // If SDKAppID is null, appId stays null rather than falling back to a default.
        appId = liveLicenseData.SDKAppID?.toInt()
        secretKey = liveLicenseData.aiSecretKey
    }

    /**
     * 是否初始化
     */
    var isInitial = false

    /**
     * 当前的群id
     */
    var groupId: String? = null

    /**
     * 封装的腾讯云API
     */
    val txIMModel = TXIMModel()

    /**
     * 接口、方法回调
     */
    var mDelegate: ILiveRoomDelegate? = null

    /**
     * 腾讯云用户Sig
     */
    var userSignature: SignatureResponse? = null

    /**
     * ai密钥
     */
    var secretKey: String? = null

    private fun initGroupListener() {
        // This is called only from the joinGroup success path, so group messages are heard only
        // after a successful join.
        V2TIMManager.getInstance().addSimpleMsgListener(simpleListener)
    }

    private fun unInitGroupListener() {
        V2TIMManager.getInstance().removeSimpleMsgListener(simpleListener)
    }

    /**
     * 敏感词检测
     */
    private fun scanText(msg: String): Flowable<String> {
        LogUtil.log(TAG, "敏感词检测")
        // The emitted value is the filteredText from the scan response, not the caller's original
        // msg.
        return txIMModel.scanText(msg)
                .map { it.data?.filteredText!! }
    }

    /**
     * 发送消息
     */
    override fun sendMsg(msg: String, groupId: String?): Flowable<String> {
        LogUtil.log(TAG, "发送消息 消息内容：$msg 群组标识：$groupId")
        // The SDK send is subscribed only after the scan emits. A scan error ends the chain, and
        // nothing is sent.
        return scanText(msg).flatMap {
            sendMsgSdk(it, groupId)
        }
    }

    /**
     * 发送消息操作sdk
     */
    private fun sendMsgSdk(msg: String, groupId: String?): Flowable<String> {
        LogUtil.log(TAG, "发送消息sdk $msg $groupId")
        return Flowable.create<String>({ emitter ->
            if (groupId == null) {
                emitter.onError(LiveException(CODE_ERROR, "groupId == null"))
                return@create
            }
            V2TIMManager.getInstance().sendGroupTextMessage(
                    msg, groupId, 1,
                    object : V2TIMValueCallback<V2TIMMessage> {
                        override fun onSuccess(t: V2TIMMessage?) {
                            LogUtil.log(TAG, "发送消息成功")
                            // The value emitted is the filtered text actually sent, so callers can
                            // show what other members receive.
                            emitter.onNext(msg)
                            emitter.onComplete()
                        }

                        override fun onError(code: Int, desc: String?) {
                            LogUtil.log(TAG, "消息发送失败，code:$code, desc:$desc")
                            emitter.onError(LiveException(code, desc))
                        }
                    }
            )
        }, BackpressureStrategy.ERROR)
    }

    /**
     * 进入房间：初始化sdk、登录并加入群组
     */
    override fun enterRoom(userId: String?, groupId: String?): Flowable<Boolean> {
        // Each step starts only after the previous one emits, so a failed init skips login and a
        // failed login skips the join. The groupId argument here is separate from the field that
        // the listener filters on, which init sets.
        return initSdk()
                .flatMap { login(userId) }
                .flatMap { joinGroup(groupId) }
    }

    /**
     * 获取密钥
     */
    private fun generateUserSignature(userId: String?): Flowable<SignatureResponse> {
        LogUtil.log(TAG, "获取密钥 userId: $userId")
        // A null userId selects the anonymous signature, built with the secretKey stored by init.
        // Otherwise the user signature is requested without passing the id.
        return (if (userId == null) {
            txIMModel.generateAnonymousSignature(secretKey)
        } else {
            txIMModel.generateUserSignature()
        }).map {
            it.data
        }
    }

    /**
     * 登录
     */
    private fun login(userId: String?): Flowable<Boolean> {
        return generateUserSignature(userId)
                .flatMap {
                    // Login uses the userId returned in the signature response, not the caller's
                    // argument, so on the anonymous path the server supplies the identity.
                    loginSdk(it.userId, it.signature)
                }
    }

    /**
     * 登录sdk操作
     */
    private fun loginSdk(userId: String?, signature: String?): Flowable<Boolean> {
        LogUtil.log(TAG, "开始登录 userId : $userId")
        return Flowable.create<Boolean>({ emitter ->
            V2TIMManager.getInstance().login(userId, signature,
                    object : V2TIMCallback {
                        override fun onSuccess() {
                            LogUtil.log(TAG, "登录成功")
                            emitter.onNext(true)
                            emitter.onComplete()
                        }

                        override fun onError(code: Int, desc: String?) {
                            LogUtil.log(TAG, "登录失败 code == $code desc == $desc")
                            emitter.onError(LiveException(code, desc))
                        }
                    })
        }, BackpressureStrategy.ERROR)
    }

    /**
     * 加入群
     */
    private fun joinGroup(groupId: String?): Flowable<Boolean> {
        LogUtil.log(TAG, "加入群组 groupId: $groupId")
        return Flowable.create<Boolean>({ emitter ->
            V2TIMManager.getInstance().joinGroup(groupId, "", object : V2TIMCallback {
                override fun onSuccess() {
                    LogUtil.log(TAG, "加入群组成功")
                    //初始化群消息监听
                    initGroupListener()
                    // The listener is registered before success is emitted, so it is in place by
                    // the time downstream steps run.
                    emitter.onNext(true)
                    emitter.onComplete()
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtil.log(TAG, "加入群组失败 code == $code desc == $desc")
                    emitter.onError(LiveException(code, desc))
                }
            })
        }, BackpressureStrategy.ERROR)
    }

    /**
     * 退出群组
     */
    override fun exitRoom(groupId: String): Flowable<Boolean> {
        LogUtil.log(TAG, "退出群组 groupId : $groupId")
        // The listener is removed and the delegate cleared as soon as exitRoom is called. This
        // happens before the Flowable is subscribed and whether or not quitGroup later succeeds.
        unInitGroupListener()
        mDelegate = null
        return Flowable.create<Boolean>({ emitter ->

            V2TIMManager.getInstance().quitGroup(groupId, object : V2TIMCallback {
                override fun onSuccess() {
                    LogUtil.log(TAG, "退出群组成功")
                    emitter.onNext(true)
                    emitter.onComplete()
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtil.log(TAG, "退出群组失败 code == $code desc == $desc")
                    emitter.onError(LiveException(code, desc))
                }
            })
        }, BackpressureStrategy.ERROR)
    }

    /**
     * 初始化sdk
     */
    private fun initSdk(): Flowable<Boolean> {
        LogUtil.log(TAG, "开始初始化 appId: $appId")
        return Flowable.create<Boolean>({ emitter ->
            if (isInitial) {
                emitter.onNext(true)
                emitter.onComplete()
            }

            // isInitial takes the boolean returned by initSDK, and the branch below completes the
            // stream from that return value. onConnectFailed can still report a later connection
            // failure through the same emitter.
            isInitial = V2TIMManager.getInstance().initSDK(context, appId!!, null, object : V2TIMSDKListener() {

                //连接失败
                override fun onConnectFailed(code: Int, error: String?) {
                    LogUtil.log(TAG, "初始化失败 $error")
                    // The SDK's own code and message are replaced by CODE_ERROR and a fixed
                    // description.
                    emitter.onError(LiveException(CODE_ERROR, "初始化失败"))
                }

                //已经连接
                override fun onConnectSuccess() {
                    super.onConnectSuccess()
                }

                //连接中
                override fun onConnecting() {
                    super.onConnecting()
                }

            })

            if (!isInitial) {
                LogUtil.log(TAG, "初始化失败")
                emitter.onError(LiveException(CODE_ERROR, "初始化失败"))
                return@create
            } else {
                emitter.onNext(true)
                emitter.onComplete()
                return@create
            }

        }, BackpressureStrategy.ERROR)
    }

    /**
     * 设置监听
     */
    override fun setDelegate(delegate: ILiveRoomDelegate) {
        // The delegate receives incoming room text until exitRoom sets it back to null.
        this.mDelegate = delegate
    }

    /**
     * simple 消息监听
     */
    var simpleListener: V2TIMSimpleMsgListener = LiveRoomSimpleMsgListener()

    /**
     * 群组消息监听回调
     */
    inner class LiveRoomSimpleMsgListener : V2TIMSimpleMsgListener() {

        // Messages arrive for every joined group; only those whose groupID equals the stored
        // groupId are forwarded. Null, empty or whitespace-only text is dropped. A null sender
        // produces a LiveUserInfo with null id and nickname.
        override fun onRecvGroupTextMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, text: String?) {
            super.onRecvGroupTextMessage(msgID, groupID, sender, text)
            // 只处理此房间的，别的直播间不要处理
            if (groupID == groupId) {
                if (text != null && text.trim().isNotEmpty()) {
                    LogUtil.debug(TAG, text)
                    mDelegate?.onRecvRoomTextMsg(text, LiveUserInfo(sender?.userID, sender?.nickName))
                }
            }

        }

    }

    /**
     * The local error code used for failures detected here, namely a missing groupId and failed
     * initialisation. SDK failures pass their own codes through instead.
     */
    val CODE_ERROR = -1

}
