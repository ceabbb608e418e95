/*
 * Holds a Size together with its longer and shorter side, whatever the orientation.
 */
package com.i61.ailesson.util.camerautils

import android.util.Size
import kotlin.math.max
import kotlin.math.min

class SmartSize(width: Int, height: Int) {
    var size: Size = Size(width, height)
    /**
     * These are computed once, so later changes to size do not update them.
     */
    var long: Int = max(size.width, size.height)
    var short: Int = min(size.width, size.height)

    override fun toString() = "SmartSize(${long}x${short})"
}
