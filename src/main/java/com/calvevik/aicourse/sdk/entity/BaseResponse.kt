/*
 * Response status holder whose defaults read as success until the fields are set.
 */
package com.calvevik.aicourse.sdk.entity

class BaseResponse {

    var error = false
    var resultCode: ResponseResultCode? = null
    var success = true

}
