/*
 * Code, message and detail of a result, held by BaseResponse.resultCode.
 */
package com.calvevik.aicourse.sdk.entity

class ResponseResultCode {
    var code = 0
    var message: String? = ""
    var detail: String? = ""
}
