/*
 * Contract for a live room's IM: init with room and licence data, then enter, send to and exit
 * groups, each answering through a Flowable of String or Boolean.
 */
package com.i61.im.service

import android.content.Context
import com.i61.base.entity.ILiveRoomDelegate
import com.i61.live.player.data.LiveIMInfo
import io.reactivex.rxjava3.core.Flowable

/**
 * 直播间 IM：初始化、进出群组、发消息，消息通过 delegate 回调
 */
interface ILiveIMService {

    fun init(context: Context, imInfo: LiveIMInfo, licenseInfo: Map<String, String?>?)

    fun setDelegate(delegate: ILiveRoomDelegate)

    fun sendMsg(msg: String, groupId: String?): Flowable<String>

    fun enterRoom(userId: String?, groupId: String?): Flowable<Boolean>

    fun exitRoom(groupId: String): Flowable<Boolean>
}
