/*
 * Converts a nullable Boolean to 1 for true and 0 for false or null.
 */
package com.i61.aiutil.extend

fun Boolean?.toInt():Int{
    this?.let {
        return if (it) 1 else 0
    }
    return 0
}
