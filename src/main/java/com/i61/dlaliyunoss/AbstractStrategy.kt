/*
 * Base for strategies returning LogProducerResult, whose two setup hooks default to no-ops.
 */
package com.i61.dlaliyunoss

import com.aliyun.sls.android.producer.LogProducerResult

abstract class AbstractStrategy : RequestBuilder<LogProducerResult>() {

    open fun initLogStrategy(clientTag: String) {}

    open fun updateStrategyConfig() {}

}
