/*
 * Warns about insufficient storage in one of two modes, inside a dialog that only its own buttons
 * can close. Views are looked up once in init, and each button is wired to dismiss first and then
 * forward the click to its matching public listener, if one is set. Because init sets no texts,
 * refreshData must be called to fill the title, content and button labels for the chosen mode.
 */
package com.i61.aimedia.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import android.view.View
import com.braririo.util.ContextHolder
import com.braririo.util.extend.isVOG
import com.i61.aimedia.R
import com.i61.base.widget.CommonDialog

/**
 * 空间不足弹窗
 *
 */
class LackSpaceHintDialog constructor(context: Context) : CommonDialog(context) {

    //点击关闭回调
    var onCloseListener: View.OnClickListener? = null
    //点击取消回调
    var onNegativeClickListener: View.OnClickListener? = null
    //点击确定回调
    var onPositiveClickListener: View.OnClickListener? = null
    //关闭按钮
    private var mIvClose: ImageView? = null
    //标题
    private var mTvTitle: TextView? = null
    //描述
    private var mTvContent: TextView? = null
    //取消按钮
    private var mTvNegative: TextView? = null
    //确认按钮
    private var mTvPositive: TextView? = null

    init {
        setContentView(R.layout.dialog_lack_space_hint)
        // Outside touches and the back key are both disabled, so only the close, negative and
        // positive views dismiss the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        mIvClose = findViewById(R.id.iv_close)
        mTvTitle = findViewById(R.id.tv_title)
        mTvContent = findViewById(R.id.tv_content)
        mTvNegative = findViewById(R.id.tv_negative)
        mTvPositive = findViewById(R.id.tv_positive)
        initListener()
    }

    private fun initListener() {
        //点击关闭
        mIvClose?.apply {
            setOnClickListener {
                // Dismiss runs before the callback, so a listener that shows the dialog again acts
                // on an already closed dialog.
                dismiss()
                onCloseListener?.onClick(it)
            }
        }

        //点击取消
        mTvNegative?.apply {
            setOnClickListener {
                dismiss()
                onNegativeClickListener?.onClick(it)
            }
        }

        //点击确定
        mTvPositive?.apply {
            setOnClickListener {
                dismiss()
                onPositiveClickListener?.onClick(it)
            }
        }
    }

    fun refreshData(lackOfSpace: Boolean) {
        // Strings come from ContextHolder's context, not from the dialog's own context.
        val resources = ContextHolder.getContext().resources
        // All texts start empty, so in the lackOfSpace branch the negative label stays empty.
        var title = ""
        var content = ""
        var negative = ""
        var positive = ""
        // true gives device-space texts with only a positive label, and false gives cache-cleaning
        // texts with both negative and positive labels.
        if (lackOfSpace) {
            title = resources.getString(R.string.clean_device_space)
            content = resources.getString(R.string.device_space_not_enough_pls_clean_and_try_again)
            positive = resources.getString(R.string.confirm_clean_device_space)
        } else {
            title = resources.getString(R.string.clean_app_cache)
            content = resources.getString(R.string.download_space_not_enough_hint)
            negative = resources.getString(R.string.agree_to_clean_this_time)
            positive = resources.getString(R.string.always_agree_to_auto_clean_cache)
        }

        mTvTitle?.text = title
        mTvContent?.text = content
        mTvNegative?.text = negative
        mTvPositive?.text = positive

        // The negative button and close icon get !lackOfSpace, the opposite of the mode flag.
        mTvNegative?.isVOG(!lackOfSpace)
        mIvClose?.isVOG(!lackOfSpace)
    }
}
