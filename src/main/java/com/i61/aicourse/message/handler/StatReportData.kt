/*
 * Each field is copied from the Builder once at construction, so changing the builder afterwards
 * does not alter reports already built. toString gives the report as one semicolon-separated line.
 * A fresh builder holds empty codes, the debug level, a null msg, and zero for duration and error
 * code.
 */
package com.i61.aicourse.message.handler

/**
 * 一条统计上报，由 newBuilder() 构建
 */
class StatReportData private constructor(builder: Builder) {
    val clsCode = builder.clsCode
    val identifier = builder.identifier
    val level = builder.level
    val msg = builder.msg
    val duration = builder.duration
    val errorCode = builder.errorCode

    override fun toString(): String =
        "[clsCode]=$clsCode;[identifier]=$identifier;[level]=$level;[errorCode]=$errorCode;[duration]=$duration;[msg]=$msg"

    class Builder {
        var clsCode = ""
        var identifier = ""
        var level = StatConstants.LEVEL_DEBUG
        var msg: String? = null
        var duration = 0L
        var errorCode = 0

        fun build() = StatReportData(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
