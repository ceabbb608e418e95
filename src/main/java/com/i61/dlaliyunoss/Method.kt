/*
 * Contract for reporting any log object, giving a nullable result of type R.
 */
package com.i61.dlaliyunoss

interface Method<out R> {
    fun report(log: Any): R?
}
