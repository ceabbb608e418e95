/*
 * Gives an item's exposure event parameters and its height for visibility checks.
 */
package com.i61.ailesson.cms.intf

interface IExposedDataIntf {
    fun getExposureInfo(): Map<String, String>?

    fun getItemDataHeight(): Long?
}
