/*
 * Builds and shows a two-button prompt from a DialogParam holder. Builder fills one DialogParam
 * through chained setters and passes that same object to each PromptDialog it makes. The dialog
 * reads it only in onCreate, on first show, to set its texts, button visibility and show, cancel
 * and dismiss listeners. Button taps are forwarded to the supplied DialogInterface.OnClickListener
 * with WHICH_BUTTON_LEFT or WHICH_BUTTON_RIGHT.
 */
package com.i61.aiutil.widgets

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import com.braririo.util.extend.setVisible
import com.i61.aiutil.R
import com.i61.base.widget.CommonDialog
import android.widget.TextView

class PromptDialog(context: Context, P: DialogParam) : CommonDialog(context) {
    companion object {
        const val WHICH_BUTTON_LEFT = 0
        const val WHICH_BUTTON_RIGHT = 1
    }

    /**
     * Holds the same instance the Builder owns, so setter calls made after create() but before the
     * first show still take effect, while later ones do not.
     */
    var P: DialogParam
    private val tv_title get() = findViewById<TextView>(R.id.tv_title)
    private val tv_content get() = findViewById<TextView>(R.id.tv_content)
    private val tv_left get() = findViewById<TextView>(R.id.tv_left)
    private val tv_right get() = findViewById<TextView>(R.id.tv_right)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_prompt)
        tv_title.text = P.titleText
        tv_content.text = P.contentText
        tv_left.text = P.buttonLeftText
        tv_right.text = P.buttonRightText
        // A button with null or blank text is hidden, so a dialog with only a right button comes
        // from never setting the left one.
        tv_left.setVisible(!P.buttonLeftText.isNullOrBlank())
        tv_right.setVisible(!P.buttonRightText.isNullOrBlank())
        setOnDismissListener(P.onDismissListener)
        setOnShowListener(P.onShowListener)
        setOnCancelListener(P.onCancelListener)
        // Tapping a button does not dismiss the dialog by itself. The listener gets the dialog and
        // must call dismiss if it should close, and with no listener the tap does nothing.
        tv_left.setOnClickListener {
            P.onButtonLeftClickLister?.onClick(this, WHICH_BUTTON_LEFT)
        }
        tv_right.setOnClickListener {
            P.onButtonRightClickLister?.onClick(this, WHICH_BUTTON_RIGHT)
        }
    }

    init {
        this.P = P
    }

    data class DialogParam(
        var titleText: CharSequence? = null,
        var contentText: CharSequence? = null,
        var onButtonLeftClickLister: DialogInterface.OnClickListener? = null,
        var buttonLeftText: CharSequence? = null,
        var onButtonRightClickLister: DialogInterface.OnClickListener? = null,
        var buttonRightText: CharSequence? = null,
        var onShowListener: DialogInterface.OnShowListener? = null,
        var onCancelListener: DialogInterface.OnCancelListener? = null,
        var onDismissListener: DialogInterface.OnDismissListener? = null,
        var cancelable: Boolean = true
    )

    class Builder(var context: Context) {
        private var P: DialogParam

        /**
         * Creates and shows at once; onCreate, and with it the reading of P, happens during show.
         */
        fun show(): PromptDialog {
            val dialog = PromptDialog(context, P)
            dialog.show()
            return dialog
        }

        /**
         * Returns an unshown dialog; every dialog from one Builder shares its single DialogParam.
         */
        fun create(): PromptDialog {
            return PromptDialog(context, P)
        }

        /**
         * The string is resolved now against the Builder's context.
         */
        fun setTitleText(@StringRes textId: Int): Builder {
            P.titleText = context.getString(textId)
            return this
        }

        fun setTitleText(text: CharSequence): Builder {
            P.titleText = text
            return this
        }

        fun setContentText(@StringRes textId: Int): Builder {
            P.contentText = context.getString(textId)
            return this
        }

        fun setContentText(text: CharSequence): Builder {
            P.contentText = text
            return this
        }

        fun setButtonLeft(
            @StringRes textId: Int,
            listener: DialogInterface.OnClickListener
        ): Builder {
            P.buttonLeftText = context.getString(textId)
            P.onButtonLeftClickLister = listener
            return this
        }

        /**
         * A null text falls back to the dialog_cancel string resource rather than hiding the
         * button.
         */
        fun setButtonLeft(text: CharSequence?, listener: DialogInterface.OnClickListener): Builder {
            P.buttonLeftText = text ?: context.getString(R.string.dialog_cancel)
            P.onButtonLeftClickLister = listener
            return this
        }

        fun setButtonRight(
            @StringRes textId: Int,
            listener: DialogInterface.OnClickListener
        ): Builder {
            P.buttonRightText = context.getString(textId)
            P.onButtonRightClickLister = listener
            return this
        }

        fun setButtonRight(
            text: CharSequence?,
            listener: DialogInterface.OnClickListener
        ): Builder {
            // Null text falls back to dialog_confirm, so the right button stays visible.
            P.buttonRightText = text ?: context.getString(R.string.dialog_confirm)
            P.onButtonRightClickLister = listener
            return this
        }

        fun onDialogCancel(listener: DialogInterface.OnCancelListener): Builder {
            P.onCancelListener = listener
            return this
        }

        fun onDialogShow(listener: DialogInterface.OnShowListener): Builder {
            P.onShowListener = listener
            return this
        }

        fun onDialogDismiss(listener: DialogInterface.OnDismissListener): Builder {
            P.onDismissListener = listener
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            P.cancelable = cancelable
            return this
        }

        /**
         * Each Builder starts from a fresh DialogParam with all fields null and cancelable true.
         */
        init {
            P = DialogParam()
        }
    }
}
