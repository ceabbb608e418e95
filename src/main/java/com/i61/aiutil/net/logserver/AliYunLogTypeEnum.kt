/*
 * Pairs each log type with a field key and value; every entry uses the key "event".
 */
package com.i61.aiutil.net.logserver

enum class AliYunLogTypeEnum(val key:String,val value: String) {
    //app启动-----启动日志
    APP_START_UP  ("event","appStartup"),
    //加载游戏----游戏加载日志
    LOAD_GAME  ("event","loadGame"),

    DOWNLOAD_COURSE  ("event","downloadCourse")
}
