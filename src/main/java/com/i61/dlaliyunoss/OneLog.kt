/*
 * init stores the context and debug flag in static utilities. build makes an instance bound to a
 * client tag, and strategy passes that tag to the strategy's initLogStrategy and then returns the
 * same object.
 */
package com.i61.dlaliyunoss

import android.content.Context
import com.i61.dlaliyunoss.utils.OLog
import com.i61.dlaliyunoss.utils.OneLogUtils

class OneLog private constructor(val clientTag: String) {

    fun <T : AbstractStrategy> strategy(strategy: T): T {
        strategy.initLogStrategy(clientTag)
        return strategy
    }

    companion object{

        /**
         * 初始化日志库
         * @param context Context
         * @param isDebug Boolean
         */
        fun init(context: Context, isDebug: Boolean) {
            OneLogUtils.setContext(context)
            OLog.setDebug(isDebug)
        }

        fun build( clientTag: String): OneLog {
            return OneLog(clientTag)
        }

    }
}
