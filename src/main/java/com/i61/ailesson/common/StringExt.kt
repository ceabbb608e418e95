/*
 * True only when toInt succeeds; signs pass, overflow and blanks fail.
 */
package com.i61.ailesson.common

fun String.isDigit(): Boolean {
    return try {
        this.toInt()
        true
    } catch (e: Exception) {
        false
    }
}
