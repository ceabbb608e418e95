/*
 * Cancels a possibly null Job only while it is neither completed nor cancelled.
 */
package com.calvevik.aicourse.sdk.utils

import kotlinx.coroutines.Job

/**
 * 执行Job cancel
 */
fun Job?.cancelRequest() {
    if (this != null && !this.isCompleted && !this.isCancelled) {
        this.cancel()
    }
}
