/*
 * Base for Method implementations, holding a lateinit strategy reference and an optional payload.
 */
package com.i61.dlaliyunoss

abstract class RequestBuilder<out R> : Method<R> {
    lateinit var abstractStrategy: AbstractStrategy
    internal var needUploadLog: Any? = null
}
