/*
 * Asks the user to confirm leaving projection, with the layout inflated in onCreate. Cancel and
 * confirm clicks go through singleClick subscriptions: cancel only dismisses, while confirm first
 * calls confirmClickListener and then dismisses. resize sets the window width by orientation and
 * centers the window.
 */
package com.i61.aimedia.widget

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.braririo.util.extend.singleClick
import com.blankj.utilcode.util.ScreenUtils
import com.i61.aimedia.R
import com.i61.base.widget.CommonDialog
import io.reactivex.rxjava3.functions.Consumer

/**
 * 退出投屏提示
 *
 */
class QuitProjectionHintDialog constructor(context: Context) : CommonDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_quit_projection_hint)
        findViewById<TextView?>(R.id.tv_cancel)?.let {
            // If singleClick returns null, no handler is attached, and the subscription result is
            // not kept.
            it.singleClick()?.subscribe(object: Consumer<Boolean> {
                override fun accept(value: Boolean) {
                    dismiss()
                }
            })
        }

        findViewById<TextView?>(R.id.tv_confirm)?.let {
            it.singleClick()?.subscribe(object: Consumer<Boolean> {
                override fun accept(value: Boolean) {
                    // The listener receives the confirm TextView and runs before dismiss, the
                    // reverse of LackSpaceHintDialog's order.
                    confirmClickListener?.onClick(it)
                    dismiss()
                }
            })
        }
    }

    /**
     * The listener is read at click time, so it can be assigned after the dialog is built.
     */
    var confirmClickListener: View.OnClickListener? = null

    fun resize(isPortrait: Boolean) {
        var params = window?.attributes
        params?.x = 0
        params?.y = 0
        // In portrait the width is 80% of the app screen width, truncated (1080 px gives 864). In
        // landscape it uses the dp_300 dimension.
        params?.width = if (isPortrait) ((ScreenUtils.getAppScreenWidth() * 0.8F).toInt()) else context.resources.getDimensionPixelSize(R.dimen.dp_300)
        params?.gravity = Gravity.CENTER
        window?.attributes = params
    }
}
