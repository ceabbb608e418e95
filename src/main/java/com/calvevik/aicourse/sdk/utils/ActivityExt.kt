package com.calvevik.aicourse.sdk.utils

import android.app.Activity

/**
 * 判断Activity是否销毁
 */
fun Activity?.isActivityDestroy() =
    null == this || this.isFinishing || this.isDestroyed
