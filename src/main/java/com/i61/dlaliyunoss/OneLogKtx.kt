/*
 * create builds an AliyunLog from a configuring block, then initializes it through strategy.
 */
package com.i61.dlaliyunoss

inline fun OneLog.create(crossinline init: CreateConfigBuilder.() -> Unit) = method(CreateConfigBuilder().apply(init).build())




fun <T : AbstractStrategy> OneLog.method(method: T): T = strategy(method)
