/*
 * Dialog base class that builds a dialog from subclass hooks for its layout, size, gravity, dim,
 * animation and cancel rules. onCreate sets the content view, runs initPadSize on pads, then sets
 * up the window. It makes the window full screen with a transparent background and no decor
 * padding, then applies cancel behaviour. onStart calls doOnLogic, so business logic runs on every
 * show, after the view exists.
 */
package com.calvevik.aicourse.sdk.base

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.calvevik.aicourse.sdk.R

abstract class BaseDialog(context: Context) : Dialog(context, R.style.BaseDialog) {
    /**
     * 设置view布局
     * */
    abstract fun setLayoutView(): View

    /**
     * 适配Pad大小
     * */
    abstract fun initPadSize()

    /**
     * 业务逻辑
     * */
    abstract fun doOnLogic()

    /**
     * 返回键是否能取消
     * */
    open fun setBackKeyCancel(): Boolean {
        return true
    }

    /**
     * 点击Dialog之外是否能取消
     * */
    open fun setTouchOutsideCancel(): Boolean {
        return true
    }

    /**
     * 设置宽度
     * */
    open fun setDialogWidth(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * 设置高度
     * */
    open fun setDialogHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * 重心位置
     * */
    open fun setDialogGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * 背景透明度
     * */
    open fun setBackgroundTransparency(): Float {
        return 0.6f
    }

    /**
     * 动画
     * */
    open fun setAnimation(): Int {
        return 0
    }

    /**
     * 取消回调
     * */
    open fun setCancelListener(): DialogInterface.OnCancelListener? {
        return null
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setLayoutView must run before initPadSize and doOnLogic, because subclasses create their
        // views here.
        setContentView(setLayoutView())
        if (GlobalStaticVariable.deviceIsPad) {
            initPadSize()
        }
        window?.run {
            // The window is configured after setContentView, so size and gravity act on the window
            // that is already set up.
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            attributes = attributes.apply {
                width = setDialogWidth()
                height = setDialogHeight()
            }
            setGravity(setDialogGravity())
            setBackgroundDrawableResource(android.R.color.transparent)
            // Removing the decor padding makes setDialogWidth and setDialogHeight match the
            // visible content size.
            decorView.setPadding(0, 0, 0, 0)
            setDimAmount(setBackgroundTransparency())
            val anim = setAnimation()
            // 0 means no animation was chosen, so the window's default animation from the style
            // stays in place.
            if (anim != 0) {
                attributes.windowAnimations = anim
            }
        }
        setCancelable(setBackKeyCancel())//如果调用者设置了false，则返回键时Dialog将不会被关闭。
        setCanceledOnTouchOutside(setTouchOutsideCancel())//设置点击Dialog区域之外是否可以取消Dialog。
        // Only a non-null listener is installed; the default leaves any existing cancel listener
        // unchanged.
        setCancelListener()?.run {
            setOnCancelListener(this)
        }
    }

    public override fun onStart() {
        super.onStart()
        // This runs each time the dialog starts, not just once, so doOnLogic must be safe to
        // repeat.
        doOnLogic()
    }
}
