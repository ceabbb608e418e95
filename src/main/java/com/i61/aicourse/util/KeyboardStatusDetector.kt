/*
 * Detects soft keyboard visibility by watching global layout passes of one view. On each pass it
 * takes the gap between the root view's bottom and the bottom of the visible window frame. It
 * reports that gap to the listener, marked visible when it exceeds 100 dp. Callers register a
 * view, either directly or through an activity's content view or a fragment's view, then set a
 * listener. unRegisterActivity removes the layout listener from the last registered view.
 */
package com.i61.aicourse.util

import android.app.Activity
import android.app.Fragment
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardStatusDetector {
    /**
     * 根据屏幕高度的变化确定输入法是否显示，
     * 但是这样会出现一定的误差。但是可以忽略
     */
    private var mObserverView: View? = null
    private var mVisibilityListener: KeyboardVisibilityListener? = null
    private var mViewTreelistener: ViewTreeObserver.OnGlobalLayoutListener? = null

    fun registerActivity(activity: Activity): KeyboardStatusDetector {
        val view = activity.window.decorView.findViewById<View>(
            android.R.id.content
        )
        mObserverView = view
        return registerView(view)
    }

    fun registerFragment(fragment: Fragment): KeyboardStatusDetector {
        // fragment.view is null before the fragment's view exists, and then nothing is registered.
        val view = fragment.view
        mObserverView = view
        return registerView(view)
    }

    fun registerView(v: View?): KeyboardStatusDetector {
        mObserverView = v
        if (v != null) {
            mViewTreelistener = ViewTreeObserver.OnGlobalLayoutListener {
                val rect = Rect()
                v.getWindowVisibleDisplayFrame(rect)
                val metrics = v.resources.displayMetrics
                // 计算出可见屏幕的高度
                val displayHeight = rect.bottom
                // 获得屏幕整体的高度
                val height = v.rootView.bottom
                // 获得键盘高度
                val keyboardHeight = height - displayHeight
                // The listener is read on each layout pass, so it can be set before or after
                // registering. While it is null, results are dropped.
                if (mVisibilityListener != null) {
                    // The threshold is in pixels. At density 3 it is 300 px, so an 800 px gap
                    // reports visible and a 120 px gap does not.
                    val visible = keyboardHeight > SOFT_KEY_BOARD_MIN_HEIGHT * metrics.density
                    mVisibilityListener!!.onVisibilityChanged(
                        visible,
                        keyboardHeight.toFloat()
                    )
                }

            }
            // Each registerView call adds a new listener and replaces mViewTreelistener. Only the
            // latest listener can then be removed by unRegisterActivity.
            v.viewTreeObserver.addOnGlobalLayoutListener(
                mViewTreelistener
            )
        }
        return this
    }

    fun unRegisterActivity() {
        if (mObserverView != null) {
            mObserverView!!.viewTreeObserver.removeOnGlobalLayoutListener(mViewTreelistener)
        }
    }

    fun setKeyboardVisibilityListener(listener: KeyboardVisibilityListener?): KeyboardStatusDetector {
        mVisibilityListener = listener
        return this
    }

    interface KeyboardVisibilityListener {
        fun onVisibilityChanged(keyboardVisible: Boolean, heightDiff: Float)
    }

    companion object {
        private const val SOFT_KEY_BOARD_MIN_HEIGHT = 100
    }
}
