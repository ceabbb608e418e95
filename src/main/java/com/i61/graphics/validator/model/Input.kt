/*
 * Generic response envelope with status fields and nullable typed payload data.
 */
package com.i61.graphics.validator.model

class Input<T> {
    var success: Boolean? = null
    var repCode: String? = null
    var error: Boolean? = null
    var repData: T? = null
}
