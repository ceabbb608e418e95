/*
 * Shows a dialog holding a single image chosen by the caller's drawable id, and tapping the image
 * closes it.
 */
package com.i61.aimedia.widget

import android.content.Context
import android.widget.ImageView
import com.i61.aimedia.R
import com.i61.base.widget.CommonDialog

class EyeCareDialog(context: Context, drawableId: Int): CommonDialog(context) {

    init {
        setContentView(R.layout.dialog_eye_care)

        // If the layout has no iv_hint, setup is skipped and tapping the image cannot close the
        // dialog.
        findViewById<ImageView?>(R.id.iv_hint)?.let {
            it.setImageResource(drawableId)
            it.setOnClickListener {
                dismiss()
            }
        }
    }
}
