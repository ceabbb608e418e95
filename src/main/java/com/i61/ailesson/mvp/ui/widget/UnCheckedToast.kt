/*
 * A long-duration Toast whose whole view is the inflated local_phone_login_unchecked_toast layout,
 * set up once in the constructor.
 */
package com.i61.ailesson.mvp.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.Toast
import com.i61.ailesson.R

class UnCheckedToast(context: Context) : Toast(context) {

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.local_phone_login_unchecked_toast, null)
        duration = Toast.LENGTH_LONG
        setView(view)
    }
}
