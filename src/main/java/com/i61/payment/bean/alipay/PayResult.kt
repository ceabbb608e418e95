/*
 * Copies resultStatus, result and memo out of a raw string map, then tests the status against
 * fixed codes.
 */
package com.i61.payment.bean.alipay

import com.i61.payment.ext.get

class PayResult(rawResult: Map<String, String>?) {

    var resultStatus: String? = null
    var result: String? = null
    var memo: String? = null

    fun isCanceled(): Boolean {
        return "6001" == resultStatus
    }

    fun isSuccess(): Boolean {
        return "9000" == resultStatus
    }



    /**
     * This block must stay below the null initializers, which would otherwise overwrite the copied
     * values. A null map leaves all three null, so both checks return false.
     */
    init {
        if(rawResult != null){
            this.resultStatus = rawResult.get<String>("resultStatus", "")
            this.result = rawResult.get<String>("result", "")
            this.memo = rawResult.get<String>("memo", "")
        }
    }

    override fun toString(): String {
        return "PayResult(resultStatus=$resultStatus, result=$result, memo=$memo)"
    }
}
