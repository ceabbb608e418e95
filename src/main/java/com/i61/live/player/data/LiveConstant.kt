package com.i61.live.player.data

object LiveConstant {

    const val logTag = "LivePlayer"

    /**
     * IM send refused because this account is muted (Tencent IM ERR_SVR_MSG_SHUTUP_DENY).
     */
    const val CODE_SHUTUP_MUTE = 20012

    /**
     * IM send refused because the group mutes its members (Tencent IM ERR_SVR_GROUP_SHUTUP_DENY).
     */
    const val CODE_GROUP_SHUTUP_MUTE = 10017
}
