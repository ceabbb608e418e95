/*
 * Action type constants; every instance starts as RETURN until actionType is reassigned.
 */
package com.i61.aicourse.ui.dialog.addresspicker

abstract class AddressEditAction {
    companion object {
        const val ADD = "ADD"
        const val SAVE = "SAVE"
        const val DELETE = "DELETE"
        const val RETURN = "RETURN"
    }

    var actionType: String = RETURN
}
