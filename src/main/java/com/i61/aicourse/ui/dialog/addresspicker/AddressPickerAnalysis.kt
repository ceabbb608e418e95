/*
 * One method taking a view and optional content; implementers decide what it records.
 */
package com.i61.aicourse.ui.dialog.addresspicker

import android.view.View

interface AddressPickerAnalysis {
    fun trackViewAppClick(view: View, content: String?)
}
