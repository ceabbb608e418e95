package com.i61.base.entity

/**
 * Every parameter except errcode may be null, so implementations must handle missing messages,
 * senders and room ids.
 */
interface ILiveRoomDelegate {

    /**
     * debug log
     *
     * @param log
     */
    fun onDebugLog(log: String?)

    /**
     * 错误回调
     *
     * @param errcode
     * @param errMsg
     */
    fun onError(errcode: Int, errMsg: String?)

    /**
     * 房间消息监听
     *
     * @param msg
     * @param senderInfo
     */
    fun onRecvRoomTextMsg(msg: String?, senderInfo: LiveUserInfo?)

    /**
     * 房间关闭
     *
     * @param roomId
     */
    fun onRoomDestroy(roomId: String?)

}
