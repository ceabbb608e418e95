/*
 * Maps raw orientation degrees into one of four codes kept in phoneRotation, shared through a
 * synchronized singleton.
 */
package com.i61.aiutil.utils

import android.content.Context
import android.view.OrientationEventListener

//手机方向检测
class PhoneRotationListener(context: Context) : OrientationEventListener(context) {
    /**
     * Stays -1 until the first reading that falls inside a band.
     */
    var phoneRotation: Int = -1
        private set

    override fun onOrientationChanged(orientation: Int) {
        // Negative values mean the angle is unknown, such as when the device lies flat.
        if (orientation < 0) {
            return
        }
        // 不在任一区间内时保持上一次的方向
        if ((325 <= orientation && orientation < 361) or (orientation >= 0 && orientation < 31)) {
            phoneRotation = 1
        } else if (145 <= orientation && orientation < 211) {
            phoneRotation = 9
        } else if (45 <= orientation && orientation < 136) {
            phoneRotation = 8
        } else if (225 <= orientation && orientation < 300) {
            phoneRotation = 0
        }
    }

    companion object {
        private var INSTANCE: PhoneRotationListener? = null

        @Synchronized
        operator fun get(context: Context): PhoneRotationListener {
            // Only the first caller's context is used.
            INSTANCE = INSTANCE ?: PhoneRotationListener(context)
            return INSTANCE!!
        }
    }
}
