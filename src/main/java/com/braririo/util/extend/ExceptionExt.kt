/*
 * Returns a throwable's full printed stack trace, causes included, as a string.
 */
package com.braririo.util.extend

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.printStacktraceToString(): String {
    val sw = StringWriter()
    printStackTrace(PrintWriter(sw, true))
    return sw.buffer.toString()
}
