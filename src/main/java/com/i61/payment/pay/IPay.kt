/*
 * Payment channel contract: set up with init, then call pay off the main thread with request type
 * T, returning R.
 */
package com.i61.payment.pay

import android.app.Activity
import android.content.Context
import androidx.annotation.WorkerThread
import java.util.HashMap

interface IPay<T, R> {
    fun init(context: Context, params: HashMap<String, Any?>? = null)

    @WorkerThread
    fun pay(activity: Activity, params: T, callback: IPayCallback? = null): R
}
