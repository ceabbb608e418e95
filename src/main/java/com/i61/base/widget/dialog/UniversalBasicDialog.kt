/*
 * A confirm/cancel dialog whose title, optional body and button labels come from constructor
 * strings and are applied in onCreate. onStart then stretches the window to full width with a
 * transparent background. Confirm runs onClickCallback and then dismisses; cancel only dismisses.
 */
package com.i61.base.widget.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.i61.base.R
import com.i61.base.util.StringUtils
import com.i61.base.widget.CommonDialog

class UniversalBasicDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private val confirmTxt: String,
    private val negativeTxt: String,
) : CommonDialog(context) {

    /**
     * Resolved on first access, which only happens in onCreate after setContentView, so the layout
     * views exist by then.
     */
    private val tvTitle by lazy {
        this.findViewById<TextView>(R.id.tv_title)
    }
    private val tvContent by lazy {
        this.findViewById<TextView>(R.id.tv_content)
    }
    private val tvConfirm by lazy {
        this.findViewById<TextView>(R.id.tv_confirm)
    }
    private val tvCancel by lazy {
        this.findViewById<TextView>(R.id.tv_cancel)
    }

    /**
     * Run only by the confirm button, before dismiss; cancel, back and outside touches close the
     * dialog without calling it.
     */
    var onClickCallback: (() -> Unit)? = null

    private fun initListener() {
        tvConfirm.setOnClickListener {
            onClickCallback?.invoke()
            dismiss()
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_universal_basic)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        tvTitle.text = title
        tvConfirm.text = confirmTxt
        tvCancel.text = negativeTxt
        // The body is set and made visible only for non-empty content; otherwise tvContent keeps
        // whatever visibility the layout declares.
        if (!StringUtils.isEmpty(content)) {
            tvContent.visibility = View.VISIBLE
            tvContent.text = content
        }
        initListener()
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the window exists, so the dialog spans the full screen width
        // and the layout's own background shows through the transparent window.
        window!!.apply {
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
