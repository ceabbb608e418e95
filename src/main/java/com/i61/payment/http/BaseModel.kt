/*
 * Gives PayModel a base class whose companion holds a single Gson.
 */
package com.i61.payment.http

import com.google.gson.Gson

open class BaseModel {
    companion object {
        private val GSON: Gson =Gson()
    }
}
