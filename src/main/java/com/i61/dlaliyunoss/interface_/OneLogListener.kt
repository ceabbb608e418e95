package com.i61.dlaliyunoss.interface_

/**
 * Told when a log strategy has been set up for its client tag.
 */
interface OneLogListener {
    fun onInitComplete(clientTag: String)
}
