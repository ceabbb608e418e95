package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/*
 - isOpen	boolean	是否开启
 */
@Keep
data class NotificationConfig(
    val isOpen : Boolean
)
