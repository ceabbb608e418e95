package com.i61.im.service

import android.content.Context
import com.i61.base.entity.ILiveRoomDelegate
import com.i61.im.tx.TXLiveIMService
import com.i61.live.player.data.LiveIMInfo
import io.reactivex.rxjava3.core.Flowable

/**
 * Every call is forwarded to the shared IM service from getInstance, which is backed by Tencent IM.
 */
class LiveIMService private constructor(config: Map<String, String?>?) : ILiveIMService {
    private val delegate: ILiveIMService = getInstance(config)

    override fun init(context: Context, imInfo: LiveIMInfo, licenseInfo: Map<String, String?>?) {
        delegate.init(context, imInfo, licenseInfo)
    }

    override fun setDelegate(delegate: ILiveRoomDelegate) {
        this.delegate.setDelegate(delegate)
    }

    override fun sendMsg(msg: String, groupId: String?): Flowable<String> {
        return delegate.sendMsg(msg, groupId)
    }

    override fun enterRoom(userId: String?, groupId: String?): Flowable<Boolean> {
        return delegate.enterRoom(userId, groupId)
    }

    override fun exitRoom(groupId: String): Flowable<Boolean> {
        return delegate.exitRoom(groupId)
    }

    companion object {
        /**
         * The config is not needed by the Tencent service, which reads its licence in init.
         */
        fun getInstance(config: Map<String, String?>?): ILiveIMService {
            return TXLiveIMService.get()
        }
    }
}
