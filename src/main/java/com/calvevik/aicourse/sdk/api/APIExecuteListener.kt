/*
 * Callback for SDK calls: onSuccess when finished, onFailure with an APIStatusCodeConstants code.
 */
package com.calvevik.aicourse.sdk.api

interface APIExecuteListener {

    fun onSuccess()

    fun onFailure(errorCode: Int)
}
