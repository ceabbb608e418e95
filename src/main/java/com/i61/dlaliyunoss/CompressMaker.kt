package com.i61.dlaliyunoss

/**
 * DSL marker of the config builders.
 */
@DslMarker
annotation class CompressMaker
