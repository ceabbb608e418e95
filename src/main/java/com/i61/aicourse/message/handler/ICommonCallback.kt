/*
 * Generic result callback: success with possibly null data, or a failure code and message.
 */
package com.i61.aicourse.message.handler

interface ICommonCallback<T> {

    fun success(data: T?)

    fun failed(code: Int, errMsg: String)
}
