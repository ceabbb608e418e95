package com.i61.base.ui.nest

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Outer list whose last item holds a tab view with its own (child) list. Until the outer list is
 * scrolled to its end it takes vertical drags itself; once the tab view is mounted (the outer list
 * is at its end) drags go to the current child list, and come back when the child is at its top.
 */
class NestedRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    /** Names the child list that takes over scrolling once the tab view is mounted. */
    abstract class ChildRecyclerViewHelper {
        open fun getCurRecyclerView(): RecyclerView? = null
    }

    interface OnActionListener {
        fun onTabMounting(isMounting: Boolean) {}
        fun onTabViewFirstShow() {}
    }

    private var mChildHelper: ChildRecyclerViewHelper? = null
    private val mListeners = mutableListOf<OnActionListener>()
    private var mMounting = false
    private var mTabShown = false
    private var mLastY = 0f

    fun setChildRecyclerViewHelper(helper: ChildRecyclerViewHelper?) {
        mChildHelper = helper
    }

    fun addOnActionListener(listener: OnActionListener) {
        if (!mListeners.contains(listener)) mListeners.add(listener)
    }

    fun removeOnActionListener(listener: OnActionListener) {
        mListeners.remove(listener)
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        val lastVisible = childCount > 0 && getChildAdapterPosition(getChildAt(childCount - 1)) ==
                (adapter?.itemCount ?: 0) - 1
        if (lastVisible && !mTabShown) {
            mTabShown = true
            mListeners.toList().forEach { it.onTabViewFirstShow() }
        }
        val mounting = !canScrollVertically(1)
        if (mounting != mMounting) {
            mMounting = mounting
            mListeners.toList().forEach { it.onTabMounting(mounting) }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> mLastY = e.y
            MotionEvent.ACTION_MOVE -> {
                val dy = mLastY - e.y
                mLastY = e.y
                val child = mChildHelper?.getCurRecyclerView()
                if (mMounting && child != null) {
                    // Up-drags scroll the child; down-drags too until the child is at its top.
                    if (dy > 0 || child.canScrollVertically(-1)) return false
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        val child = mChildHelper?.getCurRecyclerView()
        if (mMounting && velocityY > 0 && child != null) {
            return child.fling(velocityX, velocityY)
        }
        return super.fling(velocityX, velocityY)
    }
}
